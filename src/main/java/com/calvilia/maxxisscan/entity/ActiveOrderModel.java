/*
 * Holds one activity order as a serializable value: shop and dealer names, order, payment and
 * cancel status codes with their display texts, prices kept as strings, the creation time,
 * identifiers and the list of ordered products. It has no logic; each getter returns its field and
 * each setter overwrites it. Money values are strings, so a caller that wants to do arithmetic on
 * them must parse them first. Status codes are ints, and because Java int fields default to 0, a
 * status that was never set reads as 0.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable; the nested ActiveOrderProductModel is serializable too, so the product list can be
 * serialized along with the order.
 */
public class ActiveOrderModel implements Serializable {
    private String ShopName;//门店名称

    public int getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(int payStatus) {
        PayStatus = payStatus;
    }

    /**
     * The numeric payment status and its display text PayStatusStr are stored separately, and
     * nothing here keeps the two in step.
     */
    private int PayStatus;//支付状态
    private int IsCanCancel;//是否处理中订单（0不是，1是，订单正在处理过程中不能显示取消按钮）
    private String ProductName;//产品规格

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getTransInAmount() {
        return TransInAmount;
    }

    public void setTransInAmount(String transInAmount) {
        TransInAmount = transInAmount;
    }

    /**
     * Held as a String like the other amounts, so comparing it with PayPrice means parsing both.
     */
    private String TransInAmount;//订单实际已支付金额

    public String getPayStatusStr() {
        return PayStatusStr;
    }

    public void setPayStatusStr(String payStatusStr) {
        PayStatusStr = payStatusStr;
    }

    private String PayStatusStr;//支付状态文本

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public int getIsCanCancel() {
        // Returns the same int as isCanCancel below; both accessors read one field.
        return IsCanCancel;
    }

    public void setIsCanCancel(int isCanCancel) {
        IsCanCancel = isCanCancel;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int payType) {
        PayType = payType;
    }

    private int PayType;

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    /**
     * Java's default is 0, which is outside the listed values 1 and 2, so an order built without
     * setOrderStatus reads as neither awaiting receipt nor received.
     */
    private int OrderStatus;//订单状态（1待收货、2 已收货）

    public String getOrderStatusStr() {
        return OrderStatusStr;
    }

    public void setOrderStatusStr(String orderStatusStr) {
        OrderStatusStr = orderStatusStr;
    }

    private String OrderStatusStr;//订单状态文本
    /**
     * PayPrice and DiscountPrice are strings; for example "100.00" and "20.00" must be parsed
     * before they can be added or subtracted.
     */
    private String PayPrice;//支付价格
    private String DiscountPrice;//节约金额

    public String getPayPrice() {
        return PayPrice;
    }

    public void setPayPrice(String payPrice) {
        PayPrice = payPrice;
    }

    public String getDiscountPrice() {
        return DiscountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        DiscountPrice = discountPrice;
    }

    public String getShopDealerName() {
        return ShopDealerName;
    }

    public void setShopDealerName(String shopDealerName) {
        ShopDealerName = shopDealerName;
    }

    private String ShopDealerName;//*订单所属经销商名称

    public List<ActiveOrderProductModel> getOrderProductDetail() {
        return OrderProductDetail;
    }

    public void setOrderProductDetail(List<ActiveOrderProductModel> orderProductDetail) {
        OrderProductDetail = orderProductDetail;
    }

    /**
     * The getter returns this stored list itself, so edits made through it change the order. The
     * list is null until setOrderProductDetail runs.
     */
    private List<ActiveOrderProductModel> OrderProductDetail;//订单已选商品详情

    private int ActId;//活动id

    public int getActId() {
        return ActId;
    }

    public void setActId(int actId) {
        ActId = actId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    private String CreateTime;//*创建时间


    public void setStatus(int status) {
        Status = status;
    }

    /**
     * Despite the boolean-style name, this returns the int 0 or 1 stored in IsCanCancel, and
     * setCanCancel below writes that same field.
     */
    public int isCanCancel() {
        return IsCanCancel;
    }

    public void setCanCancel(int canCancel) {
        IsCanCancel = canCancel;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    private String OrderId;//*订单id
    /**
     * Stored separately from OrderStatus; setting one leaves the other unchanged, and getStatus
     * returns only this field.
     */
    private int Status;//*订单状态
    private String OrderCode;//*订单编号

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    private String Total;//*合计
    private String TotalPrice;//*合计金额（含运费）

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    private String OrderType;//*订单类型

    public int getStatus() {
        return Status;
    }
}
