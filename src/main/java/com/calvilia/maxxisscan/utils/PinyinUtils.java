package com.calvilia.maxxisscan.utils;

import java.io.UnsupportedEncodingException;

/**
 * The search code of a name: the upper-case first letter of each Chinese character's pinyin (by
 * the character's GB2312 code), letters and digits kept as they are (letters upper-cased), other
 * characters left out. "机油滤清器" gives "JYLQQ", "5W-30机油" gives "5W30JY".
 */
public class PinyinUtils {

    /** GB2312 codes where each initial's run of first-level characters starts. */
    private static final int[] STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA,
            0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    /**
     * No I, U or V: no pinyin syllable starts with these letters. STARTS has one entry more than
     * LETTERS, and its last entry only closes the range.
     */
    private static final char[] LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M',
            'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    public static String getSpells(String characters) {
        StringBuilder sb = new StringBuilder();
        // A null name gives "", as an empty one does.
        if (characters == null) {
            return "";
        }
        for (char c : characters.toCharArray()) {
            // ASCII is handled on its own: letters and digits are kept, while spaces and
            // punctuation are dropped.
            if (c < 128) {
                if (Character.isLetterOrDigit(c)) {
                    sb.append(Character.toUpperCase(c));
                }
                continue;
            }
            char initial = initial(c);
            if (initial != 0) {
                sb.append(initial);
            }
        }
        return sb.toString();
    }

    private static char initial(char c) {
        byte[] b;
        try {
            b = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
        // A character GB2312 cannot encode comes back as one '?' byte, so it is dropped.
        if (b.length < 2) {
            return 0;
        }
        // The two GB2312 bytes as one unsigned number, high byte first.
        int code = ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
        // A code below the first start, or at or past the last entry, gives no letter.
        if (code < STARTS[0] || code >= STARTS[STARTS.length - 1]) {
            return 0;
        }
        // Searches from the end: the last start not above the code picks the letter.
        for (int i = LETTERS.length - 1; i >= 0; i--) {
            if (code >= STARTS[i]) {
                return LETTERS[i];
            }
        }
        return 0;
    }
}
