/*
 * Carries one activity's timing and display data: start and end Unix values, a reference time,
 * start and end countdowns, a visibility flag, a type code and name, and an entry image. All
 * fields are set through setters, and none is derived from another.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

public class ScanActivityCountdown implements Serializable {
    private int ActType;
    private long StartUnix;
    private long EndUnix;
    /**
     * The field IsShowAcitivity is exposed as isShowAcitivity/setShowAcitivity. Bean-style tools
     * see the property showAcitivity, while field-based mappers see IsShowAcitivity.
     */
    private boolean IsShowAcitivity;
    /**
     * Countdowns are stored as given. They do not change with time or with StartUnix, EndUnix or
     * ServiceTimeUnix, so refreshing them needs another setter call.
     */
    private long ActivitieStartCountdown;
    private long ActivitieEndCountdown;
    private long ServiceTimeUnix;
    private String ActivityTypeName;
    private String ActivitieInletImg;
    /**
     * Public flag with no accessors, false until code sets it directly.
     */
    public boolean isCheck;

    public boolean isShowAcitivity() {
        return IsShowAcitivity;
    }

    public void setShowAcitivity(boolean showAcitivity) {
        IsShowAcitivity = showAcitivity;
    }

    public long getStartUnix() {
        return StartUnix;
    }

    public void setStartUnix(long startUnix) {
        StartUnix = startUnix;
    }

    public long getEndUnix() {
        return EndUnix;
    }

    public void setEndUnix(long endUnix) {
        EndUnix = endUnix;
    }

    public long getActivitieStartCountdown() {
        return ActivitieStartCountdown;
    }

    public void setActivitieStartCountdown(long activitieStartCountdown) {
        ActivitieStartCountdown = activitieStartCountdown;
    }

    public long getActivitieEndCountdown() {
        return ActivitieEndCountdown;
    }

    public void setActivitieEndCountdown(long activitieEndCountdown) {
        ActivitieEndCountdown = activitieEndCountdown;
    }

    public long getServiceTimeUnix() {
        return ServiceTimeUnix;
    }

    public void setServiceTimeUnix(long serviceTimeUnix) {
        ServiceTimeUnix = serviceTimeUnix;
    }

    public String getActivityTypeName() {
        return ActivityTypeName;
    }

    public void setActivityTypeName(String activityTypeName) {
        ActivityTypeName = activityTypeName;
    }

    public String getActivitieInletImg() {
        return ActivitieInletImg;
    }

    public void setActivitieInletImg(String activitieInletImg) {
        ActivitieInletImg = activitieInletImg;
    }

    public int getActType() {
        return ActType;
    }

    public void setActType(int actType) {
        ActType = actType;
    }
}
