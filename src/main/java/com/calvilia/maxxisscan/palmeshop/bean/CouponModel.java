/*
 * Holds one coupon as strings plus a list of the Shop entries where it applies, with plain getters
 * and setters. Amounts, dates and the status are all kept as text, and nothing here parses or
 * compares them. The one accessor with logic is getMinimumCharge, which substitutes "0" for a
 * missing minimum charge, so callers never get null from it.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;
import java.util.List;

public class CouponModel implements Serializable{
	/**
	 * Fixed stream id; keep it so serialized coupons still read back after compatible changes.
	 */
	private static final long serialVersionUID = 637791875367105489L;

	private String CompanyId;
	private String CouponAmount;//优惠卷的金额
	private String CouponInfoCode;
	private String CouponName;//优惠卷的名字
	private String CouponNum;//优惠卷的编号
	private String CouponType;//优惠卷的类型
	private String EndTime;//优惠卷结束时间
	private String GetDate;//获取时间
	private String LimitTime;//优惠卷的有效期
	private String MinimumCharge;//优惠卷的最低消费
	private String Mobile;//获取用户的手机号
	private String Remark;//优惠劵的规则，或者备注
	/**
	 * Stored by reference and null until set; Java serialization of a coupon also needs the Shop
	 * objects to be serializable.
	 */
	private List<Shop> Shops;//适用的门店
	private String Status;//优惠卷是否被使用的状态
	/**
	 * Kept as text like EndTime; nothing here checks that it comes before EndTime.
	 */
	private String StartTime;


	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTime) {
		this.StartTime = startTime;
	}
	public String getCouponName() {
		return CouponName;
	}
	public void setCouponName(String couponName) {
		this. CouponName = couponName;
	}
	public String getCouponAmount() {
		return CouponAmount;
	}
	public void setCouponAmount(String couponAmount) {
		this.CouponAmount = couponAmount;
	}
	public String getLimitTime() {
		return LimitTime;
	}
	public void setLimitTime(String limitTime) {
		this.LimitTime = limitTime;
	}
	public String getCouponNum() {
		return CouponNum;
	}
	public void setCouponNum(String couponNum) {
		this.CouponNum = couponNum;
	}

	public String getCouponType() {
		return CouponType;
	}
	public void setCouponType(String couponType) {
		this.CouponType = couponType;
	}
	

	public String getCompanyId() {
		return CompanyId;
	}
	public void setCompanyId(String companyId) {
		this.CompanyId = companyId;
	}

	public String getCouponInfoCode() {
		return CouponInfoCode;
	}
	public void setCouponInfoCode(String couponInfoCode) {
		this.CouponInfoCode = couponInfoCode;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		this.Status = status;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		this.Mobile = mobile;
	}
	public String getGetDate() {
		return GetDate;
	}
	public void setGetDate(String getDate) {
		this.GetDate = getDate;
	}
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		this.EndTime = endTime;
	}

	public List<Shop> getShops() {
		return Shops;
	}

	public void setShops(List<Shop> shops) {
		Shops = shops;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}
	/**
	 * Replaces only null with "0": an unset field returns "0", while an empty string or "15" comes
	 * back unchanged, and setMinimumCharge(null) also reads back as "0". The raw null stays in the
	 * field, so Java serialization still writes null.
	 */
	public String getMinimumCharge() {
		return MinimumCharge==null?"0":MinimumCharge;
	}
	public void setMinimumCharge(String minimumCharge) {
		MinimumCharge = minimumCharge;
	}
}
