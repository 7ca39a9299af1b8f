/*
 * Socket message carrying one chunk of microphone audio (type RESULT): base64 of 16 kHz mono
 * 16-bit PCM.
 */
package com.solbenix.store.bean.socket;

public class FaceAudioBean {

    private String type;
    private String audio;

    public FaceAudioBean(String type, String audio) {
        this.type = type;
        this.audio = audio;
    }
}
