/*
 * Describes one maintenance project for a car at a store. It holds its product category, product,
 * price, Cyclet, mileage and paging values as Strings, plus three lists for project details,
 * wearing parts and history. The list getters return the stored lists themselves, so callers that
 * add to them change this object, and each list is null until its setter runs. WearingPartsItem is
 * declared inside as a non-static inner class.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable; its lists hold WearingPartsItem, an inner class that is also Serializable, so
 * a filled list serializes along with the project.
 */
public class MaintenanceProject implements Serializable {

    private static final long serialVersionUID = 7398058001164630258L;

    private String ProdCateID;
    private String ProdCateName;
    private String ProductName;
    private String Price;
    private String Cyclet;
    private String ProdItemID;
    /**
     * PageSize and PageIndex are Strings, so paging numbers are neither parsed nor bounded here.
     */
    private String PageSize;
    private String PageIndex;
    private String CarCode;
    /**
     * 门店id
     */
    private String StoreID;
    /**
     * 保养时间
     */
    private String MaintainTime;

    /**
     * 项目明细
     */
    private List<MaintenanceProjectItem> ProductItemList;

    /**
     * 易耗件
     */
    private List<WearingPartsItem> wearingPartsItems;

    /**
     * 是否被选中
     */
    private boolean isSelect;

    /**
     * CateMileage is stored on its own and is not derived from the Mileage of any WearingPartsItem
     * in the list.
     */
    private String CateMileage;
    /**
     * 历史记录
     */
    private List<MaintenanceProjectItem> HistoricalRecordList;

    /**
     * The flag is a boolean that starts false; its get-prefixed name gives JavaBeans tools a
     * property named isSelect.
     */
    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getProdCateID() {
        return ProdCateID;
    }

    public void setProdCateID(String prodCateID) {
        ProdCateID = prodCateID;
    }

    public String getProdCateName() {
        return ProdCateName;
    }

    public void setProdCateName(String prodCateName) {
        ProdCateName = prodCateName;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getProdItemID() {
        return ProdItemID;
    }

    public void setProdItemID(String prodItemID) {
        ProdItemID = prodItemID;
    }

    public String getPageSize() {
        return PageSize;
    }

    public void setPageSize(String pageSize) {
        PageSize = pageSize;
    }

    public String getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(String pageIndex) {
        PageIndex = pageIndex;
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

    public String getMaintainTime() {
        return MaintainTime;
    }

    public void setMaintainTime(String maintainTime) {
        MaintainTime = maintainTime;
    }

    public List<MaintenanceProjectItem> getProductItemList() {
        return ProductItemList;
    }

    public void setProductItemList(List<MaintenanceProjectItem> productItemList) {
        ProductItemList = productItemList;
    }

    public List<WearingPartsItem> getWearingPartsItems() {
        return wearingPartsItems;
    }

    public void setWearingPartsItems(List<WearingPartsItem> wearingPartsItems) {
        this.wearingPartsItems = wearingPartsItems;
    }

    public String getCyclet() {
        return Cyclet;
    }

    public void setCyclet(String cyclet) {
        Cyclet = cyclet;
    }

    public String getCateMileage() {
        return CateMileage;
    }

    public void setCateMileage(String cateMileage) {
        CateMileage = cateMileage;
    }

    /**
     * HistoricalRecordList uses the same element type as ProductItemList, so items can move
     * between the two lists without conversion.
     */
    public List<MaintenanceProjectItem> getHistoricalRecordList() {
        return HistoricalRecordList;
    }

    public void setHistoricalRecordList(List<MaintenanceProjectItem> historicalRecordList) {
        HistoricalRecordList = historicalRecordList;
    }

    /**
     * Non-static, so each instance keeps a hidden reference to its enclosing MaintenanceProject:
     * it is created as project.new WearingPartsItem(), and serializing an item also writes that
     * project. It declares no serialVersionUID, so Java computes one from the class's shape, and
     * changes to the class alter that value.
     */
    public class WearingPartsItem implements Serializable {

        /**
         * Mileage and MaintainTime here are separate from the enclosing project's MaintainTime;
         * setting one does not touch the other.
         */
        private String ProdCateID;
        private String Mileage;
        private String MaintainTime;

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
    }
}
