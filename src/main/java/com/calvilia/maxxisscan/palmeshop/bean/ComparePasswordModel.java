/*
 * Carries a CustCardId with a Password as two plain Strings; the setters store whatever they
 * receive, null or empty included, without checks.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class ComparePasswordModel implements Serializable {
    private String CustCardId;
    private String Password;

    public String getCustCardId() {
        return CustCardId;
    }

    public void setCustCardId(String custCardId) {
        this.CustCardId = custCardId;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        this.Password = password;
    }
}
