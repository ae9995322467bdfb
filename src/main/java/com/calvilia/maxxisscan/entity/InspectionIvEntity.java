/*
 * Holds one inspection item: an image string, a project id and a numeric image id.
 */
package com.calvilia.maxxisscan.entity;

public class InspectionIvEntity {
    /**
     * Img :
     * ProjectID : a102935a662c46a295aa43bb5e409bd1
     * Remark :
     */

    private String Img;
    private String ProjectID;
    /**
     * ImgId is a primitive int and defaults to 0 when never set; the sample above does not include
     * it.
     */
    private int ImgId;

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getProjectID() {
        return ProjectID;
    }

    public void setProjectID(String projectID) {
        ProjectID = projectID;
    }

    public int getImgId() {
        return ImgId;
    }

    public void setImgId(int imgId) {
        ImgId = imgId;
    }
}
