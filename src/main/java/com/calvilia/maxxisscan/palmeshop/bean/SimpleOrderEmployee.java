/*
 * Holds a single employee name as text, null until set, behind a plain getter and setter.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class SimpleOrderEmployee implements Serializable {
    private String EmployeeName;

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.EmployeeName = employeeName;
    }
}
