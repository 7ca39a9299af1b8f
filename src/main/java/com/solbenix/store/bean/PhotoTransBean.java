/*
 * A photo translation: all recognised source text, all translated text, and the translated image
 * as plain Base64 (no data: prefix).
 */
package com.solbenix.store.bean;

public class PhotoTransBean {

    private String srcAll;
    private String dstAll;
    private String imageBase64;

    public String getSrcAll() {
        return srcAll;
    }

    public String getDstAll() {
        return dstAll;
    }

    public String getImageBase64() {
        return imageBase64;
    }
}
