package com.calvilia.maxxisscan.utils.summi;

/**
 * Hex text and byte conversions for the Sunmi card reader's M1 keys and APDUs.
 */
public class StringByteUtils {

    /** "ffffffffffff" -> {0xFF,...}; an odd-length string gets a leading 0. Null or empty gives null. */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        if (hexString.length() % 2 != 0) {
            // For example, "abc" becomes "0ABC", which gives {0x0A, 0xBC}.
            hexString = "0" + hexString;
        }
        int length = hexString.length() / 2;
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            d[i] = (byte) (Character.digit(hexString.charAt(2 * i), 16) << 4
                    | Character.digit(hexString.charAt(2 * i + 1), 16));
        }
        return d;
    }

    /** A short as two bytes, big-endian. */
    public static byte[] short2BytesBE(short value) {
        // For example, 0x1234 gives {0x12, 0x34}. The casts keep the low 8 bits.
        return new byte[]{(byte) (value >> 8), (byte) value};
    }
}
