/*
 * Carries one car's identification and model details as text fields plus one selection flag, all
 * with plain getters and setters and no checks, so any field may be null. Several values appear
 * twice under different names: Year and CarYear, Displacement and CarDisplacement, Model and
 * ModelName. The type never copies one into the other, so whoever fills an object decides which
 * ones are set, and readers must check the one they use.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

/**
 * Car data read from a VIN (vehicle identification number) or a driving licence.
 */
public class VIN implements Serializable {
    /**
     * The VIN as text; neither its length nor its characters are checked here.
     */
    private String Vin;
    private String Brand;
    /**
     * BrandId sits beside Brand and BrandName, but nothing ties the three together, so changing
     * one leaves the others as they were.
     */
    private String BrandId;
    private String BrandName;
    private String Series;
    private String Model;
    private String ModelId;
    private String SalesName;
    private String Year;
    private String Displacement;
    private String DrivingMode;
    private String Engine;
    private String GearBox;
    private String IntakeType;
    /**
     * Price is text, not a number; parse it before doing sums.
     */
    private String Price;
    private String ChassisNumber;
    private String Owner;
    /**
     * Unlike the other fields, this name has an underscore, and the accessor names getPlate_num
     * and setPlate_num keep it.
     */
    private String Plate_num;

    public String getVin() {
        return Vin;
    }

    public void setVin(String vin) {
        this.Vin = vin;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        this.Brand = brand;
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String brandId) {
        this.BrandId = brandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        this.BrandName = brandName;
    }

    public String getSeries() {
        return Series;
    }

    public void setSeries(String series) {
        this.Series = series;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        this.Model = model;
    }

    public String getModelId() {
        return ModelId;
    }

    public void setModelId(String modelId) {
        this.ModelId = modelId;
    }

    public String getSalesName() {
        return SalesName;
    }

    public void setSalesName(String salesName) {
        this.SalesName = salesName;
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

    public String getEngine() {
        return Engine;
    }

    public void setEngine(String engine) {
        this.Engine = engine;
    }

    public String getGearBox() {
        return GearBox;
    }

    public void setGearBox(String gearBox) {
        this.GearBox = gearBox;
    }

    public String getIntakeType() {
        return IntakeType;
    }

    public void setIntakeType(String intakeType) {
        this.IntakeType = intakeType;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        this.Price = price;
    }

    public String getChassisNumber() {
        return ChassisNumber;
    }

    public void setChassisNumber(String chassisNumber) {
        this.ChassisNumber = chassisNumber;
    }

    public String getOwner() {
        return Owner;
    }

    public void setOwner(String owner) {
        this.Owner = owner;
    }

    public String getPlate_num() {
        return Plate_num;
    }

    public void setPlate_num(String plate_num) {
        this.Plate_num = plate_num;
    }

    /**
     * Not car data but a selection mark, false by default, that callers toggle on each object. It
     * is serialized with the rest, so a passed copy keeps its selected state.
     */
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * A second displacement value, separate from Displacement; setting one does not change the
     * other.
     */
    private String CarDisplacement;

    public String getCarDisplacement() {
        return CarDisplacement;
    }

    public void setCarDisplacement(String carDisplacement) {
        this.CarDisplacement = carDisplacement;
    }

    /**
     * Separate from Year in the same way; both start null.
     */
    private String CarYear;

    public String getCarYear() {
        return CarYear;
    }

    public void setCarYear(String carYear) {
        this.CarYear = carYear;
    }

    /**
     * Separate from Model and ModelId; no code here derives one from another.
     */
    private String ModelName;

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        this.ModelName = modelName;
    }

    private String SalesCars;

    public String getSalesCars() {
        return SalesCars;
    }

    public void setSalesCars(String salesCars) {
        this.SalesCars = salesCars;
    }
}
