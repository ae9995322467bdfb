/*
 * Describes one check model: identity and ownership ids, name, type, counts, status, creator and
 * shop names, creation time and remark, and a list of ModelItems entries. Every scalar is a String
 * returned as set. The class does not implement Serializable, so it cannot be written through Java
 * object streams itself.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.util.List;

/**
 * 车辆检查模板对应的Bean
 */

public class CarCheckModel {

    private String CarCheckModelId;
    private String CompanyId;
    private String ModelName;
    /**
     * CheckCount and UseCount are counts stored as strings; incrementing or comparing them needs
     * parsing, and each reads null until set.
     */
    private String CheckCount;
    private String Status;
    private String ShopId;
    private String CreateId;
    private String ModelType;
    private String UseCount;
    private String Identify;
    private String CreateName;
    private String ShopName;
    private String CreateTime;
    private String Remark;
    /**
     * modelItems is the only lower-case field name. Its accessors still read getModelItems and
     * setModelItems, so the bean property name follows the same pattern as the capitalized fields,
     * but tools that map by field name see a different key spelling than for the others.
     */
    private List<ModelItems> modelItems;

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getCreateName() {
        return CreateName;
    }

    public void setCreateName(String createName) {
        CreateName = createName;
    }

    public String getCarCheckModelId() {
        return CarCheckModelId;
    }

    public void setCarCheckModelId(String CarCheckModelId) {
        this.CarCheckModelId = CarCheckModelId;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String CompanyId) {
        this.CompanyId = CompanyId;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String ModelName) {
        this.ModelName = ModelName;
    }

    public String getCheckCount() {
        return CheckCount;
    }

    public void setCheckCount(String CheckCount) {
        this.CheckCount = CheckCount;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String ShopId) {
        this.ShopId = ShopId;
    }

    public String getCreateId() {
        return CreateId;
    }

    public void setCreateId(String CreateId) {
        this.CreateId = CreateId;
    }

    public String getModelType() {
        return ModelType;
    }

    public void setModelType(String ModelType) {
        this.ModelType = ModelType;
    }

    public String getUseCount() {
        return UseCount;
    }

    public void setUseCount(String UseCount) {
        this.UseCount = UseCount;
    }

    public String getIdentify() {
        return Identify;
    }

    public void setIdentify(String Identify) {
        this.Identify = Identify;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    /**
     * getModelItems returns the stored list itself, so callers that add or remove entries change
     * this model directly; it is null until setModelItems is called.
     */
    public List<ModelItems> getModelItems() {
        return modelItems;
    }

    public void setModelItems(List<ModelItems> modelItems) {
        this.modelItems = modelItems;
    }
}
