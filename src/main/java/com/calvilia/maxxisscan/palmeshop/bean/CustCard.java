/*
 * Holds a card's CardCode, Name and EndTime, all Strings stored as given. EndTime is text, so
 * ordering reminders by it needs parsing or a sortable date format.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

/**
 * A customer's member card as listed in due-date reminders.
 */
public class CustCard implements Serializable {
    private String CardCode;
    private String Name;
    private String EndTime;

    public String getCardCode() {
        return CardCode;
    }

    public void setCardCode(String cardCode) {
        this.CardCode = cardCode;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        this.EndTime = endTime;
    }
}
