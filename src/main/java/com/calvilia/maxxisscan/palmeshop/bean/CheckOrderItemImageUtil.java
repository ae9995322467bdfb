/*
 * Pairs a CheckOrderItemId with a CarCheckItemId through plain getters and setters; despite its
 * name it has no logic, and unlike its neighbours it is not Serializable.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

public class CheckOrderItemImageUtil {
    private String CheckOrderItemId;
    private String CarCheckItemId;

    public String getCheckOrderItemId() {
        return CheckOrderItemId;
    }

    public void setCheckOrderItemId(String checkOrderItemId) {
        CheckOrderItemId = checkOrderItemId;
    }

    public String getCarCheckItemId() {
        return CarCheckItemId;
    }

    public void setCarCheckItemId(String carCheckItemId) {
        CarCheckItemId = carCheckItemId;
    }
}
