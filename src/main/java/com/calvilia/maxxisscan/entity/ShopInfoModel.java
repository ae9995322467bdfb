/*
 * Holds the shop's information for both showing and editing: each field has a getter and a setter,
 * so one object can be read, changed and written back. The address is kept twice, once as
 * province, city, area and street text and once as latitude and longitude. Nothing in the class
 * keeps the two in agreement.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

/**
 * The shop's own information (GetScanAppShopInfo / its update): contact numbers, hours, address and place, pay codes; CheckStatus 0 not sent, 1 approved, 2 under review, 3 refused (CheckRemark says why).
 */
public class ShopInfoModel implements Serializable {

    /**
     * An int defaulting to 0, so a freshly built object reads as not sent until a status is set.
     */
    private int CheckStatus;
    private String CheckRemark;
    private String Mobile;
    private String Tel;
    /**
     * Opening and closing times are separate strings; this class does not parse them or check that
     * the start comes before the end.
     */
    private String BankingHoursStart;
    private String BankingHoursEnd;
    private String Province;
    private String City;
    private String Area;
    private String Address;
    /**
     * Both pay codes are plain strings; the class neither loads nor checks them.
     */
    private String WxPayImg;
    private String AliPayImg;
    /**
     * Both default to 0.0, so an object that never received a place reports that point rather than
     * no position.
     */
    private double Latitude;
    private double Longitude;

    public int getCheckStatus() {
        return CheckStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.CheckStatus = checkStatus;
    }

    public String getCheckRemark() {
        return CheckRemark;
    }

    public void setCheckRemark(String checkRemark) {
        this.CheckRemark = checkRemark;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        this.Mobile = mobile;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        this.Tel = tel;
    }

    public String getBankingHoursStart() {
        return BankingHoursStart;
    }

    public void setBankingHoursStart(String bankingHoursStart) {
        this.BankingHoursStart = bankingHoursStart;
    }

    public String getBankingHoursEnd() {
        return BankingHoursEnd;
    }

    public void setBankingHoursEnd(String bankingHoursEnd) {
        this.BankingHoursEnd = bankingHoursEnd;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        this.Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        this.City = city;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        this.Area = area;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public String getWxPayImg() {
        return WxPayImg;
    }

    public void setWxPayImg(String wxPayImg) {
        this.WxPayImg = wxPayImg;
    }

    public String getAliPayImg() {
        return AliPayImg;
    }

    public void setAliPayImg(String aliPayImg) {
        this.AliPayImg = aliPayImg;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        this.Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        this.Longitude = longitude;
    }
}
