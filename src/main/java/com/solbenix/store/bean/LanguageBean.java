/*
 * Describes one selectable language by display name and language value, plus an English name and a
 * source flag, and is Serializable so it can be passed whole. Its pinyin, initials and alpha
 * getters recompute from the current name through PinYinStringHelper on every call.
 */
package com.solbenix.store.bean;

import com.solbenix.store.utils.PinYinStringHelper;

import java.io.Serializable;

public class LanguageBean implements Serializable {

    private String name;
    private String language;
    private String nameEn;
    private boolean isSource;
    private String pinyin, jianpin, word;

    /**
     * Only name and language are set here; nameEn stays null and isSource stays false until they
     * are set.
     */
    public LanguageBean(String name, String language) {
        this.name = name;
        this.language = language;
    }

    public boolean isSource() {
        return isSource;
    }

    public void setSource(boolean source) {
        isSource = source;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        // Derives the result from getName(), so a rename through setName changes it immediately.
        return PinYinStringHelper.getPinYin(getName());
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getJianpin() {
        return PinYinStringHelper.getPinYinHeadChar(getName());
    }

    public void setJianpin(String jianpin) {
        this.jianpin = jianpin;
    }

    public String getWord() {
        return PinYinStringHelper.getAlpha(getName());
    }

    public void setWord(String word) {
        this.word = word;
    }

}
