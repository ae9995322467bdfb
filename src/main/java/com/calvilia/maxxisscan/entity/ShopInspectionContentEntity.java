/*
 * Holds one inspection cycle's result data as a plain bean whose get/set pairs store values
 * unchanged. Statuses and the audit result are ints, while Score and CouponNum are strings that
 * callers must parse if they need numbers. It does not implement Serializable.
 */
package com.calvilia.maxxisscan.entity;

/**
 * 项目列表----详细考核项信息实体类
 */

public class ShopInspectionContentEntity {
    /**
     * Every int field defaults to 0 when unset, so an unset status reads the same as a status of
     * 0.
     */
    private int ActStatus;
    private int CouponStatus;
    private String CycleId;
    private String CycleTime;
    private int Status;
    private int AuditResult;
    private String Score;
    private String CouponName;
    private String CouponNum;
    private boolean IsMonth;

    public int getActStatus() {
        return ActStatus;
    }

    public void setActStatus(int actStatus) {
        ActStatus = actStatus;
    }

    public int getCouponStatus() {
        return CouponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        CouponStatus = couponStatus;
    }

    public String getCycleId() {
        return CycleId;
    }

    public void setCycleId(String cycleId) {
        CycleId = cycleId;
    }

    public String getCycleTime() {
        return CycleTime;
    }

    public void setCycleTime(String cycleTime) {
        CycleTime = cycleTime;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getAuditResult() {
        return AuditResult;
    }

    public void setAuditResult(int auditResult) {
        AuditResult = auditResult;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getCouponName() {
        return CouponName;
    }

    public void setCouponName(String couponName) {
        CouponName = couponName;
    }

    public String getCouponNum() {
        return CouponNum;
    }

    public void setCouponNum(String couponNum) {
        CouponNum = couponNum;
    }

    /**
     * The isMonth/setMonth names expose the boolean IsMonth under the bean property name "month",
     * which is the name reflection-based bean tools will use.
     */
    public boolean isMonth() {
        return IsMonth;
    }

    public void setMonth(boolean month) {
        IsMonth = month;
    }
}
