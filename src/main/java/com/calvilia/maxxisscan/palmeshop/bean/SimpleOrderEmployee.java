package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

/**
 * An employee as named on an order or customer (exclusive consultant).
 */
public class SimpleOrderEmployee implements Serializable {
    private String EmployeeId;
    private String EmployeeName;

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.EmployeeId = employeeId;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.EmployeeName = employeeName;
    }
}
