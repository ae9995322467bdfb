/*
 * Holds an employee's id, name and status as Strings. DialogEmployeeNameAdapter labels each row
 * with getEmployeeName unless a subclass overrides nameOf.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class EShop_Employee implements Serializable {
    private String EmployeeId;
    private String EmployeeName;
    private String Status;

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

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }
}
