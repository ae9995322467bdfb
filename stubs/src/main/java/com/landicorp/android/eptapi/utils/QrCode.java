// Stand-in for Landi's com.landicorp.android.eptapi.utils.QrCode (not served): a QR code's text and
// error-correction level, for the printer.
package com.landicorp.android.eptapi.utils;

public class QrCode {
    private final String data;
    private final int eccLevel;

    public QrCode(String data, int eccLevel) {
        this.data = data;
        this.eccLevel = eccLevel;
    }

    public String getData() {
        return data;
    }

    public int getEccLevel() {
        return eccLevel;
    }
}
