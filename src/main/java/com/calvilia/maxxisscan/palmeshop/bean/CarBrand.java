/*
 * Holds one category node: its own CarInfoCateId, a ParentId, a name and code, a CateType, and
 * fields for creator, time, image, remark, order and status. Every field is a String set through a
 * plain setter, with no parsing or checks.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

/**
 * Car information category (brand, series, model, displacement or year) from the car-info tree; SortLetters is the index letter of the brand list.
 */
public class CarBrand implements Serializable {
    private String CarInfoCateId;
    private String ParentId;
    private String CateName;
    private String CateCode;
    private String CateType;
    private String CarSeries;
    private String CreateId;
    private String CreateName;
    private String CreateTime;
    /**
     * ImgPath is kept as given; the class neither builds nor checks the path.
     */
    private String ImgPath;
    private String Remark;
    /**
     * SortNum is text, so sorting on it directly compares characters: "10" sorts before "9" unless
     * the caller parses it to a number first.
     */
    private String SortNum;
    /**
     * Status is also text; compare it with equals, since == on two equal strings from different
     * sources can be false.
     */
    private String Status;
    /**
     * SortLetters is not derived from CateName here; it stays null until setSortLetters is called,
     * so whoever builds the brand list must fill it.
     */
    private String SortLetters;

    public String getCarInfoCateId() {
        return CarInfoCateId;
    }

    public void setCarInfoCateId(String carInfoCateId) {
        this.CarInfoCateId = carInfoCateId;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        this.ParentId = parentId;
    }

    public String getCateName() {
        return CateName;
    }

    public void setCateName(String cateName) {
        this.CateName = cateName;
    }

    public String getCateCode() {
        return CateCode;
    }

    public void setCateCode(String cateCode) {
        this.CateCode = cateCode;
    }

    public String getCateType() {
        return CateType;
    }

    public void setCateType(String cateType) {
        this.CateType = cateType;
    }

    public String getCarSeries() {
        return CarSeries;
    }

    public void setCarSeries(String carSeries) {
        this.CarSeries = carSeries;
    }

    public String getCreateId() {
        return CreateId;
    }

    public void setCreateId(String createId) {
        this.CreateId = createId;
    }

    public String getCreateName() {
        return CreateName;
    }

    public void setCreateName(String createName) {
        this.CreateName = createName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        this.CreateTime = createTime;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        this.ImgPath = imgPath;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public String getSortNum() {
        return SortNum;
    }

    public void setSortNum(String sortNum) {
        this.SortNum = sortNum;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getSortLetters() {
        return SortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.SortLetters = sortLetters;
    }
}
