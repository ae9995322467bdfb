/*
 * Holds one card purchase record as a serializable bean. It mixes the record's own fields, all
 * kept as strings, with three purchase-state fields (selectNumber, remainingNumber, selected) that
 * a caller sets while choosing what to buy. Every method is a plain getter or setter over a
 * private field. None validates, converts or derives a value, so parsing numeric strings such as
 * Price or Num and keeping the counts consistent happen outside this class.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class CardItem implements Serializable {
    /**
     * Fixed stream version, so compatible edits still deserialize older data; with this number
     * kept, a renamed field reads back as null, 0 or false instead of failing.
     */
    private static final long serialVersionUID = 4950020624584909291L;
    /**
     * 表示一条卡的购买记录
     */
    private String Id;
    private String DueDate;
    private String Number;
    private String Name;
    private String TypeName;
    private String ShopId;
    private String Donate;
    private String Num;
    private String ProdItemId;
    private String ProductName;
    /**
     * Amount, Price and CalcPrice are text, so any arithmetic needs parsing first; nothing here
     * checks that they hold numbers.
     */
    private String Amount;
    private String ProductType;
    private String Price;
    private String ProdCateId;
    private String CalcPrice;
    private int selectNumber;//每次购买的个数
    private int remainingNumber;//剩余可购买个数
    private boolean selected;//是否被选择购买

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String shopId) {
        ShopId = shopId;
    }

    public String getDonate() {
        return Donate;
    }

    public void setDonate(String donate) {
        Donate = donate;
    }

    /**
     * getIsSelected and isSelected read the same field. Under JavaBeans naming the first exposes a
     * property named isSelected and the second one named selected, so either name reaches the same
     * flag.
     */
    public boolean getIsSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSelectNumber() {
        return selectNumber;
    }

    /**
     * Stored as given, with no bound against remainingNumber and no check for negative values.
     */
    public void setSelectNumber(int selectNumber) {
        this.selectNumber = selectNumber;
    }

    public int getRemainingNumber() {
        return remainingNumber;
    }

    public void setRemainingNumber(int remainingNumber) {
        this.remainingNumber = remainingNumber;
    }

    public String getProdItemId() {
        return ProdItemId;
    }

    public void setProdItemId(String prodItemId) {
        ProdItemId = prodItemId;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getProdCateId() {
        return ProdCateId;
    }

    public void setProdCateId(String prodCateId) {
        ProdCateId = prodCateId;
    }

    public String getCalcPrice() {
        return CalcPrice;
    }

    public void setCalcPrice(String calcPrice) {
        CalcPrice = calcPrice;
    }
}
