/*
 * Letters for sorting and indexing language names. Latin letters stand for themselves; a Chinese
 * character is replaced by the first letter of its pinyin, found from its GB2312 position (the
 * first-level characters of GB2312 are ordered by pinyin, so each initial covers one range of
 * positions). Characters outside those ranges have no letter. No full pinyin table is built in,
 * so getPinYin spells each Chinese character by its initial only.
 */
package com.solbenix.store.utils;

import java.nio.charset.Charset;

public class PinYinStringHelper {

    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    /**
     * Start of each letter's range as GB2312 zone * 100 + position; the last entry ends the
     * first-level characters.
     */
    private static final int[] STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};

    /**
     * The lower-case letter a character sorts under, or 0 when it has none.
     */
    private static char letterOf(char c) {
        if (c < 128) return Character.isLetter(c) ? Character.toLowerCase(c) : 0;
        byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (b.length != 2) return 0;
        int code = ((b[0] & 0xff) - 160) * 100 + ((b[1] & 0xff) - 160);
        for (int i = 0; i < LETTERS.length(); i++) {
            if (code >= STARTS[i] && code < STARTS[i + 1]) return LETTERS.charAt(i);
        }
        return 0;
    }

    /**
     * The name in lower case with each Chinese character replaced by its initial.
     */
    public static String getPinYin(String name) {
        if (name == null) return "";
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            char letter = letterOf(c);
            sb.append(letter != 0 ? letter : Character.toLowerCase(c));
        }
        return sb.toString();
    }

    /**
     * Initials: every Chinese character's letter and the first letter of every Latin word.
     */
    public static String getPinYinHeadChar(String name) {
        if (name == null) return "";
        StringBuilder sb = new StringBuilder();
        boolean wordStart = true;
        for (char c : name.toCharArray()) {
            char letter = letterOf(c);
            if (c >= 128 && letter != 0) {
                sb.append(letter);
            } else if (letter != 0 && wordStart) {
                sb.append(letter);
            }
            wordStart = !Character.isLetter(c) || (c >= 128 && letter != 0);
        }
        return sb.toString();
    }

    /**
     * The upper-case index letter of the name's first character, or "#" when it has none.
     */
    public static String getAlpha(String name) {
        if (name == null || name.trim().isEmpty()) return "#";
        char letter = letterOf(name.trim().charAt(0));
        return letter != 0 ? String.valueOf(Character.toUpperCase(letter)) : "#";
    }
}
