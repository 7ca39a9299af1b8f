/*
 * Orders languages by their index letter (LanguageBean.getWord), with "#" after every letter, and
 * names under the same letter by their pinyin spelling.
 */
package com.solbenix.store.view;

import com.solbenix.store.bean.LanguageBean;

import java.util.Comparator;

public class SortComparator implements Comparator<LanguageBean> {

    @Override
    public int compare(LanguageBean o1, LanguageBean o2) {
        String w1 = o1.getWord();
        String w2 = o2.getWord();
        if (!w1.equals(w2)) {
            if (w1.equals("#")) return 1;
            if (w2.equals("#")) return -1;
            return w1.compareTo(w2);
        }
        return o1.getPinyin().compareTo(o2.getPinyin());
    }
}
