/*
 * Groups one activity's id and name with an integer status and a list of
 * ShopInspectionContentEntity items; the accessors only read or replace fields, so the list is
 * null and the status 0 until set.
 */
package com.calvilia.maxxisscan.entity;

import java.util.List;

public class ShopInspectionEntity {
    public String getActivitieId() {
        return ActivitieId;
    }

    public void setActivitieId(String activitieId) {
        ActivitieId = activitieId;
    }

    private String ActivitieId;
    private String ActivitieName;

    public String getActivitieName() {
        return ActivitieName;
    }

    public void setActivitieName(String activitieName) {
        ActivitieName = activitieName;
    }

    public List<ShopInspectionContentEntity> getSubShopInspection() {
        return SubShopInspection;
    }

    public void setSubShopInspection(List<ShopInspectionContentEntity> subShopInspection) {
        SubShopInspection = subShopInspection;
    }

    /**
     * Stored by reference, so changes made through the getter's result show up in this entity.
     */
    private List<ShopInspectionContentEntity> SubShopInspection;


    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    private int Status;

}
