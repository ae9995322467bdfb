/*
 * Serves as a request and a reply in one type. Dealer, shop name and mobile have getters and
 * setters. The location, principal and address fields have only setters, and ShopCode and
 * LoginUserName have only getters. Values with only setters can leave the object only through code
 * that reads the private fields directly, such as the JSON conversion the class comment names.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

/**
 * A shop registration: sent to the server as JSON (field names are the request's keys) and read
 * back with the shop code and login account the server gave it.
 */
public class ShopRegistered implements Serializable {
    private String ShopDealerName;
    private String ShopDealerCode;
    private String ShopName;
    private String Mobile;
    private String Province;
    private String City;
    private String Area;
    /**
     * Longitude and latitude are set separately, and either one stays 0.0 if its setter is
     * skipped.
     */
    private double Longitude;
    private double Latitude;
    private String Address;
    private String Principal;
    private String ShopLicenseUrl;
    private String ShopUrl;
    private String PrincipalIDCardUrl;
    /**
     * These two have no setters, so they stay null on an object filled only through the setters;
     * they carry values only once the reply has been read into the fields.
     */
    private String ShopCode;
    private String LoginUserName;

    public String getShopDealerName() {
        return ShopDealerName;
    }

    public void setShopDealerName(String shopDealerName) {
        ShopDealerName = shopDealerName;
    }

    public String getShopDealerCode() {
        return ShopDealerCode;
    }

    public void setShopDealerCode(String shopDealerCode) {
        ShopDealerCode = shopDealerCode;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setArea(String area) {
        Area = area;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setPrincipal(String principal) {
        Principal = principal;
    }

    public void setShopLicenseUrl(String shopLicenseUrl) {
        ShopLicenseUrl = shopLicenseUrl;
    }

    public void setShopUrl(String shopUrl) {
        ShopUrl = shopUrl;
    }

    public void setPrincipalIDCardUrl(String principalIDCardUrl) {
        PrincipalIDCardUrl = principalIDCardUrl;
    }

    public String getShopCode() {
        return ShopCode;
    }

    public String getLoginUserName() {
        return LoginUserName;
    }
}
