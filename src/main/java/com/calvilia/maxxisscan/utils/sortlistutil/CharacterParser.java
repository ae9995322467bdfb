package com.calvilia.maxxisscan.utils.sortlistutil;

import java.nio.charset.Charset;

/**
 * Turns Chinese text into its pinyin letters for the A-Z brand list: each Chinese character of the
 * GB2312 first level (the common characters, ordered by pinyin there) gives its pinyin initial in
 * lower case; any other character is kept as it is.
 */
public class CharacterParser {
    private static final Charset GB2312 = Charset.forName("GB2312");
    /** First GB2312 code of each initial, in pinyin order; the last entry ends the first level. */
    private static final int[] BOUNDS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4,
            0xD1B9, 0xD4D1, 0xD7FA};
    /**
     * There are 23 letters for 24 bounds because no pinyin starts with i, u or v. Each letter's
     * range ends where the next one's begins, and the last bound closes z.
     */
    private static final char[] INITIALS = "abcdefghjklmnopqrstwxyz".toCharArray();
    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /** The pinyin letters of the text ("" for null). */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            char initial = initialOf(c);
            // 0 means "no initial", and the character itself is kept. The output has as many chars
            // as the input.
            sb.append(initial != 0 ? initial : c);
        }
        return sb.toString();
    }

    private static char initialOf(char c) {
        // ASCII is never Chinese, so it is kept as it is.
        if (c < 0x80) {
            return 0;
        }
        byte[] b = String.valueOf(c).getBytes(GB2312);
        // A character GB2312 cannot encode does not come out as two bytes and is kept as it is.
        if (b.length != 2) {
            return 0;
        }
        // The first byte is the high one. Bytes 0xB0, 0xA1 give 0xB0A1, the first bound of 'a'.
        int code = ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
        for (int i = 0; i < INITIALS.length; i++) {
            if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
                return INITIALS[i];
            }
        }
        return 0;
    }
}
