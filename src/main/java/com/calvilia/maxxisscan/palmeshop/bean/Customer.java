/*
 * Holds one customer profile as plain strings, plus a label list, a car type object and two
 * boolean flags. The getters for ConsumerId/Id and ConsumerName/Name stand in for each other: each
 * falls back to its partner field when its own value is null or empty, so data filled under either
 * name reads back under both. Every other accessor stores and returns its field exactly as given,
 * with no parsing or validation.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;
import java.util.List;

/*
 * 消费者档案bean，当前客户
 */
public class Customer implements Serializable {

	/**
	 * Fixed stream identity for Java serialization; changing it makes instances serialized under
	 * the old value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 6019552553285699388L;
	/**
	 * ConsumerId and Id are separate fields that the getters merge. Setting only one of them makes
	 * getConsumerId and getId both return it.
	 */
	private String ConsumerId;
	private String Id;
	/**
	 * Paired with ConsumerName in the same way as ConsumerId and Id; see getName and
	 * getConsumerName.
	 */
	private String Name;
	private String ConsumerName;
	private String ConsumerType;
	private String CreateTime;
	private String ShopName;
	private String CarCode;
	private String CarId;
	private String CardCode;
	private String CustCardId;
	/**
	 * Kept as text as received; nothing here turns it into a boolean.
	 */
	private String IsVip;
	private String CreateId;
	private String CreateName;
	private String LastUpdateUserName;
	private String LastUpdateTime;

	public String getAdviserId() {
		return AdviserId;
	}

	public void setAdviserId(String adviserId) {
		AdviserId = adviserId;
	}

	private String AdviserId;
	private String LastOrderTime;
	private String Status;
	private String Mobile;
	/**
	 * False until set, and read through getIsCheck rather than an is-prefixed getter.
	 */
	private boolean isCheck;

	/**
	 * 性别
	 */
	private String Sex;
	/**
	 * 地址
	 */
	private String Province;
	private String City;
	private String Area;
	private String Address;

	/**
	 * 微信
	 */
	private String Wechat;
	/**
	 * 邮箱
	 */
	private String Email;
	/**
	 * 工作单位
	 */
	private String Enterprise;


	//标签

	private List<ConsumerLabelEntity> Labels;

	/**
	 * This flag has no link to the Labels list in this class. setLabels does not change it, so
	 * callers must set it themselves.
	 */
	public boolean getIsUpdateLabels() {
		return IsUpdateLabels;
	}

	public void setIsUpdateLabels(boolean isUpdateLabels) {
		IsUpdateLabels = isUpdateLabels;
	}

	private boolean IsUpdateLabels;


	/**
	 * 生日
	 */
	private String Birthday;

	//提醒发送通道类型
	private String SendType;
	//事件发生时间
	private String EventTime;
	//需提醒的事件id
	private String RemindEventId;
	private String Sendtime;
	private String Remark;

	public ConsumerCarTypeEntry getCarType() {
		return CarType;
	}

	public void setCarType(ConsumerCarTypeEntry carType) {
		CarType = carType;
	}

	//客户车辆类型
	private ConsumerCarTypeEntry CarType;

	public String getShopName() {
		return ShopName;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}

	public String getCarCode() {
		return CarCode;
	}

	public void setCarCode(String carCode) {
		CarCode = carCode;
	}

	public String getCardCode() {
		return CardCode;
	}

	public void setCardCode(String cardCode) {
		CardCode = cardCode;
	}

	public String getCustCardId() {
		return CustCardId;
	}

	public void setCustCardId(String custCardId) {
		CustCardId = custCardId;
	}

	public String getCarId() {
		return CarId;
	}

	public void setCarId(String carId) {
		CarId = carId;
	}

	public String getIsVip() {
		return IsVip;
	}

	public void setIsVip(String isVip) {
		IsVip = isVip;
	}

	public String getLastOrderTime() {
		return LastOrderTime;
	}

	public void setLastOrderTime(String lastOrderTime) {
		LastOrderTime = lastOrderTime;
	}

	public String getConsumerType() {
		return ConsumerType;
	}

	public void setConsumerType(String consumerType) {
		ConsumerType = consumerType;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getSendtime() {
		return Sendtime;
	}

	public void setSendtime(String sendtime) {
		this.Sendtime = sendtime;
	}

	public String getSendType() {
		return SendType;
	}

	public void setSendType(String sendType) {
		this.SendType = sendType;
	}

	public String getEventTime() {
		return EventTime;
	}

	public void setEventTime(String eventTime) {
		this.EventTime = eventTime;
	}

	public String getRemindEventId() {
		return RemindEventId;
	}

	public void setRemindEventId(String remindEventId) {
		this.RemindEventId = remindEventId;
	}

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		this.Birthday = birthday;
	}

	public boolean getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getProvince() {
		return Province;
	}

	public void setProvince(String province) {
		Province = province;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getArea() {
		return Area;
	}

	public void setArea(String area) {
		Area = area;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getEnterprise() {
		return Enterprise;
	}

	public void setEnterprise(String enterprise) {
		Enterprise = enterprise;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing entries changes this
	 * customer's labels. It is null until setLabels is called.
	 */
	public List<ConsumerLabelEntity> getLabels() {
		return Labels;
	}

	public void setLabels(List<ConsumerLabelEntity> labels) {
		Labels = labels;
	}

	public String getWechat() {
		return Wechat;
	}

	public void setWechat(String wechat) {
		Wechat = wechat;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	/**
	 * Falls back to Id when ConsumerId is null or empty. Example: ConsumerId "" and Id "C01" gives
	 * "C01". If both are blank it returns Id as stored, which can still be null or empty.
	 */
	public String getConsumerId() {
		return (ConsumerId == null || ConsumerId.equals("")) ? this.Id : ConsumerId;
	}

	public void setConsumerId(String consumerId) {
		ConsumerId = consumerId;
	}

	/**
	 * Mirror of getConsumerId: Id is preferred, and ConsumerId is used when Id is null or empty.
	 */
	public String getId() {
		return (Id == null || Id.equals("")) ? this.ConsumerId : Id;
	}

	public void setId(String id) {
		Id = id;
	}

	/**
	 * Prefers ConsumerName, else Name. With ConsumerName null and Name "X" it returns "X".
	 */
	public String getConsumerName() {
		return (ConsumerName == null || ConsumerName.equals("")) ? this.Name : ConsumerName;
	}

	public void setConsumerName(String consumerName) {
		ConsumerName = consumerName;
	}

	/**
	 * Same fallback, Name first. getName and getConsumerName agree whenever exactly one field is
	 * non-empty, and differ when both hold different non-empty values.
	 */
	public String getName() {
		return (Name == null || Name.equals("")) ? this.ConsumerName : Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getCreateName() {
		return CreateName;
	}

	public void setCreateName(String createName) {
		CreateName = createName;
	}

	public String getLastUpdateUserName() {
		return LastUpdateUserName;
	}

	public void setLastUpdateUserName(String lastUpdateUserName) {
		LastUpdateUserName = lastUpdateUserName;
	}

	public String getLastUpdateTime() {
		return LastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		LastUpdateTime = lastUpdateTime;
	}

	public String getCreateId() {
		return CreateId;
	}

	public void setCreateId(String createId) {
		CreateId = createId;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	/**
	 * Entry type for the Labels list. Being static, it holds no reference to an enclosing Customer
	 * and can be created and serialized on its own.
	 */
	public static class ConsumerLabelEntity implements Serializable {

		private String Name;
		private  String Id;
		/**
		 * Selection state, false by default, read through getIsSelected.
		 */
		private boolean isSelected;

		public String getName() {
			return Name;
		}

		public void setName(String name) {
			Name = name;
		}

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

		public boolean getIsSelected() {
			return isSelected;
		}

		public void setIsSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
	}
}
