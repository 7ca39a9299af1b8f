/*
 * Holds the WebSocket endpoint URLs for the real-time translation channels and the system channel.
 */
package com.solbenix.store.api;

/**
 * Every URL ends in "access_token=", so a caller appends the token directly. The fields are
 * public, static and not final, so any code can reassign them.
 */
public class ApiWebSocket {

    //面对面翻译
    public static String WB_FACE_FACE = "wss://ws-host.example/service/v1/face-to-face?access_token=";

    //同声传译
    public static String WB_SAME_TONE = "wss://ws-host.example/service/v1/simul-tran?access_token=";

    //屏幕翻译
    public static String WB_SCREEN_TRAN = "wss://ws-host.example/service/v1/screen-tran/assist?access_token=";

    //系统 WebSocket
    public static String WB_SYSTEM_WEB = "wss://ws-host.example/system-webserver?access_token=";

}
