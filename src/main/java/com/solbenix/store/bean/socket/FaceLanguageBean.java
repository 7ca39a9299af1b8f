/*
 * Socket message that starts a session (type START) or changes its languages (type CONFIG).
 * isRead asks for the translation to be read aloud; the three-argument form leaves it false.
 */
package com.solbenix.store.bean.socket;

public class FaceLanguageBean {

    private String type;
    private String srcLanguage;
    private String dstLanguage;
    private boolean isRead;

    public FaceLanguageBean(String type, String srcLanguage, String dstLanguage) {
        this.type = type;
        this.srcLanguage = srcLanguage;
        this.dstLanguage = dstLanguage;
    }

    public FaceLanguageBean(String type, String srcLanguage, String dstLanguage, boolean isRead) {
        this(type, srcLanguage, dstLanguage);
        this.isRead = isRead;
    }
}
