/*
 * Describes one vehicle record held entirely as mutable fields: consumer link and mobile, CarCode
 * and VINCode, engine, gearbox and model details, insurance numbers and several due dates,
 * mileage, brand, model and gearbox ids, and three lists of ImageOfObj. Nearly every value is a
 * raw String returned exactly as set, with no parsing or validation here. The one derived read is
 * getCarGrade, which converts the stored string to an int through Utils.getInt on every call.
 * Because it is Serializable with a fixed serialVersionUID, its stream form stays readable across
 * compatible field additions.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import com.calvilia.maxxisscan.utils.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆对应的Bean
 */

public class Car implements Serializable {
    /**
     * The fixed id lets instances serialized before a compatible change, such as adding a field,
     * still deserialize, and fields absent from the old stream come back null. Changing this
     * number makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -3575763477561489357L;

    private String Id;
    /**
     * ComsumerId and ComsumerName keep this spelling in both fields and accessors; renaming them
     * changes the bean property names and the serialized field names, so old streams would lose
     * these values.
     */
    private String ComsumerId;
    private String ComsumerName;
    private String Mobile;
    private String CarCode;
    private String VINCode;
    /**
     * Mileage is a String, so comparing it with an earlier reading needs explicit parsing;
     * MileageUpdateTime is stored separately, and nothing here updates it when Mileage changes.
     */
    private String Mileage;
    private String EngineCode;
    private String Color;
    private String Brand;
    private String Model;
    private String Gearbox;
    private String Displacement;
    private String InsuranceCompany;
    private String DrivingPermitOwnerName;
    /**
     * Dates such as these are plain strings, and this class imposes no format, so sorting or
     * comparing them relies on whatever format the setter receives.
     */
    private String DrivingPermitDueDate;
    private String InsuranceDueDate;
    private String BuyDate;
    private String CreateId;
    private String Status;
    private String VCIDueDate;
    private String TCIDueDate;
    private String AnnualDate;
    private String MileageUpdateTime;
    private String VCINo;
    private String TCINo;
    /**
     * The three image lists are independent: setting one leaves the others untouched, and nothing
     * keeps them consistent. Serializing a Car writes each list, which succeeds only if the list
     * implementation and every ImageOfObj in it are Serializable at run time.
     */
    private List<ImageOfObj> picList;
    private List<ImageOfObj> addpicList;
    private List<ImageOfObj> deletepicList;
    /**
     * BrandId, ModelId and GearboxId sit beside the text fields Brand, Model and Gearbox; no code
     * here keeps each id in step with its text, so callers that update one must update the other.
     */
    private String BrandId;
    private String ModelId;
    private String GearboxId;
    private String IntakeType;
    private String CarSeries;
    private String CarSaleName;
    private String Years;
    private String DrivingModel;
    private String GearPower;
    private String CylindersNum;
    private String EngineModel;
    private String LastCheckDate;
    private String GuidePrice;
    private String ChassisNo;
    /**
     * CarGrade is stored as the String passed to setCarGrade and is converted only when read.
     */
    private String CarGrade;
    private String XiaciShachepian;
    private String XiaciJiyou;
    private String XiaciLuntai;

    /**
     * These Xiaci accessors follow the same pattern as the rest: the field is returned and
     * replaced as is, null included.
     */
    public String getXiaciJiyou() {
        return XiaciJiyou;
    }

    public void setXiaciJiyou(String xiaciJiyou) {
        XiaciJiyou = xiaciJiyou;
    }

    public String getXiaciLuntai() {
        return XiaciLuntai;
    }

    public void setXiaciLuntai(String xiaciLuntai) {
        XiaciLuntai = xiaciLuntai;
    }

    public String getXiaciShachepian() {
        return XiaciShachepian;
    }

    public void setXiaciShachepian(String xiaciShachepian) {
        XiaciShachepian = xiaciShachepian;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getComsumerId() {
        return ComsumerId;
    }

    public void setComsumerId(String ComsumerId) {
        this.ComsumerId = ComsumerId;
    }

    public String getComsumerName() {
        return ComsumerName;
    }

    public void setComsumerName(String ComsumerName) {
        this.ComsumerName = ComsumerName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getCarCode() {
        return CarCode;
    }

    public void setCarCode(String CarCode) {
        this.CarCode = CarCode;
    }

    public String getVINCode() {
        return VINCode;
    }

    public void setVINCode(String VINCode) {
        this.VINCode = VINCode;
    }

    public String getMileage() {
        return Mileage;
    }

    public void setMileage(String Mileage) {
        this.Mileage = Mileage;
    }

    public String getEngineCode() {
        return EngineCode;
    }

    public void setEngineCode(String EngineCode) {
        this.EngineCode = EngineCode;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String Color) {
        this.Color = Color;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String Brand) {
        this.Brand = Brand;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String Model) {
        this.Model = Model;
    }

    public String getGearbox() {
        return Gearbox;
    }

    public void setGearbox(String Gearbox) {
        this.Gearbox = Gearbox;
    }

    public String getDisplacement() {
        return Displacement;
    }

    public void setDisplacement(String Displacement) {
        this.Displacement = Displacement;
    }

    public String getInsuranceCompany() {
        return InsuranceCompany;
    }

    public void setInsuranceCompany(String InsuranceCompany) {
        this.InsuranceCompany = InsuranceCompany;
    }

    public String getDrivingPermitOwnerName() {
        return DrivingPermitOwnerName;
    }

    public void setDrivingPermitOwnerName(String DrivingPermitOwnerName) {
        this.DrivingPermitOwnerName = DrivingPermitOwnerName;
    }

    public String getDrivingPermitDueDate() {
        return DrivingPermitDueDate;
    }

    public void setDrivingPermitDueDate(String DrivingPermitDueDate) {
        this.DrivingPermitDueDate = DrivingPermitDueDate;
    }

    public String getInsuranceDueDate() {
        return InsuranceDueDate;
    }

    public void setInsuranceDueDate(String InsuranceDueDate) {
        this.InsuranceDueDate = InsuranceDueDate;
    }

    public String getBuyDate() {
        return BuyDate;
    }

    public void setBuyDate(String BuyDate) {
        this.BuyDate = BuyDate;
    }

    public String getCreateId() {
        return CreateId;
    }

    public void setCreateId(String CreateId) {
        this.CreateId = CreateId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    /**
     * getPicList returns the stored list itself, so changes made through the returned reference
     * alter this Car's state; the add and delete list getters behave the same way.
     */
    public List<ImageOfObj> getPicList() {
        return picList;
    }

    public void setPicList(List<ImageOfObj> picList) {
        this.picList = picList;
    }

    public List<ImageOfObj> getAddpicList() {
        return addpicList;
    }

    public void setAddpicList(List<ImageOfObj> addpicList) {
        this.addpicList = addpicList;
    }

    public List<ImageOfObj> getDeletepicList() {
        return deletepicList;
    }

    public void setDeletepicList(List<ImageOfObj> deletepicList) {
        this.deletepicList = deletepicList;
    }

    public String getVCIDueDate() {
        return VCIDueDate;
    }

    public void setVCIDueDate(String VCIDueDate) {
        this.VCIDueDate = VCIDueDate;
    }

    public String getTCIDueDate() {
        return TCIDueDate;
    }

    public void setTCIDueDate(String TCIDueDate) {
        this.TCIDueDate = TCIDueDate;
    }

    public String getAnnualDate() {
        return AnnualDate;
    }

    public void setAnnualDate(String AnnualDate) {
        this.AnnualDate = AnnualDate;
    }

    public String getMileageUpdateTime() {
        return MileageUpdateTime;
    }

    public void setMileageUpdateTime(String mileageUpdateTime) {
        MileageUpdateTime = mileageUpdateTime;
    }

    public String getVCINo() {
        return VCINo;
    }

    public void setVCINo(String VCINo) {
        this.VCINo = VCINo;
    }

    public String getTCINo() {
        return TCINo;
    }

    public void setTCINo(String TCINo) {
        this.TCINo = TCINo;
    }

    public String getDrivingModel() {
        return DrivingModel;
    }

    public void setDrivingModel(String drivingModel) {
        DrivingModel = drivingModel;
    }

    public String getGearPower() {
        return GearPower;
    }

    public void setGearPower(String gearPower) {
        GearPower = gearPower;
    }

    public String getCylindersNum() {
        return CylindersNum;
    }

    public void setCylindersNum(String cylindersNum) {
        CylindersNum = cylindersNum;
    }

    public String getEngineModel() {
        return EngineModel;
    }

    public void setEngineModel(String engineModel) {
        EngineModel = engineModel;
    }

    public String getYears() {
        return Years;
    }

    public void setYears(String years) {
        Years = years;
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String brandId) {
        BrandId = brandId;
    }

    public String getModelId() {
        return ModelId;
    }

    public void setModelId(String modelId) {
        ModelId = modelId;
    }

    public String getGearboxId() {
        return GearboxId;
    }

    public void setGearboxId(String gearboxId) {
        GearboxId = gearboxId;
    }

    public String getIntakeType() {
        return IntakeType;
    }

    public void setIntakeType(String intakeType) {
        IntakeType = intakeType;
    }

    public String getCarSeries() {
        return CarSeries;
    }

    public void setCarSeries(String carSeries) {
        CarSeries = carSeries;
    }

    public String getCarSaleName() {
        return CarSaleName;
    }

    public void setCarSaleName(String carSaleName) {
        CarSaleName = carSaleName;
    }

    public String getLastCheckDate() {
        return LastCheckDate;
    }

    public void setLastCheckDate(String lastCheckDate) {
        LastCheckDate = lastCheckDate;
    }

    public String getGuidePrice() {
        return GuidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        GuidePrice = guidePrice;
    }

    public String getChassisNo() {
        return ChassisNo;
    }

    public void setChassisNo(String chassisNo) {
        ChassisNo = chassisNo;
    }

    /**
     * Returns an int although the field and setter use String, so reflection tools that pair
     * getters and setters by type do not see CarGrade as one read-write property. The conversion
     * is delegated to Utils.getInt on every call, and its handling of null or non-numeric text
     * decides what a missing grade reads as.
     */
    public int getCarGrade() {
        return Utils.getInt(CarGrade);
    }

    /**
     * Stores the raw text without checking it; whatever it holds is passed to Utils.getInt on the
     * next getCarGrade call.
     */
    public void setCarGrade(String carGrade) {
        CarGrade = carGrade;
    }
}
