package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

/**
 * An insurance company a car can be insured with.
 */
public class InsuranceCompany implements Serializable {
    private String Id;
    private String InsuranceCompanyName;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getInsuranceCompanyName() {
        return InsuranceCompanyName;
    }

    public void setInsuranceCompanyName(String insuranceCompanyName) {
        this.InsuranceCompanyName = insuranceCompanyName;
    }
}
