// Stand-in for Landi's com.landicorp.android.eptapi.device.Printer (the Landi eptapi SDK is not
// served): the terminal's thermal printer. A Progress runs the app's doPrint against the printer
// and reports onFinish(0), or the error code a test sets (e.g. 240 = out of paper). What is printed
// stays on the printer: text lines, QR code texts and images (paths and decoded bitmaps), read back with getPrinted*/
// getBitmaps; clear() empties it.
package com.landicorp.android.eptapi.device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.landicorp.android.eptapi.DeviceService;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.utils.QrCode;

import java.util.ArrayList;
import java.util.List;

public class Printer {
    private static final Printer INSTANCE = new Printer();

    private final StringBuilder text = new StringBuilder();
    private final List<String> qrCodes = new ArrayList<>();
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final List<String> imagePaths = new ArrayList<>();
    private Format format = new Format();
    private int errorCode;

    public enum Alignment {
        LEFT, CENTER, RIGHT
    }

    public static Printer getInstance() {
        return INSTANCE;
    }

    /** The status the next jobs end with; 0 prints. */
    public void setErrorCode(int code) {
        errorCode = code;
    }

    public String getPrintedText() {
        return text.toString();
    }

    public List<String> getPrintedQrCodes() {
        return qrCodes;
    }

    public List<Bitmap> getBitmaps() {
        return bitmaps;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public void clear() {
        text.setLength(0);
        imagePaths.clear();
        qrCodes.clear();
        bitmaps.clear();
    }

    public Format getFormat() {
        return format;
    }

    public void setFormat(Format format) {
        this.format = format;
    }

    public void printText(String line) {
        text.append(line);
    }

    public void printText(Alignment alignment, String line) {
        text.append(line);
    }

    public void feedLine(int lines) {
        for (int i = 0; i < lines; i++) {
            text.append('\n');
        }
    }

    public void printQrCode(Alignment alignment, QrCode qrCode, int size) {
        qrCodes.add(qrCode.getData());
    }

    /** Prints the image file at imagePath; the printer keeps the decoded bitmap. */
    public void printImage(int offset, String imagePath) {
        imagePaths.add(imagePath);
        Bitmap bitmap = imagePath != null ? BitmapFactory.decodeFile(imagePath) : null;
        if (bitmap != null) {
            bitmaps.add(bitmap);
        }
    }

    public static class Format {
        public static final int ASC_SC1x1 = 0x00;
        public static final int ASC_SC1x2 = 0x01;
        public static final int ASC_SC2x2 = 0x03;
        private int ascScale = ASC_SC1x1;

        public void setAscScale(int scale) {
            ascScale = scale;
        }

        public int getAscScale() {
            return ascScale;
        }
    }

    /** One print job: start() needs the device service logged in (else RequestException). */
    public abstract static class Progress {
        public abstract void doPrint(Printer printer) throws Exception;

        public abstract void onFinish(int code);

        public abstract void onCrash();

        public void start() throws RequestException {
            DeviceService.check();
            Printer printer = getInstance();
            int code = printer.errorCode;
            if (code == 0) {
                try {
                    doPrint(printer);
                } catch (Exception e) {
                    onCrash();
                    return;
                }
            }
            onFinish(code);
        }
    }
}
