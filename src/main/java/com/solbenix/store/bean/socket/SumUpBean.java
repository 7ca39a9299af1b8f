/*
 * System socket message asking for a summary (type GPT_SUMMARY) of one conversation.
 */
package com.solbenix.store.bean.socket;

public class SumUpBean {

    private String type;
    private String conversationId;

    public SumUpBean(String type, String conversationId) {
        this.type = type;
        this.conversationId = conversationId;
    }
}
