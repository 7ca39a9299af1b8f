/*
 * Converts millisecond values into display strings: whole days, local date or date-time text, and
 * a minutes:seconds duration.
 */
package com.solbenix.store.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间转换
 */

public class TimeUtils {

    /**
     * 转换为天数
     */
    public static String formatMsToDay(long ms){
        int ss=1000;
        int mi=ss*60;
        int hh=mi*60;
        int dd=hh*24;

        // Integer division truncates: 90,000,000 ms is about 1.04 days and yields "1". The day
        // length of 86,400,000 ms still fits in an int.
        long day = ms/dd;

        StringBuilder sb = new StringBuilder();
        sb.append(day);

        return sb.toString();
    }

    /**
     * 获取指定时间的格式
     */
    public static  String getTimeYMD(long date) {
        // A new formatter is built per call, so SimpleDateFormat, which is not thread-safe, is
        // never shared between callers. Output uses the device's default time zone.
        SimpleDateFormat format =  new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(date));
    }

    /**
     * 获取指定时间的格式
     */
    public static  String getTimeYMDHMS(long date) {
        SimpleDateFormat format =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(date));
    }

    public static String timeParse(long duration) {
        String time = "" ;
        // Minutes are not wrapped at 60, and the duration is rounded to whole seconds first:
        // 125,500 ms gives "02:06", and 119,600 ms carries to "02:00".
        long   minute = (duration + 500) / 60000 ;
        long  seconds = (duration + 500) % 60000 ;
        long secondValue = seconds/1000 ;
        if( minute < 10 ){
            time += "0" ;
        }
        time += minute+":" ;
        if( secondValue < 10 ){
            time += "0" ;
        }
        time += secondValue ;
        return time ;
    }
}
