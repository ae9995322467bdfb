/*
 * Holds one shop inspection cycle as a plain mutable record: its id, score and total tire count as
 * strings, integer status and audit result codes, a comment, coupon name, number and status, and a
 * nested list of ShopInspectionCycleListModel entries. Each getter returns its field as stored,
 * and each setter overwrites it with no checks. The strings and the list stay null and the ints
 * stay 0 until set.
 */
package com.calvilia.maxxisscan.entity;

import java.util.List;

public class ShopInspectionCycleModel {
    public String getTotalTireCount() {
        return TotalTireCount;
    }

    public void setTotalTireCount(String totalTireCount) {
        TotalTireCount = totalTireCount;
    }

    /**
     * Kept as text, so any count comparison or arithmetic needs a parse first; compared as
     * strings, "9" sorts after "12".
     */
    private String TotalTireCount;
    public String getShopInspectionCycleId() {
        return ShopInspectionCycleId;
    }

    public void setShopInspectionCycleId(String shopInspectionCycleId) {
        ShopInspectionCycleId = shopInspectionCycleId;
    }

    private String ShopInspectionCycleId;


    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    private String Score;


    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    /**
     * Reads 0 when no setter has run, so a record never given a status looks the same as one set
     * to 0; AuditResult behaves the same way.
     */
    private int  Status;


    public String getLastUpdateTime() {
        return LastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        LastUpdateTime = lastUpdateTime;
    }

    private String  LastUpdateTime;
    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    private String Comment;

    public int getAuditResult() {
        return AuditResult;
    }

    public void setAuditResult(int auditResult) {
        AuditResult = auditResult;
    }

    private int AuditResult;
    public String getCouponName() {
        return CouponName;
    }

    public void setCouponName(String couponName) {
        CouponName = couponName;
    }

    private String CouponName;

    public String getCouponNum() {
        return CouponNum;
    }

    public void setCouponNum(String couponNum) {
        CouponNum = couponNum;
    }

    private String CouponNum;

    public String getCouponStatus() {
        return CouponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        CouponStatus = couponStatus;
    }

    private String CouponStatus;

    public List<ShopInspectionCycleListModel> getSubShopInspectionImg() {
        return SubShopInspectionImg;
    }

    public void setSubShopInspectionImg(List<ShopInspectionCycleListModel> subShopInspectionImg) {
        SubShopInspectionImg = subShopInspectionImg;
    }

    /**
     * The setter stores the caller's list reference and the getter hands the same reference back,
     * so adding to the returned list changes this record; it is null until set.
     */
    private List<ShopInspectionCycleListModel>   SubShopInspectionImg;

}
