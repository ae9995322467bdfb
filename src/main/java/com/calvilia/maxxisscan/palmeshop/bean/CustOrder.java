/*
 * Carries customer order data as String fields, with getters and setters that only read or assign
 * them. Counts, totals, an average, day counts and dates are all text, so any sorting or
 * arithmetic needs parsing first, and each field is null until set. Unlike the card beans beside
 * it, this class does not implement Serializable.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

public class CustOrder {
    private String ConsumerId;
    private String ConsumerName;
    private String Mobile;
    private String CarCode;
    /**
     * IsCard, IsAppt and IsNoPay are flags stored as text, so null, empty and any other value are
     * all possible, and none is normalised here.
     */
    private String IsCard;
    private String Num;
    private String Total;
    private String TotalNumber;
    /**
     * Average is stored as given; nothing here divides Total by Num or TotalNumber, so setting
     * those does not update it, and a zero count causes no error because no division takes place.
     */
    private String Average;
    private String LastTime;
    /**
     * Days and LastTime are set independently; neither is derived from the other here.
     */
    private String Days;
    private String ShopId;
    /**
     * Birthday and ApptDate are free text, with no date format enforced here.
     */
    private String Birthday;
    private String ApptDate;
    private String IsAppt;

    private String ConsumerType;
    private String IsNoPay;


    public String getConsumerId() {
        return ConsumerId;
    }

    public void setConsumerId(String consumerId) {
        ConsumerId = consumerId;
    }

    public String getConsumerName() {
        return ConsumerName;
    }

    public void setConsumerName(String consumerName) {
        ConsumerName = consumerName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getCarCode() {
        return CarCode;
    }

    public void setCarCode(String carCode) {
        CarCode = carCode;
    }


    public String getIsCard() {
        return IsCard;
    }

    public void setIsCard(String isCard) {
        IsCard = isCard;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }


    public String getTotalNumber() {
        return TotalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        TotalNumber = totalNumber;
    }

    public String getAverage() {
        return Average;
    }

    public void setAverage(String average) {
        Average = average;
    }

    public String getLastTime() {
        return LastTime;
    }

    public void setLastTime(String lastTime) {
        LastTime = lastTime;
    }

    public String getDays() {
        return Days;
    }

    public void setDays(String days) {
        Days = days;
    }

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String shopId) {
        ShopId = shopId;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getApptDate() {
        return ApptDate;
    }

    public void setApptDate(String apptDate) {
        ApptDate = apptDate;
    }

    public String getIsAppt() {
        return IsAppt;
    }

    public void setIsAppt(String isAppt) {
        IsAppt = isAppt;
    }

    public String getConsumerType() {
        return ConsumerType;
    }

    public void setConsumerType(String consumerType) {
        ConsumerType = consumerType;
    }

    public String getIsNoPay() {
        return IsNoPay;
    }

    public void setIsNoPay(String isNoPay) {
        IsNoPay = isNoPay;
    }
}
