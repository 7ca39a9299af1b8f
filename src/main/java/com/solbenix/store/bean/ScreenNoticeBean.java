/*
 * Holds a screen notice as four strings: an image URL, a jump destination type, an out link and a
 * pop interval. All are kept as text with no parsing, so any numeric meaning of popInterval is
 * left to the reader.
 */
package com.solbenix.store.bean;

public class ScreenNoticeBean {

    private String imageUrl;
    private String jumpDstType;
    private String jumpOutLink;
    private String popInterval;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getJumpDstType() {
        return jumpDstType;
    }

    public void setJumpDstType(String jumpDstType) {
        this.jumpDstType = jumpDstType;
    }

    public String getJumpOutLink() {
        return jumpOutLink;
    }

    public void setJumpOutLink(String jumpOutLink) {
        this.jumpOutLink = jumpOutLink;
    }

    public String getPopInterval() {
        return popInterval;
    }

    public void setPopInterval(String popInterval) {
        this.popInterval = popInterval;
    }
}
