/*
 * Holds one maintenance item: an id, a product category id and name, a mileage, a Cyclet value and
 * a creation time, all as Strings, plus a boolean isSelect that starts false. Accessors store and
 * return values unchanged. It is not Serializable, unlike MaintenanceProject.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

public class MaintainItem {

    private String ID;
    private String ProdCateID;
    private String Mileage;
    private String Cyclet;
    private String CreateTime;
    private boolean isSelect;
    private String ProdCateName;

    public String getProdCateName() {
        return ProdCateName;
    }

    public void setProdCateName(String prodCateName) {
        ProdCateName = prodCateName;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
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

    public String getCyclet() {
        return Cyclet;
    }

    public void setCyclet(String cyclet) {
        Cyclet = cyclet;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * Named getIsSelect rather than isSelect, so JavaBeans tools see a property called isSelect,
     * not select.
     */
    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
