/*
 * Two steps for printing a signature: conversionBitmap fits the image to the 384-dot head on a
 * white background, and convertBitmap thresholds it into a bottom-up 1-bit BMP with a two-colour
 * palette and writes the bytes to a file.
 */
package com.calvilia.maxxisscan.utils.printUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns a signature into what the receipt printers take: conversionBitmap scales it to the print
 * head's width (on white), convertBitmap writes it as a 1-bit monochrome BMP file.
 */
public class BitmapConvertor {
    /** Print head width in dots. */
    public static final int PRINT_WIDTH = 384;

    public Bitmap conversionBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Only shrinks, never enlarges: 800 by 300 becomes 384 by 144, keeping the aspect ratio
        // and at least one row.
        int targetWidth = Math.min(width, PRINT_WIDTH);
        int targetHeight = Math.max(1, Math.round(height * (targetWidth / (float) width)));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        Bitmap out = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // White fill first, so transparent parts print as paper rather than black.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(scaled, 0, 0, null);
        return out;
    }

    /** Writes the bitmap as a monochrome BMP (dark pixels black, the rest white) to path. */
    public boolean convertBitmap(Bitmap bitmap, String path) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Each row takes one bit per pixel, padded to a multiple of 4 bytes: width 100 needs 13
        // bytes, stored in 16.
        int rowBytes = ((width + 31) / 32) * 4;
        int imageSize = rowBytes * height;
        // A 14-byte file header, a 40-byte info header, then two 4-byte palette entries.
        int offset = 14 + 40 + 8;
        byte[] file = new byte[offset + imageSize];
        // file header
        file[0] = 'B';
        file[1] = 'M';
        putInt(file, 2, file.length);
        putInt(file, 10, offset);
        // info header
        putInt(file, 14, 40);
        putInt(file, 18, width);
        putInt(file, 22, height);
        // One colour plane (offset 26) and one bit per pixel (offset 28).
        file[26] = 1;
        file[28] = 1;
        putInt(file, 34, imageSize);
        putInt(file, 46, 2);
        // palette: 0 black, 1 white
        putInt(file, 54, 0x00000000);
        putInt(file, 58, 0x00FFFFFF);
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            // BMP stores rows bottom-up, so image row 0 goes last in the file.
            int base = offset + (height - 1 - y) * rowBytes;
            for (int x = 0; x < width; x++) {
                int c = row[x];
                int alpha = Color.alpha(c);
                int luminance = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                // Transparent pixels and those with a weighted brightness of 128 or more become
                // white (bit 1); the rest keep the zero bit, black.
                boolean white = alpha < 128 || luminance >= 128;
                if (white) {
                    // Most significant bit first: x = 0 sets 0x80 in the row's first byte, x = 9
                    // sets 0x40 in its second.
                    file[base + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Little-endian 32-bit write, the byte order BMP headers use.
     */
    private static void putInt(byte[] b, int at, int value) {
        b[at] = (byte) value;
        b[at + 1] = (byte) (value >> 8);
        b[at + 2] = (byte) (value >> 16);
        b[at + 3] = (byte) (value >> 24);
    }
}
