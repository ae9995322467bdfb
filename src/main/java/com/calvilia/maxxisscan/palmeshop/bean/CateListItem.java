/*
 * Carries a product category query or result row as a plain, non-serializable bean. Every field is
 * a string, including the paging values Page and Size and the two list-like fields productItemList
 * and ProdCateIDList, which hold whatever text form the caller supplies rather than parsed
 * collections. Accessors only read and write fields, with no conversion or defaults.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

public class CateListItem {
    private String CreateTime;
    /**
     * ProdCateID and ProdCateIDList are independent; setting one does not update the other.
     */
    private String ProdCateID;
    private String Mileage;
    private String MaintainTime;
    private String CarCode;
    private String StoreID;
    /**
     * Page and Size are strings, so a caller computing offsets must parse them, and an unset value
     * stays null rather than 0.
     */
    private String Page;
    private String Size;
    private String ProdCateName;
    private String PushModel;
    /**
     * Unlike its neighbours this field starts lowercase, so a mapper that matches fields by name
     * sees productItemList, not ProductItemList.
     */
    private String productItemList;
    private String ProdCateIDList;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getProdCateID() {
        return ProdCateID;
    }

    public void setProdCateID(String prodCateID) {
        ProdCateID = prodCateID;
    }

    public String getMileage() {
        return Mileage;
    }

    public void setMileage(String mileage) {
        Mileage = mileage;
    }

    public String getMaintainTime() {
        return MaintainTime;
    }

    public void setMaintainTime(String maintainTime) {
        MaintainTime = maintainTime;
    }

    public String getCarCode() {
        return CarCode;
    }

    public void setCarCode(String carCode) {
        CarCode = carCode;
    }

    public String getStoreID() {
        return StoreID;
    }

    public void setStoreID(String storeID) {
        StoreID = storeID;
    }

    public String getPage() {
        return Page;
    }

    public void setPage(String page) {
        Page = page;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getProdCateName() {
        return ProdCateName;
    }

    public void setProdCateName(String prodCateName) {
        ProdCateName = prodCateName;
    }

    public String getPushModel() {
        return PushModel;
    }

    public void setPushModel(String pushModel) {
        PushModel = pushModel;
    }

    public String getProductItemList() {
        return productItemList;
    }

    public void setProductItemList(String productItemList) {
        this.productItemList = productItemList;
    }

    public String getProdCateIDList() {
        return ProdCateIDList;
    }

    public void setProdCateIDList(String prodCateIDList) {
        ProdCateIDList = prodCateIDList;
    }
}
