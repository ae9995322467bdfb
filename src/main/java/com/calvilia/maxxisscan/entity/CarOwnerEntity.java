/*
 * Describes a car owner's vehicle: car code, mobile number, VIN and VIN photo URL, plus brand,
 * model, series, displacement, year, engine model, gearbox and drive mode. It is serializable and
 * is embedded in CreateOrderEntity as its CarOwner field. Every value is a String, including year
 * and displacement, so numeric comparisons need parsing first.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

public class CarOwnerEntity implements Serializable {
    private String CarCode;

    public String getDrivingMode() {
        return DrivingMode;
    }

    public void setDrivingMode(String drivingMode) {
        DrivingMode = drivingMode;
    }

    private String DrivingMode;//驱动方式
    public String getCarCode() {
        return CarCode;
    }

    public void setCarCode(String carCode) {
        CarCode = carCode;
    }

    private String Mobile;

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }


    public String getVINCode() {
        return VINCode;
    }

    /**
     * The parameter has the same name as the field, so this. is needed. Without it, the assignment
     * would set the parameter to itself and leave the field null.
     */
    public void setVINCode(String VINCode) {
        this.VINCode = VINCode;
    }

    /**
     * Spelled VINCode here while AxpOrderEntity uses VinCode; these are separate fields with
     * separate accessor names.
     */
    private String VINCode;
    /**
     * Holds only the photo's URL as a String, not the image data.
     */
    private String VinPhotoUrl;

    public String getVinPhotoUrl() {
        return VinPhotoUrl;
    }

    public void setVinPhotoUrl(String vinPhotoUrl) {
        VinPhotoUrl = vinPhotoUrl;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getCarModel() {
        return CarModel;
    }

    public void setCarModel(String carModel) {
        CarModel = carModel;
    }

    public String getCarSeries() {
        return CarSeries;
    }

    public void setCarSeries(String carSeries) {
        CarSeries = carSeries;
    }

    public String getDisplacement() {
        return Displacement;
    }

    public void setDisplacement(String displacement) {
        Displacement = displacement;
    }

    public String getCarYear() {
        return CarYear;
    }

    public void setCarYear(String carYear) {
        CarYear = carYear;
    }

    public String getEngineModel() {
        return EngineModel;
    }

    public void setEngineModel(String engineModel) {
        EngineModel = engineModel;
    }

    public String getGearbox() {
        return Gearbox;
    }

    public void setGearbox(String gearbox) {
        Gearbox = gearbox;
    }

    private String Brand;//品牌
    private String CarModel;//型号
    private String CarSeries;//车系
    private String Displacement;//排量
    private String CarYear;//年份
    private String EngineModel;//发动机型号
    private String Gearbox;//变速箱
}
