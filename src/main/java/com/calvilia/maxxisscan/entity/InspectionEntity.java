/*
 * Serializable inspection submission that carries an activity id, cycle text and id, an action
 * type and a list of InspectionIvEntity items, each pairing a project id with an image. The list
 * is held by reference, and the entries are filled in through their own setters.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;
import java.util.List;

public class InspectionEntity implements Serializable {
    /**
     * ActivityID : a3028200aef2452194fb01066f721e1a
     * CycleStr :
     * CycleId :
     * ActionType : 1
     * InspectionList : [{"Img":"","ProjectID":"a102935a662c46a295aa43bb5e409bd1","Remark":""}]
     */

    private String ActivityID;
    private String CycleStr;
    private String CycleId;
    /**
     * ActionType is a primitive int, so an unset value reads as 0; the sample value above is an
     * int too.
     */
    private int ActionType;
    /**
     * Null until setInspectionList is called; the getter returns the stored list itself, so
     * callers that add items change this object.
     */
    private List<InspectionIvEntity> InspectionList;

    public String getActivityID() {
        return ActivityID;
    }

    public void setActivityID(String activityID) {
        ActivityID = activityID;
    }

    public String getCycleStr() {
        return CycleStr;
    }

    public void setCycleStr(String cycleStr) {
        CycleStr = cycleStr;
    }

    public String getCycleId() {
        return CycleId;
    }

    public void setCycleId(String cycleId) {
        CycleId = cycleId;
    }

    public int getActionType() {
        return ActionType;
    }

    public void setActionType(int actionType) {
        ActionType = actionType;
    }

    public List<InspectionIvEntity> getInspectionList() {
        return InspectionList;
    }

    public void setInspectionList(List<InspectionIvEntity> inspectionList) {
        InspectionList = inspectionList;
    }
}
