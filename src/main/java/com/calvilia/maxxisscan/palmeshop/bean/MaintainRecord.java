/*
 * Carries a maintenance record's fields together with paging values: category, mileage, times, car
 * code, store id, page and size, push model, a product item string and a list of CateListItem
 * entries. Page and Size are Strings, so paging values are passed as text and are not
 * range-checked. Every field starts null, and the accessors store and return values unchanged.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.util.List;

public class MaintainRecord {

      private String CreateTime;

      private String ProdCateID;

      private String Mileage;

      private String MaintainTime;

      private String CarCode;

      private String StoreID;

      private String Page;

      private String Size;

      private String ProdCateName;

      private String PushModel;

      /**
       * Kept as a single String, whereas MaintenanceProject holds its ProductItemList as a typed
       * list; converting between the two forms is left to callers.
       */
      private String productItemList;

      private List<CateListItem> CateList;

      public String getCreateTime() {
            return CreateTime;
      }

      public void setCreateTime(String createTime) {
            this.CreateTime = createTime;
      }

      public String getProdCateID() {
            return ProdCateID;
      }

      public void setProdCateID(String prodCateID) {
            this.ProdCateID = prodCateID;
      }

      public String getMileage() {
            return Mileage;
      }

      public void setMileage(String mileage) {
            this.Mileage = mileage;
      }

      public String getMaintainTime() {
            return MaintainTime;
      }

      public void setMaintainTime(String maintainTime) {
            this.MaintainTime = maintainTime;
      }

      public String getCarCode() {
            return CarCode;
      }

      public void setCarCode(String carCode) {
            this.CarCode = carCode;
      }

      public String getStoreID() {
            return StoreID;
      }

      public void setStoreID(String storeID) {
            this.StoreID = storeID;
      }

      public String getPage() {
            return Page;
      }

      public void setPage(String page) {
            this.Page = page;
      }

      public String getSize() {
            return Size;
      }

      public void setSize(String size) {
            this.Size = size;
      }

      public String getProdCateName() {
            return ProdCateName;
      }

      public void setProdCateName(String prodCateName) {
            this.ProdCateName = prodCateName;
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

    /**
     * The accessor pair is named for CateListItem while the field is CateList, so JavaBeans
     * introspection sees a property called cateListItem, while field-based mapping sees CateList.
     * The getter returns the stored list itself, so edits made through it change this record.
     */
    public List<CateListItem> getCateListItem() {
            return CateList;
      }

      public void setCateListItem(List<CateListItem> cateListItem) {
            CateList = cateListItem;
      }
}
