package com.calvilia.maxxisscan.palmeshop.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * One line of a printed slip: type (text, QR code, feed, picture...), alignment, size, text,
 * and for pictures the encoded picture, the picture itself or its address.
 */
public class PrintData implements Serializable {
    private int type;
    private int align;
    private int size;
    private String text;
    private String bitmap;
    private transient Bitmap bitmapM;
    private String imgurl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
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

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
