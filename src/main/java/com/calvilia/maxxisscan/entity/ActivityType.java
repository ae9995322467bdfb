package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

/**
 * A filter option of the mall and orders: an activity type (Id, ActivityTypeName) or a plain text option (pattern, size, year).
 */
public class ActivityType implements Serializable {
    private String Id;
    private String ActivityTypeName;
    /**
     * Set for the plain text options; activity types use Id and ActivityTypeName.
     */
    private String Text;
    /** Whether it is ticked in the filter popup. */
    public boolean isCheck;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getActivityTypeName() {
        return ActivityTypeName;
    }

    public void setActivityTypeName(String activityTypeName) {
        this.ActivityTypeName = activityTypeName;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        this.Text = text;
    }
}
