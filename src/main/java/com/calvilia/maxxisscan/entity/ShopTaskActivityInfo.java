/*
 * Carries one shop task activity: its id, name, task number and start and end dates, plus several
 * value fields each matched by a Title field holding its label, such as CompletionNum with
 * CompletionNumTitle and GetPoint with GetPointTitle. All of these are strings, so numbers such as
 * points arrive as text. Only UnfinishedNum is an int and IsSign a boolean. The accessors read and
 * write fields with no checks.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

public class ShopTaskActivityInfo implements Serializable {
    private String ActivityId;
    private String TaskNum;
    private String ActivityName;
    private String CompletionNum;
    private String CompletionNumTitle;
    private String SignItemName;
    private String SignItemNameTitle;
    /**
     * GetPoint is the value and GetPointTitle its label; because the field name already starts
     * with Get, its accessors read getGetPoint and setGetPoint.
     */
    private String GetPoint;
    private String GetPointTitle;
    private String TotalPoint;
    private String TotalPointTitle;
    private String StartDate;
    private String EndDate;
    /**
     * The one numeric count; it reads 0 when never set, unlike the string counts, which read null.
     */
    private int UnfinishedNum;

    /**
     * The boolean getter uses the JavaBeans is-prefix, so tools that read bean properties see a
     * property named sign rather than IsSign; the value is false until setSign runs.
     */
    public boolean isSign() {
        return IsSign;
    }

    public void setSign(boolean sign) {
        IsSign = sign;
    }

    private boolean IsSign;


    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public String getTaskNum() {
        return TaskNum;
    }

    public void setTaskNum(String taskNum) {
        TaskNum = taskNum;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public String getCompletionNum() {
        return CompletionNum;
    }

    public void setCompletionNum(String completionNum) {
        CompletionNum = completionNum;
    }

    public String getCompletionNumTitle() {
        return CompletionNumTitle;
    }

    public void setCompletionNumTitle(String completionNumTitle) {
        CompletionNumTitle = completionNumTitle;
    }

    public String getSignItemName() {
        return SignItemName;
    }

    public void setSignItemName(String signItemName) {
        SignItemName = signItemName;
    }

    public String getSignItemNameTitle() {
        return SignItemNameTitle;
    }

    public void setSignItemNameTitle(String signItemNameTitle) {
        SignItemNameTitle = signItemNameTitle;
    }

    public String getGetPoint() {
        return GetPoint;
    }

    public void setGetPoint(String getPoint) {
        GetPoint = getPoint;
    }

    public String getGetPointTitle() {
        return GetPointTitle;
    }

    public void setGetPointTitle(String getPointTitle) {
        GetPointTitle = getPointTitle;
    }

    public String getTotalPoint() {
        return TotalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        TotalPoint = totalPoint;
    }

    public String getTotalPointTitle() {
        return TotalPointTitle;
    }

    public void setTotalPointTitle(String totalPointTitle) {
        TotalPointTitle = totalPointTitle;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public int getUnfinishedNum() {
        return UnfinishedNum;
    }

    public void setUnfinishedNum(int unfinishedNum) {
        UnfinishedNum = unfinishedNum;
    }



}
