/*
 * Serializable image record that links an ExtensionInsuranceID to an image id, an image code and a
 * source image string, all stored as Strings with no validation.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

public class Images implements Serializable {
    /**
     * ExtensionInsuranceID : 2
     * ImageId : 0
     * ImageCode : EX20002144005292
     */

    private String ExtensionInsuranceID;
    /**
     * ImageId is a String even when it holds a number, so it must be compared as text.
     */
    private String ImageId;
    private String ImageCode;
    /**
     * SourceImg is not in the sample above; it stays null unless a caller sets it.
     */
    private String SourceImg;

    public String getExtensionInsuranceID() {
        return ExtensionInsuranceID;
    }

    public void setExtensionInsuranceID(String extensionInsuranceID) {
        ExtensionInsuranceID = extensionInsuranceID;
    }

    public String getImageId() {
        return ImageId;
    }

    public void setImageId(String imageId) {
        ImageId = imageId;
    }

    public String getImageCode() {
        return ImageCode;
    }

    public void setImageCode(String imageCode) {
        ImageCode = imageCode;
    }

    public String getSourceImg() {
        return SourceImg;
    }

    public void setSourceImg(String sourceImg) {
        SourceImg = sourceImg;
    }
}
