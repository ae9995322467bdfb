/*
 * Holds two parallel sets of figures, one with a G prefix and one with an S prefix. Each set has a
 * value, a tuning amount, a total and remarks, and only the S set also has a year and month. Every
 * field is a String with a plain getter and setter.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

public class RebateModel implements Serializable {
    /**
     * All fields are text, so numeric ones such as GTotal and STotal must be parsed by callers. No
     * field is computed from another, so a total does not follow changes to its value or tuning.
     */
    private String GTuning;
    private String STuning;
    private String GTuningRemark;
    private String STuningRemark;
    private String GTotal;
    private String STotal;
    /**
     * SYear and SMonth are strings with no G counterpart, and nothing here checks their range or
     * format.
     */
    private String SYear;
    private String SMonth;
    private String SValue;
    private String SRemark;
    private String GValue;
    private String GRemark;

    public String getGTuning() {
        return GTuning;
    }

    public void setGTuning(String GTuning) {
        this.GTuning = GTuning;
    }

    public String getSTuning() {
        return STuning;
    }

    public void setSTuning(String STuning) {
        this.STuning = STuning;
    }

    public String getGTuningRemark() {
        return GTuningRemark;
    }

    public void setGTuningRemark(String GTuningRemark) {
        this.GTuningRemark = GTuningRemark;
    }

    public String getSTuningRemark() {
        return STuningRemark;
    }

    public void setSTuningRemark(String STuningRemark) {
        this.STuningRemark = STuningRemark;
    }

    public String getGTotal() {
        return GTotal;
    }

    public void setGTotal(String GTotal) {
        this.GTotal = GTotal;
    }

    public String getSTotal() {
        return STotal;
    }

    public void setSTotal(String STotal) {
        this.STotal = STotal;
    }

    public String getSYear() {
        return SYear;
    }

    public void setSYear(String SYear) {
        this.SYear = SYear;
    }

    public String getSMonth() {
        return SMonth;
    }

    public void setSMonth(String SMonth) {
        this.SMonth = SMonth;
    }

    public String getSValue() {
        return SValue;
    }

    public void setSValue(String SValue) {
        this.SValue = SValue;
    }

    public String getSRemark() {
        return SRemark;
    }

    public void setSRemark(String SRemark) {
        this.SRemark = SRemark;
    }

    public String getGValue() {
        return GValue;
    }

    public void setGValue(String GValue) {
        this.GValue = GValue;
    }

    public String getGRemark() {
        return GRemark;
    }

    public void setGRemark(String GRemark) {
        this.GRemark = GRemark;
    }
}
