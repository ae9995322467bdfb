/*
 * Describes one car of a customer: ids and texts plus a nested ConsumerCarTypeEntry, all reached
 * through plain getters and setters. It is the per-car element of ConsumerEntry's car list and,
 * unlike the check-order beans, does not implement Serializable.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

public class ConsumerCarEntry {
    private String CarId;//车的信息id
    private String CarCode;//车牌号
    private String VINCode;//车架号
    private String VINPhoto;//车架图片
    /**
     * Held by reference; the setter neither copies nor checks it, so it may be null.
     */
    private ConsumerCarTypeEntry CarType;//车型品牌

    public String getCarId() {
        return CarId;
    }

    public void setCarId(String carId) {
        CarId = carId;
    }

    public String getCarCode() {
        return CarCode;
    }

    public void setCarCode(String carCode) {
        CarCode = carCode;
    }

    public String getVINCode() {
        return VINCode;
    }

    public void setVINCode(String VINCode) {
        this.VINCode = VINCode;
    }

    public String getVINPhoto() {
        return VINPhoto;
    }

    public void setVINPhoto(String VINPhoto) {
        this.VINPhoto = VINPhoto;
    }

    public ConsumerCarTypeEntry getCarType() {
        return CarType;
    }

    public void setCarType(ConsumerCarTypeEntry carType) {
        CarType = carType;
    }
}
