package com.calvilia.maxxisscan.palmeshop.bean;

import android.graphics.Bitmap;

/**
 * One entry of a printed page, as the server's "page" list sends it: type 0 text, 1 Base64 image,
 * 2 divider, 3 blank line, 4 QR code, 5 image (file path, or the bitmap itself for Sunmi).
 */
public class PrintData {
    private int type;
    private int size;
    private int align;
    private String text;
    private String bitmap;
    private transient Bitmap bitmapM;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getBitmap() {
        return bitmap;
    }

    public void setBitmap(String bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmapM() {
        return bitmapM;
    }

    public void setBitmapM(Bitmap bitmapM) {
        this.bitmapM = bitmapM;
    }
}
