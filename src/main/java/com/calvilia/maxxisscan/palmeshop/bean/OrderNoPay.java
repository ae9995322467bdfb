/*
 * Describes an order with a paid and an unpaid amount, its credit order and the goods in it, all
 * held as strings. The items are instances of the inner class OrderNoPayItem, kept in a list that
 * the getter hands out as is. No amounts are computed or compared here.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.util.List;

public class OrderNoPay {

    private String OrderCode;
    private String OrderId;
    private String CreditOrderId;
    /**
     * PayAmount and NoPayAmount are independent strings; nothing keeps their sum equal to any
     * order total, and either may be null.
     */
    private String PayAmount;
    private String NoPayAmount;
    private String CreateTime;
    private String CreditOrderTime;
    private String CarCode;
    private String ShopName;
    /**
     * Null until set; getItems returns the stored list itself, so edits made through it alter this
     * order.
     */
    private List<OrderNoPayItem> Items;

    public String getCarCode() {
        return CarCode;
    }

    public void setCarCode(String carCode) {
        CarCode = carCode;
    }

    public List<OrderNoPayItem> getItems() {
        return Items;
    }

    public void setItems(List<OrderNoPayItem> items) {
        Items = items;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getPayAmount() {
        return PayAmount;
    }

    public void setPayAmount(String payAmount) {
        PayAmount = payAmount;
    }

    public String getNoPayAmount() {
        return NoPayAmount;
    }

    public void setNoPayAmount(String noPayAmount) {
        NoPayAmount = noPayAmount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCreditOrderId() {
        return CreditOrderId;
    }

    public void setCreditOrderId(String creditOrderId) {
        CreditOrderId = creditOrderId;
    }

    public String getCreditOrderTime() {
        return CreditOrderTime;
    }

    public void setCreditOrderTime(String creditOrderTime) {
        CreditOrderTime = creditOrderTime;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    /**
     * Not static, so each OrderNoPayItem is tied to an enclosing OrderNoPay and, outside this
     * class, must be built from an instance, as order.new OrderNoPayItem(); it keeps a hidden
     * reference to that order.
     */
    public class OrderNoPayItem{
        private String ItemName;
        private String ItemId;
        private String Num;
        private String Amount;
        private String Type;
        /**
         * Type and PType are separate string fields, and no link between them is checked.
         */
        private String PType;

        public String getItemName() {
            return ItemName;
        }

        public void setItemName(String itemName) {
            ItemName = itemName;
        }

        public String getItemId() {
            return ItemId;
        }

        public void setItemId(String itemId) {
            ItemId = itemId;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String num) {
            Num = num;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String amount) {
            Amount = amount;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getPType() {
            return PType;
        }

        /**
         * The parameter has the field's own name, so this. is what makes the assignment reach the
         * field.
         */
        public void setPType(String PType) {
            this.PType = PType;
        }
    }
}
