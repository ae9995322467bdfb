/*
 * Holds one project entry of a list as a bean whose accessors store and return values with no
 * checks. It carries three image strings, Img, cImg and ProjectImg, plus an int ImgId, and none of
 * them is derived from another. ProjectStatus and ImgId default to 0, and ProjectScore is a string
 * that callers parse for numeric use.
 */
package com.calvilia.maxxisscan.entity;

/**
 * 项目列表信息实体类
 */

public class ShopInspectionCycleListModel {
    private String Img;
    /**
     * The only field whose name starts with a lower-case letter, so its accessors are getcImg and
     * setcImg. The setter needs "this." because its parameter has the field's exact name.
     */
    private String cImg;
    private String ShopInspectionCycleId;
    private int ImgId;
    private String ProjectImg;
    private String ProjectName;
    private int ProjectStatus;
    private String ProjectScore;
    private String ProjectRemark;
    /**
     * ProjectID is a String while ImgId is an int, and the two are unrelated here.
     */
    private String ProjectID;

    public String getcImg() {
        return cImg;
    }

    public void setcImg(String cImg) {
        this.cImg = cImg;
    }

    public String getShopInspectionCycleId() {
        return ShopInspectionCycleId;
    }

    public void setShopInspectionCycleId(String shopInspectionCycleId) {
        ShopInspectionCycleId = shopInspectionCycleId;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public int getImgId() {
        return ImgId;
    }

    public void setImgId(int imgId) {
        ImgId = imgId;
    }

    public String getProjectImg() {
        return ProjectImg;
    }

    public void setProjectImg(String projectImg) {
        ProjectImg = projectImg;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public int getProjectStatus() {
        return ProjectStatus;
    }

    public void setProjectStatus(int projectStatus) {
        ProjectStatus = projectStatus;
    }

    public String getProjectScore() {
        return ProjectScore;
    }

    public void setProjectScore(String projectScore) {
        ProjectScore = projectScore;
    }

    public String getProjectRemark() {
        return ProjectRemark;
    }

    public void setProjectRemark(String projectRemark) {
        ProjectRemark = projectRemark;
    }

    public String getProjectID() {
        return ProjectID;
    }

    public void setProjectID(String projectID) {
        ProjectID = projectID;
    }
}
