/*
 * A saved interpretation kept on the device: its name, conversation id, save time in epoch
 * milliseconds and the lines spoken. Stored as JSON by CacheHelper.
 */
package com.solbenix.store.bean.socket;

import java.util.List;

public class SaveSameBean {

    private String name;
    private String conversationId;
    private long time;
    private List<ResponseFaceBean.DataDTO> list;

    public SaveSameBean(String name, String conversationId, long time, List<ResponseFaceBean.DataDTO> list) {
        this.name = name;
        this.conversationId = conversationId;
        this.time = time;
        this.list = list;
    }

    public String getConversationId() {
        return conversationId;
    }

    public List<ResponseFaceBean.DataDTO> getList() {
        return list;
    }
}
