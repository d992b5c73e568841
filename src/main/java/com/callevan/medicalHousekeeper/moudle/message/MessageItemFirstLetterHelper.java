package com.callevan.medicalHousekeeper.moudle.message;

import java.nio.charset.Charset;

/**
 * Sorts contacts under the first letter of their name: a Latin letter gives itself in upper case,
 * a Chinese character the initial of its pinyin, anything else "#".
 */
public class MessageItemFirstLetterHelper {

    /**
     * The sections in display order.
     */
    public static final char[] FIRST_LETTER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".toCharArray();

    /**
     * GB2312 orders its first-level characters by pinyin; these are the codes at which each
     * initial starts (I, U and V start no syllable).
     */
    private static final int[] GB_START = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA
    };
    private static final char[] GB_LETTER = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();

    public static String getFirstLetter(char c) {
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        if (c >= 0x4E00 && c <= 0x9FA5) {
            byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
            if (bytes.length == 2) {
                int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
                for (int i = 0; i < GB_LETTER.length; i++) {
                    if (code >= GB_START[i] && code < GB_START[i + 1]) {
                        return String.valueOf(GB_LETTER[i]);
                    }
                }
            }
        }
        return "#";
    }
}
