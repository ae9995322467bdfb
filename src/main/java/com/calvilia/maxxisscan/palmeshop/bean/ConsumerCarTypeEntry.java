/*
 * Groups five text fields describing a car type: Brand, Model, Displacement, DrivingMode and Year.
 * Each is a String with a plain getter and setter and no validation, so Year and Displacement are
 * kept as text, not numbers, and are null until set.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class ConsumerCarTypeEntry implements Serializable {
    private String Brand;
    private String Displacement;
    private String DrivingMode;
    private String Model;
    private String Year;

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        this.Brand = brand;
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
}
