/*
 * Simultaneous interpretation control message: START or CONFIG with languages and the current
 * conversation id, CONFIG with save "1" and transName to save the session under a name, PENDING to
 * pause and RESTART to go on. Fields left null are not sent.
 */
package com.solbenix.store.bean.socket;

public class SameToneBean {

    private String type;
    private String srcLanguage;
    private String dstLanguage;
    private String conversationId;
    private String save;
    private String transName;

    public SameToneBean(String type, String srcLanguage, String dstLanguage, String conversationId) {
        this.type = type;
        this.srcLanguage = srcLanguage;
        this.dstLanguage = dstLanguage;
        this.conversationId = conversationId;
    }

    public SameToneBean(String type, String srcLanguage, String dstLanguage, String save, String transName) {
        this.type = type;
        this.srcLanguage = srcLanguage;
        this.dstLanguage = dstLanguage;
        this.save = save;
        this.transName = transName;
    }
}
