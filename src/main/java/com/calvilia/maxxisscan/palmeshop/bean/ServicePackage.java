/*
 * Describes a service package for a company: its ID, name, status, sum fields and a list of
 * package items, plus a public selection flag. Each package item is an inner class holding the
 * item's pricing, quantity, type and product details. Accessors only assign or return values;
 * nothing computes totals from the items or checks that an item's package ID matches its parent.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务套餐
 */
public class ServicePackage implements Serializable {

    /**
     * A primitive int, so it reads 0 until set.
     */
    private int Status;
    private String CompanyId;
    private String SPId;
    private String SPName;
    /**
     * Sum and ZAmount are strings; no accessor reads or writes ZAmount, so it only changes through
     * code in this class, and none does.
     */
    private String Sum;
    private String ZAmount;
    private List<ServicePKItem> ServicePKItem;
    /**
     * Public with no accessor, so callers read and write it directly; it starts false.
     */
    public boolean isCheck;
    /**
     * Does nothing, so every field starts at its Java default: null for strings and the list, 0
     * for Status, false for isCheck.
     */
    public ServicePackage(){

    }
    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getSPId() {
        return SPId;
    }

    public void setSPId(String SPId) {
        this.SPId = SPId;
    }

    public String getSPName() {
        return SPName;
    }

    public void setSPName(String SPName) {
        this.SPName = SPName;
    }

    public List<ServicePKItem> getServicePKItem() {
        return ServicePKItem;
    }

    public void setServicePKItem(List<ServicePKItem> servicePKItem) {
        ServicePKItem = servicePKItem;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getSum() {
        return Sum;
    }

    public void setSum(String sum) {
        Sum = sum;
    }

    /**
     * Because this is an inner, non-static class, each item holds a hidden reference to an
     * enclosing ServicePackage; it can only be created through an instance, as pkg.new
     * ServicePKItem(), and Java serialization of an item also writes that package.
     */
    public class ServicePKItem implements Serializable {
        private String CompanyId;
        private String CreateDate;
        private String CreateId;
        private String Discount;
        private String OldPrice;
        private String SPIId;
        /**
         * Stores its own copy of the package ID; nothing ties it to the enclosing package's SPId,
         * so the two can differ.
         */
        private String SPId;
        /**
         * Quantity is an int while Amount, Discount and OldPrice are strings; the class does not
         * compute Amount from Quantity and the prices.
         */
        private int Quantity;
        private String Amount;
        /**
         * Held as a string, so the code is stored as text such as "6"; no check limits it to known
         * values.
         */
        private String Type; //6--非机修项目
        public String getSpec() {
            return Spec;
        }
        public void setSpec(String spec) {
            Spec = spec;
        }

        public String getSpec2() {
            return Spec2;
        }
        public void setSpec2(String spec2) {
            Spec2 = spec2;
        }

        public String getBrandName() {
            return BrandName;
        }
        public void setBrandName(String brandName) {
            BrandName = brandName;
        }

        public String getModelNum() {
            return ModelNum;
        }

        public void setModelNum(String modelNum) {
            ModelNum = modelNum;
        }

        public String getObjName() {
            return ObjName;
        }

        public void setObjName(String objName) {
            ObjName = objName;
        }

        public String getProdItemId() {
            return ProdItemId;
        }

        public void setProdItemId(String prodItemId) {
            ProdItemId = prodItemId;
        }

        /**
         * These fields are declared after their accessors, which Java allows; their position has
         * no effect.
         */
        private String Spec; //规格型号
        private String Spec2; //轮胎规格
        private String BrandName;//品牌
        private String ModelNum; //供货商型号
        private String ObjName;
        private String ProdItemId;

        /**
         * A string like the other amounts, kept apart from Amount and OldPrice.
         */
        private String PushMoney; //推送金额

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String amount) {
            Amount = amount;
        }

        public String getCompanyId() {
            return CompanyId;
        }

        public void setCompanyId(String companyId) {
            CompanyId = companyId;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }

        public String getCreateId() {
            return CreateId;
        }

        public void setCreateId(String createId) {
            CreateId = createId;
        }

        public String getDiscount() {
            return Discount;
        }

        public void setDiscount(String discount) {
            Discount = discount;
        }

        public String getOldPrice() {
            return OldPrice;
        }

        public void setOldPrice(String oldPrice) {
            OldPrice = oldPrice;
        }

        public int getQuantity() {
            return Quantity;
        }

        public void setQuantity(int quantity) {
            Quantity = quantity;
        }

        public String getPushMoney() {
            return PushMoney;
        }

        public void setPushMoney(String pushMoney) {
            PushMoney = pushMoney;
        }

        public String getSPIId() {
            return SPIId;
        }

        public void setSPIId(String SPIId) {
            this.SPIId = SPIId;
        }

        public String getSPId() {
            return SPId;
        }

        public void setSPId(String SPId) {
            this.SPId = SPId;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }
    }
}
