/*
 * Describes a coupon as a Serializable bean whose fields and accessors are interleaved through the
 * class. Each accessor still just reads or writes one field. It groups amount and validity fields,
 * fields prefixed Get, and fields prefixed Use or UseUp, and none of them is checked against the
 * others here. The List field holds further ShopCouponNew objects, so one coupon can carry nested
 * coupons, and serializing it writes that whole nested structure.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 经销商的优惠卷实体类
 */

public class ShopCouponNew implements Serializable {
    private String ID;
    private String CouponName;
    private int Source;
    /**
     * Status is a String while GetStatus is an int; they are separate fields, and getGetStatus
     * reads GetStatus, not Status.
     */
    private String Status;
    /**
     * DeAmount and FullAmount are strings. A test such as whether an order total reaches
     * FullAmount needs numeric parsing, since "50" compares greater than "100" as text.
     */
    private String DeAmount;
    private String FullAmount;
    private String ValidityTime;
    private String CouponNum;
    private String CreateTime;
    private int GetStatus;
    private String GetTime;
    private String GetValidateTimeStr;
    private String CarCode;
    //未激活---状态
    private String NotActive;

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    /**
     * Several fields here are declared after their accessors; Java allows this, so a field's
     * position in the class does not affect its use.
     */
    private String Remark;

    public String getGetValidateTime() {
        return GetValidateTime;
    }

    public void setGetValidateTime(String getValidateTime) {
        GetValidateTime = getValidateTime;
    }

    public String getValidateTimeStr() {
        return ValidateTimeStr;
    }

    public void setValidateTimeStr(String validateTimeStr) {
        ValidateTimeStr = validateTimeStr;
    }


    /**
     * GetValidateTime, ValidateTimeStr and GetValidateTimeStr are three distinct fields.
     * getValidateTimeStr reads ValidateTimeStr, while getGetValidateTimeStr reads
     * GetValidateTimeStr, so the similar accessor names must not be swapped.
     */
    private String GetValidateTime;
    private String ValidateTimeStr;

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    /**
     * Num is an int while CouponNum is a String; they are independent, and neither is derived from
     * the other.
     */
    private int Num;

    public int getGetStatus() {
        return GetStatus;
    }

    public void setGetStatus(int getStatus) {
        GetStatus = getStatus;
    }

    public String getGetTime() {
        return GetTime;
    }

    public void setGetTime(String getTime) {
        GetTime = getTime;
    }

    public String getGetValidateTimeStr() {
        return GetValidateTimeStr;
    }

    public void setGetValidateTimeStr(String getValidateTimeStr) {
        GetValidateTimeStr = getValidateTimeStr;
    }

    private int CouponTypeId;

    public int getCouponTypeId() {
        return CouponTypeId;
    }

    public void setCouponTypeId(int couponTypeId) {
        CouponTypeId = couponTypeId;
    }

    public String getNotActive() {
        return NotActive;
    }

    public void setNotActive(String notActive) {
        NotActive = notActive;
    }

    private int IsAvailable;

    public String getUseOrderId() {
        return UseOrderId;
    }

    public void setUseOrderId(String useOrderId) {
        UseOrderId = useOrderId;
    }

    /**
     * UseOrderId, OrderId, OrderCode and UseUpOrderCode are four separate strings, and setting one
     * leaves the others null.
     */
    private String UseOrderId;

    /**
     * Public flag with no accessor; it starts false and, not being transient, is included when the
     * object is serialized.
     */
    public boolean isCheck;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    private String OrderId;

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getSpecifications() {
        return Specifications;
    }

    public void setSpecifications(String specifications) {
        Specifications = specifications;
    }

    private String BarCode;
    private String Specifications;

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    //订单编号
    private String OrderCode;

    public String getUseUpOrderCode() {
        return UseUpOrderCode;
    }

    public void setUseUpOrderCode(String useUpOrderCode) {
        UseUpOrderCode = useUpOrderCode;
    }

    public String getUseUpTime() {
        return UseUpTime;
    }

    public void setUseUpTime(String useUpTime) {
        UseUpTime = useUpTime;
    }

    private String UseUpOrderCode;
    private String UseUpTime;

    public int getIsAvailable() {
        return IsAvailable;
    }

    public void setIsAvailable(int isAvailable) {
        IsAvailable = isAvailable;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getUsageRule() {
        return UsageRule;
    }

    public void setUsageRule(String usageRule) {
        UsageRule = usageRule;
    }

    public String getCouponFull() {
        return CouponFull;
    }

    public void setCouponFull(String couponFull) {
        CouponFull = couponFull;
    }

    public String getCouponDetail() {
        return CouponDetail;
    }

    public void setCouponDetail(String couponDetail) {
        CouponDetail = couponDetail;
    }

    /**
     * Like isCheck, a public flag read and written directly; it starts false and is serialized
     * with the object.
     */
    public boolean isShow;
    private String ShopName;//适用店铺


    public String getID() {
        return ID;
    }

    /**
     * The parameter has the same name as the field, so this.ID is needed; without it, the
     * assignment would only overwrite the parameter.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCouponName() {
        return CouponName;
    }

    public void setCouponName(String couponName) {
        CouponName = couponName;
    }

    public int getSource() {
        return Source;
    }

    public void setSource(int source) {
        Source = source;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getDeAmount() {
        return DeAmount;
    }

    public void setDeAmount(String deAmount) {
        DeAmount = deAmount;
    }

    public String getFullAmount() {
        return FullAmount;
    }

    public void setFullAmount(String fullAmount) {
        FullAmount = fullAmount;
    }

    public String getValidityTime() {
        return ValidityTime;
    }

    public void setValidityTime(String validityTime) {
        ValidityTime = validityTime;
    }

    public String getCouponNum() {
        return CouponNum;
    }

    public void setCouponNum(String couponNum) {
        CouponNum = couponNum;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCarCode() {
        return CarCode;
    }

    public void setCarCode(String carCode) {
        CarCode = carCode;
    }

    private String UsageRule;
    private String CouponFull;
    private String CouponDetail;

    public List<ShopCouponNew> getList() {
        return List;
    }

    public void setList(List<ShopCouponNew> list) {
        List = list;
    }

    /**
     * Null until setList is called; the setter keeps the caller's list reference rather than a
     * copy, so changes to that list show through getList.
     */
    private List<ShopCouponNew> List;


}
