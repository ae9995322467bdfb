package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

/**
 * Scan records of one month: how many, valid and invalid.
 */
public class ScanRecordMonthModel implements Serializable {
    /**
     * The month is text, not a date; nothing here parses it.
     */
    private String Date;
    /**
     * Each count is set on its own; nothing here keeps Total equal to EffectiveNum plus
     * InvalidNum.
     */
    private int Total;
    private int EffectiveNum;
    private int InvalidNum;
    /** Whether the month is opened in the history list. */
    public boolean isOpen;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        this.Date = date;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        this.Total = total;
    }

    public int getEffectiveNum() {
        return EffectiveNum;
    }

    public void setEffectiveNum(int effectiveNum) {
        this.EffectiveNum = effectiveNum;
    }

    public int getInvalidNum() {
        return InvalidNum;
    }

    public void setInvalidNum(int invalidNum) {
        this.InvalidNum = invalidNum;
    }
}
