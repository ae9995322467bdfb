/*
 * Holds one activity product record as plain fields with getters and setters and no logic. Prices,
 * amounts and deduction values are strings, counts and limits are ints, and times are kept both as
 * text and as long Unix values. No field is derived from another, so totals, countdowns and image
 * fields stay as whatever was last set. Being Serializable, an instance can be written with Java
 * serialization, which also needs the list held in DetailImgList to be serializable.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable {
    /**
     * ActTotal, ActSaleNum, Num, RestrictionNum, CouponCount and PayMethod are ints, so when unset
     * they read as 0, not null. Code cannot tell a missing value from a real zero.
     */
    private int ActTotal;
    private String Id;
    private int Num;
    private int ActSaleNum;
    private String ActId;
    private String ProductId;
    /**
     * Prices are strings, so callers parse them before any arithmetic. A null or non-numeric value
     * reaches that parse unchanged, since no setter here checks it.
     */
    private String CostPrice;
    private String DiscountPrice;
    private String ActPrice;
    private int RestrictionNum;
    private String RestrictionIntegral;
    private String RestrictionMaYuan;
    private String Specifications;
    private String EndProductCode;
    private String TreadPattern;
    private String TireSize;
    private int CouponCount;
    private int PayMethod;
    private String CouponId;//优惠券ID
    /**
     * CouponMark is set separately from CouponId and CouponCount. A true mark with a null id, or
     * the reverse, can occur, so callers check both.
     */
    private boolean CouponMark;//优惠券标识
    /**
     * The StartTime/EndTime text and the StartTimeUnix/EndTimeUnix longs are separate fields with
     * no conversion here. Setting one pair leaves the other as it was, so both pairs must be
     * filled from the same source to agree.
     */
    private String StartTime;
    private String EndTime;
    private long StartTimeUnix;
    private long EndTimeUnix;
    /**
     * The countdown fields below are not computed from ServiceTimeUnix or the Unix times. For
     * example, with EndTimeUnix 500 and ServiceTimeUnix 200, EndCountdownUnix stays 0 until
     * setEndCountdownUnix is called.
     */
    private long ServiceTimeUnix;
    private String InletImg;//活动图
    private String ActImg;//活动详情图
    private String ProductName;//产品名称
    /**
     * DetailImgs, FristDetailImg and DetailImgList are independent: setting the string fills
     * neither the list nor the first image. Whoever builds the Product must set each one.
     */
    private String DetailImgs;//主图
    private String FristDetailImg;//第一张图
    private List<String> DetailImgList;//主图集合
    private long EndCountdownUnix;//活动结束倒计时
    private long StartCountdownUnix;//活动开始倒计时
    private String DeAmount;//抵扣金额
    private boolean MaYuanMark;//麦元标识
    private boolean IntegralMark;//积分标识
    private boolean AnXinMaYuanMark;//安心麦元标识
    /**
     * Public flag with no accessors, read and written directly. It starts false and is serialized
     * with the rest of the object.
     */
    public boolean isCheck;

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public int getPayMethod() {
        return PayMethod;
    }

    public void setPayMethod(int payMethod) {
        PayMethod = payMethod;
    }

    public String getCouponId() {
        return CouponId;
    }

    public void setCouponId(String couponId) {
        CouponId = couponId;
    }

    public boolean isCouponMark() {
        return CouponMark;
    }

    public void setCouponMark(boolean couponMark) {
        CouponMark = couponMark;
    }

    public boolean isMaYuanMark() {
        return MaYuanMark;
    }

    public void setMaYuanMark(boolean maYuanMark) {
        MaYuanMark = maYuanMark;
    }

    public boolean isIntegralMark() {
        return IntegralMark;
    }

    public void setIntegralMark(boolean integralMark) {
        IntegralMark = integralMark;
    }

    public boolean isAnXinMaYuanMark() {
        return AnXinMaYuanMark;
    }

    public void setAnXinMaYuanMark(boolean anXinMaYuanMark) {
        AnXinMaYuanMark = anXinMaYuanMark;
    }

    public String getDeAmount() {
        return DeAmount;
    }

    public void setDeAmount(String deAmount) {
        DeAmount = deAmount;
    }

    public int getCouponCount() {
        return CouponCount;
    }

    public void setCouponCount(int couponCount) {
        CouponCount = couponCount;
    }

    public int getActSaleNum() {
        return ActSaleNum;
    }

    public void setActSaleNum(int actSaleNum) {
        ActSaleNum = actSaleNum;
    }

    public String getInletImg() {
        return InletImg;
    }

    public void setInletImg(String inletImg) {
        InletImg = inletImg;
    }

    public String getActImg() {
        return ActImg;
    }

    public void setActImg(String actImg) {
        ActImg = actImg;
    }

    public long getEndCountdownUnix() {
        return EndCountdownUnix;
    }

    public void setEndCountdownUnix(long endCountdownUnix) {
        EndCountdownUnix = endCountdownUnix;
    }

    public long getStartCountdownUnix() {
        return StartCountdownUnix;
    }

    public void setStartCountdownUnix(long startCountdownUnix) {
        StartCountdownUnix = startCountdownUnix;
    }

    public String getActId() {
        return ActId;
    }

    public void setActId(String actId) {
        ActId = actId;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getCostPrice() {
        return CostPrice;
    }

    public void setCostPrice(String costPrice) {
        CostPrice = costPrice;
    }

    public String getDiscountPrice() {
        return DiscountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        DiscountPrice = discountPrice;
    }

    public String getActPrice() {
        return ActPrice;
    }

    public void setActPrice(String actPrice) {
        ActPrice = actPrice;
    }

    public int getActTotal() {
        return ActTotal;
    }

    public void setActTotal(int actTotal) {
        ActTotal = actTotal;
    }

    public int getRestrictionNum() {
        return RestrictionNum;
    }

    public void setRestrictionNum(int restrictionNum) {
        RestrictionNum = restrictionNum;
    }

    public String getRestrictionIntegral() {
        return RestrictionIntegral;
    }

    public void setRestrictionIntegral(String restrictionIntegral) {
        RestrictionIntegral = restrictionIntegral;
    }

    public String getRestrictionMaYuan() {
        return RestrictionMaYuan;
    }

    public void setRestrictionMaYuan(String restrictionMaYuan) {
        RestrictionMaYuan = restrictionMaYuan;
    }

    public String getSpecifications() {
        return Specifications;
    }

    public void setSpecifications(String specifications) {
        Specifications = specifications;
    }

    public String getEndProductCode() {
        return EndProductCode;
    }

    public void setEndProductCode(String endProductCode) {
        EndProductCode = endProductCode;
    }

    public String getTreadPattern() {
        return TreadPattern;
    }

    public void setTreadPattern(String treadPattern) {
        TreadPattern = treadPattern;
    }

    public String getTireSize() {
        return TireSize;
    }

    public void setTireSize(String tireSize) {
        TireSize = tireSize;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public long getStartTimeUnix() {
        return StartTimeUnix;
    }

    public void setStartTimeUnix(long startTimeUnix) {
        StartTimeUnix = startTimeUnix;
    }

    public long getEndTimeUnix() {
        return EndTimeUnix;
    }

    public void setEndTimeUnix(long endTimeUnix) {
        EndTimeUnix = endTimeUnix;
    }

    public long getServiceTimeUnix() {
        return ServiceTimeUnix;
    }

    public void setServiceTimeUnix(long serviceTimeUnix) {
        ServiceTimeUnix = serviceTimeUnix;
    }

    public String getDetailImgs() {
        return DetailImgs;
    }

    public void setDetailImgs(String detailImgs) {
        DetailImgs = detailImgs;
    }

    public String getFristDetailImg() {
        return FristDetailImg;
    }

    public void setFristDetailImg(String fristDetailImg) {
        FristDetailImg = fristDetailImg;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller appear in this
     * Product. It is null until setDetailImgList is called.
     */
    public List<String> getDetailImgList() {
        return DetailImgList;
    }

    /**
     * Keeps the given reference, so later changes to the caller's list show through
     * getDetailImgList.
     */
    public void setDetailImgList(List<String> detailImgList) {
        DetailImgList = detailImgList;
    }
}
