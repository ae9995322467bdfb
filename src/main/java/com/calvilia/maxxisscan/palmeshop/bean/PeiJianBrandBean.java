package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

/**
 * A part brand as the add-part screen keeps it: its id and name (returned by the brand picker as
 * the "PeiJianBrandBean" extra).
 */
public class PeiJianBrandBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps older serialized copies readable after the class changes.
     * Without it, one is derived from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private String BrandID;
    private String BrandName;

    public String getBrandID() {
        return BrandID;
    }

    public void setBrandID(String brandID) {
        BrandID = brandID;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }
}
