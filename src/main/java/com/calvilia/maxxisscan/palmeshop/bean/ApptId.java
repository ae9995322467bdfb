/*
 * Wraps one int id behind a getter and setter; it reads 0 until set.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

/**
 * 预约ID对应的Bean
 */

public class ApptId {

    private int apptId;

    public int getApptId() {
        return apptId;
    }

    public void setApptId(int apptId) {
        this.apptId = apptId;
    }
}
