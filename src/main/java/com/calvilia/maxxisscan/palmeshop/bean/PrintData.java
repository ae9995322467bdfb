/*
 * Describes one print item by alignment, type and size codes, text, and a picture given as a
 * string, a URL or a decoded Bitmap.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class PrintData implements Serializable {
    private int Align;
    /**
     * A String field named Bitmap; in type positions such as BitmapM's declaration, the name
     * Bitmap still means the imported graphics class.
     */
    private String Bitmap;
    private String Imgurl;
    private String Text;
    private int Type;
    /**
     * Transient, so Java serialization skips it: a deserialized copy has BitmapM null, while the
     * string and int fields survive.
     */
    private transient Bitmap BitmapM;
    private int Size;

    public int getAlign() {
        return Align;
    }

    public void setAlign(int align) {
        this.Align = align;
    }

    public String getBitmap() {
        return Bitmap;
    }

    public void setBitmap(String bitmap) {
        this.Bitmap = bitmap;
    }

    public String getImgurl() {
        return Imgurl;
    }

    public void setImgurl(String imgurl) {
        this.Imgurl = imgurl;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        this.Text = text;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        this.Type = type;
    }

    public Bitmap getBitmapM() {
        return BitmapM;
    }

    public void setBitmapM(Bitmap bitmapM) {
        this.BitmapM = bitmapM;
    }

    public int getSize() {
        return Size;
    }

    public void setSize(int size) {
        this.Size = size;
    }
}
