// Stand-in for the Newland N900 terminal SDK (com.newland.mtype, not served): a readable hex dump.
package com.newland.mtype.util;

public class Dump {
    public static String getHexDump(byte[] b) {
        String hex = ISOUtils.hexString(b);
        if (hex == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 2) {
            sb.append(hex, i, i + 2).append(' ');
        }
        return sb.toString().trim();
    }
}
