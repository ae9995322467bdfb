/*
 * Encodes the content as a QR matrix with zxing, paints each module as an opaque black or white
 * pixel in a bitmap of the asked size, draws a scaled logo over the centre when one is given, and
 * saves the result as PNG when a path is given.
 */
package com.calvilia.maxxisscan.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Draws a QR code (zxing) into a bitmap, with an optional logo in the middle, and writes it as a
 * PNG to filePath when one is given.
 */
public class QRCodeUtil {

    public static Bitmap createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm, String filePath) {
        // Null or empty content gives null before zxing is asked.
        if (content == null || content.isEmpty()) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Highest error correction level, so the code can still be read with its centre
            // covered by the logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A quiet zone one module wide around the symbol.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    pixels[y * widthPix + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if (logoBm != null) {
                Canvas canvas = new Canvas(bitmap);
                // The logo takes a fifth of each side and is centred: for 500 by 500 it is scaled
                // to 100 by 100 and drawn at (200, 200).
                int lw = widthPix / 5, lh = heightPix / 5;
                Bitmap logo = Bitmap.createScaledBitmap(logoBm, lw, lh, true);
                canvas.drawBitmap(logo, (widthPix - lw) / 2f, (heightPix - lh) / 2f, null);
            }
            if (filePath != null) {
                // A failure to open or write the file lands in the catch below, so the method then
                // returns null even though the bitmap was made.
                FileOutputStream out = new FileOutputStream(filePath);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
            }
            return bitmap;
        } catch (WriterException | IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
