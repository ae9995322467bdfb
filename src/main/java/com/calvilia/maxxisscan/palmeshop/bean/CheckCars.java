/*
 * Represents a vehicle in a vehicle-check context as a serializable bean: identity and mileage,
 * owner contact, maintenance and due dates, three custom maintenance slots, and the check order
 * and check date tied to it. All accessors read or write one field with no validation. Dates and
 * most numbers are kept as text, while BrandId and ModelId are ints that read 0 when never set.
 * One pair of accessors uses a name that differs from its field, so the property name seen through
 * getters is not always the field name.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

/**
 * Without equals or hashCode overrides, two instances with identical fields are unequal, so
 * collections and lookups go by object identity.
 */
public class CheckCars implements Serializable {
    /**
     * Fixed stream version, so serialized data with compatible fields still reads back after
     * edits, and a field added later reads back as null or 0 from older data.
     */
    private static final long serialVersionUID = -4830556279234907559L;

    private String CarCode;
    private String Mileage;
    /**
     * An int, so an unset brand id reads 0, the same as a brand id of 0; Brand holds the name
     * separately and nothing keeps the two in step.
     */
    private int BrandId;
    private String Brand;
    /**
     * Like BrandId, this defaults to 0, and Model is not derived from it.
     */
    private int ModelId;
    private String Model;
    private String ConsumerName;
    private String Mobile;
    /**
     * AvgMileage is stored, not computed from Mileage or any dates; all the mileage values are
     * strings.
     */
    private String AvgMileage;
    private String CRequirements;
    private String OilMaintenance;
    private String TireMaintenance;
    private String BrakeliningMaintenance;
    /**
     * Creation and update times, like every date here, are free text with no format check, so
     * ordering by them depends on the format the writer used.
     */
    private String CreateTime;
    private String CreateId;
    private String CompanyId;
    private String ShopId;
    private String TCIDueDate;
    private String VCIDueDate;
    private String AnnualDate;
    private String LastUpdateTime;
    private String LastUpdateId;
    private String BuyTime;
    private String Remark;
    private String DrivingPermitDueDate;
    private String InsuranceDueDate;
    private String Receptionist;
    private String InsuranceCompany;
    private String ReceptionistId;
    private String ConsumerId;
    private String CarID;
    private String ShopName;
    private String MileageMaintenance;
    /**
     * Three fixed name/date slots for custom maintenance items. Each pair is set independently, so
     * a name can exist without a date or the other way round, and a fourth item has no place.
     */
    private String CustomMT1Name;
    private String CustomMT1Date;
    private String CustomMT2Name;
    private String CustomMT2Date;
    private String CustomMT3Name;
    private String CustomMT3Date;
    private String CheckCarId;
    /**
     * Reachable only through getCheckCarCode and setCheckCarCode. A getter-based mapper names it
     * checkCarCode while a field-based mapper uses CheckOrderCode, so the two see different keys
     * for the same value.
     */
    private String CheckOrderCode;//车测单code
    /**
     * CheckCarId, CheckOrderId and CheckOrderCode are separate fields with no link enforced
     * between them.
     */
    private String CheckOrderId;
    private String CheckDate;//车测时间


    public String getCheckCarId() {
        return CheckCarId;
    }

    public void setCheckCarId(String checkCarID) {
        CheckCarId = checkCarID;
    }

    /**
     * Reads CheckOrderCode under the property name checkCarCode, so renaming the field or this
     * method changes one name without the other.
     */
    public String getCheckCarCode() {
        return CheckOrderCode;
    }

    public void setCheckCarCode(String checkCarCode) {
        CheckOrderCode = checkCarCode;
    }

    public String getCarCode() {
        return CarCode;
    }

    public void setCarCode(String carCode) {
        CarCode = carCode;
    }

    public String getMileage() {
        return Mileage;
    }

    public void setMileage(String mileage) {
        Mileage = mileage;
    }

    public int getBrandId() {
        return BrandId;
    }

    public void setBrandId(int brandId) {
        BrandId = brandId;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public int getModelId() {
        return ModelId;
    }

    public void setModelId(int modelId) {
        ModelId = modelId;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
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

    public String getAvgMileage() {
        return AvgMileage;
    }

    public void setAvgMileage(String avgMileage) {
        AvgMileage = avgMileage;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCRequirements() {
        return CRequirements;
    }

    /**
     * The parameter shares the field's name, so this. is needed; a bare CRequirements =
     * CRequirements would assign the parameter to itself and leave the field unchanged.
     */
    public void setCRequirements(String CRequirements) {
        this.CRequirements = CRequirements;
    }

    public String getOilMaintenance() {
        return OilMaintenance;
    }

    public void setOilMaintenance(String oilMaintenance) {
        OilMaintenance = oilMaintenance;
    }

    public String getTireMaintenance() {
        return TireMaintenance;
    }

    public void setTireMaintenance(String tireMaintenance) {
        TireMaintenance = tireMaintenance;
    }

    public String getBrakeliningMaintenance() {
        return BrakeliningMaintenance;
    }

    public void setBrakeliningMaintenance(String brakeliningMaintenance) {
        BrakeliningMaintenance = brakeliningMaintenance;
    }

    public String getBuyTime() {
        return BuyTime;
    }

    public void setBuyTime(String buyTime) {
        BuyTime = buyTime;
    }

    public String getInsuranceCompany() {
        return InsuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        InsuranceCompany = insuranceCompany;
    }

    public String getDrivingPermitDueDate() {
        return DrivingPermitDueDate;
    }

    public void setDrivingPermitDueDate(String drivingPermitDueDate) {
        DrivingPermitDueDate = drivingPermitDueDate;
    }

    public String getInsuranceDueDate() {
        return InsuranceDueDate;
    }

    public void setInsuranceDueDate(String insuranceDueDate) {
        InsuranceDueDate = insuranceDueDate;
    }

    public String getLastUpdateId() {
        return LastUpdateId;
    }

    public void setLastUpdateId(String lastUpdateId) {
        LastUpdateId = lastUpdateId;
    }

    public String getLastUpdateTime() {
        return LastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        LastUpdateTime = lastUpdateTime;
    }

    public String getConsumerId() {
        return ConsumerId;
    }

    public void setConsumerId(String consumerId) {
        ConsumerId = consumerId;
    }

    public String getCarID() {
        return CarID;
    }

    public void setCarID(String carID) {
        CarID = carID;
    }

    public String getCreateId() {
        return CreateId;
    }

    public void setCreateId(String createId) {
        CreateId = createId;
    }

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String shopId) {
        ShopId = shopId;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getReceptionist() {
        return Receptionist;
    }

    public void setReceptionist(String receptionist) {
        Receptionist = receptionist;
    }

    public String getReceptionistId() {
        return ReceptionistId;
    }

    public void setReceptionistId(String receptionistId) {
        ReceptionistId = receptionistId;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getVCIDueDate() {
        return VCIDueDate;
    }

    /**
     * Same shadowing as setCRequirements: without this. the field would keep its old value.
     */
    public void setVCIDueDate(String VCIDueDate) {
        this.VCIDueDate = VCIDueDate;
    }

    public String getTCIDueDate() {
        return TCIDueDate;
    }

    public void setTCIDueDate(String TCIDueDate) {
        this.TCIDueDate = TCIDueDate;
    }


    public String getMileageMaintenance() {
        return MileageMaintenance;
    }

    public void setMileageMaintenance(String mileageMaintenance) {
        MileageMaintenance = mileageMaintenance;
    }


    public String getCustomMT1Name() {
        return CustomMT1Name;
    }

    public void setCustomMT1Name(String customMT1Name) {
        CustomMT1Name = customMT1Name;
    }

    public String getCustomMT1Date() {
        return CustomMT1Date;
    }

    public void setCustomMT1Date(String customMT1Date) {
        CustomMT1Date = customMT1Date;
    }

    public String getCustomMT2Name() {
        return CustomMT2Name;
    }

    public void setCustomMT2Name(String customMT2Name) {
        CustomMT2Name = customMT2Name;
    }

    public String getCustomMT2Date() {
        return CustomMT2Date;
    }

    public void setCustomMT2Date(String customMT2Date) {
        CustomMT2Date = customMT2Date;
    }

    public String getCustomMT3Name() {
        return CustomMT3Name;
    }

    public void setCustomMT3Name(String customMT3Name) {
        CustomMT3Name = customMT3Name;
    }

    public String getCustomMT3Date() {
        return CustomMT3Date;
    }

    public void setCustomMT3Date(String customMT3Date) {
        CustomMT3Date = customMT3Date;
    }


    public String getAnnualDate() {
        return AnnualDate;
    }

    public void setAnnualDate(String annualDate) {
        AnnualDate = annualDate;
    }

    public String getCheckDate() {
        return CheckDate;
    }

    public void setCheckDate(String checkDate) {
        CheckDate = checkDate;
    }

    public String getCheckOrderId() {
        return CheckOrderId;
    }

    public void setCheckOrderId(String checkOrderId) {
        CheckOrderId = checkOrderId;
    }
}
