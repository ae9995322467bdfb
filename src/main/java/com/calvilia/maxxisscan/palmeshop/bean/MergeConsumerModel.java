/*
 * Carries two consumer ids as a plain mutable pair with getters and setters and no checks, not
 * even that the two ids differ.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

public class MergeConsumerModel {
    //客户编号
    private String ConsumerId;
    //消失的客户编号
    private String DiappearingConsumerId;

    public String getConsumerId() {
        return ConsumerId;
    }

    public void setConsumerId(String consumerId) {
        ConsumerId = consumerId;
    }

    public String getDiappearingConsumerId() {
        return DiappearingConsumerId;
    }

    public void setDiappearingConsumerId(String diappearingConsumerId) {
        DiappearingConsumerId = diappearingConsumerId;
    }
}
