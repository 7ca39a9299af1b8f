/*
 * Converts between Base64 text and raw bytes, a file's contents, or a decoded Bitmap. All encoding
 * and decoding uses the NO_WRAP flag, so encoded strings contain no line breaks and the decode
 * methods expect the same form. The methods are static and share no state.
 */
package com.solbenix.store.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;

public class Base64Util {

    /**
     * Sizes the buffer from available() and fills it with a single read before encoding. Returns
     * null for a null or empty path, and also when opening, reading or encoding throws.
     */
    public static String imageToBase64(String filePath){
        if(TextUtils.isEmpty(filePath)){
            return null;
        }
        FileInputStream is = null;
        String base64Str = null;
        try {
            is = new FileInputStream(filePath);
            byte[] bytes = new byte[is.available()];//is.available()为我们提供了一个能够预估我们能读到多少字节的数据，并位我们创建了一个byte数组
            is.read(bytes);
            base64Str = Base64.encodeToString(bytes,Base64.NO_WRAP);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(is != null){
                try {
                    is.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }

        return base64Str;
    }


    public static String audioToBase64(byte[] audio){
       return Base64.encodeToString(audio,Base64.NO_WRAP);
    }

    /**
     * A null or empty input yields a zero-length array rather than null, so callers can use its
     * length directly.
     */
    public static byte[] base64ToAudio(String str){
        if(TextUtils.isEmpty(str)){
            return new byte[0];
        }

        return Base64.decode(str,Base64.NO_WRAP);
    }

    public static Bitmap base642Bitmap(String base64Str){
        if(TextUtils.isEmpty(base64Str)){
            return null;
        }

        byte[] bytes = Base64.decode(base64Str,Base64.NO_WRAP);
        // BitmapFactory returns null when the decoded bytes are not an image format it can read,
        // so callers must handle null here as well as for empty input.
        return BitmapFactory.decodeByteArray(bytes,0,bytes.length);
    }
}
