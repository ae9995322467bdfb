/*
 * One staff record with private fields and a getter and a setter for each. Being Serializable, it
 * can be passed whole.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

/**
 * One staff member of the shop (staff list, add/edit employee, permissions): Status 1 on the job, 2 on trial, 3 left.
 */
public class Employees implements Serializable {

    private String EmployeeId;
    private String EmployeeName;
    private String Mobile;
    private String Position;
    private String UserName;
    /**
     * An int, unlike Employee's string Status. A record whose status was never set reads 0, which
     * matches none of the three listed values.
     */
    private int Status;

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

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        this.Mobile = mobile;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        this.Position = position;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        this.Status = status;
    }
}
