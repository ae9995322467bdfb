package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

/**
 * Car type (brand, model, year, displacement, driving mode) of a customer's car, as the server sends it.
 */
public class ConsumerCarTypeEntry implements Serializable {
    private String Brand;
    private String Model;
    private String Year;
    private String Displacement;
    private String DrivingMode;

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        this.Brand = brand;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        this.Model = model;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        this.Year = year;
    }

    public String getDisplacement() {
        return Displacement;
    }

    public void setDisplacement(String displacement) {
        this.Displacement = displacement;
    }

    public String getDrivingMode() {
        return DrivingMode;
    }

    public void setDrivingMode(String drivingMode) {
        this.DrivingMode = drivingMode;
    }
}
