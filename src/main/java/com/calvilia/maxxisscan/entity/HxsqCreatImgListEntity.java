/*
 * Serializable wrapper for a single image URL string, used as an element of a barcode entry's
 * image list.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

public class HxsqCreatImgListEntity implements Serializable {


    private String ImagesUrl;

    public String getImagesUrl() {
        return ImagesUrl;
    }

    public void setImagesUrl(String imagesUrl) {
        ImagesUrl = imagesUrl;
    }
}
