/*
 * Holds one picture entry as plain fields with getters and setters and no checks, so any value,
 * null included, is stored as given; being Serializable, a whole ImageItem can be put in an Intent
 * extra.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

/**
 * A picture in a photo list: its address, id, kind code and list type.
 */
public class ImageItem implements Serializable {
    private String Id;
    private String ImageUrl;
    /**
     * Code and Types both start at 0 until set, so a 0 may mean unset or a real zero.
     */
    private int Code;
    private int Types;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.ImageUrl = imageUrl;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        this.Code = code;
    }

    public int getTypes() {
        return Types;
    }

    public void setTypes(int types) {
        this.Types = types;
    }
}
