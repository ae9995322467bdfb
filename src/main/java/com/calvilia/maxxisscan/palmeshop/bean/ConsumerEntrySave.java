/*
 * Flattens a customer and one of their cars into a single serializable object, together with a
 * list of DeliveryBarCodeKeyValue entries. Compared with ConsumerEntry, it adds the customer name
 * and the bar codes, and it holds one car's fields directly instead of a list of ConsumerCarEntry.
 * Everything goes through plain getters and setters, and every field is null until set.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import com.calvilia.maxxisscan.entity.DeliveryBarCodeKeyValue;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a member changes it and stops older serialized instances from reading back.
 */
public class ConsumerEntrySave implements Serializable{
	private String ConsumerId;//客户id
	private String CarId;//车的Id
	private String ConsumerMobile;//用户的手机号
	private String ConsumerName;//用户的姓名
	private String CarCode;//车牌号
	private String VINCode;//车架号
	private String VINPhoto;//车架图片
	private ConsumerCarTypeEntry CarType;//车型品牌
	/**
	 * Stored by reference; Java serialization of an instance also needs the
	 * DeliveryBarCodeKeyValue objects to be serializable.
	 */
	private List<DeliveryBarCodeKeyValue> BarCodeList;//条码列表

	public String getConsumerName() {
		return ConsumerName;
	}

	public void setConsumerName(String consumerName) {
		ConsumerName = consumerName;
	}

	public List<DeliveryBarCodeKeyValue> getBarCodeList() {
		return BarCodeList;
	}

	public void setBarCodeList(List<DeliveryBarCodeKeyValue> barCodeList) {
		BarCodeList = barCodeList;
	}

	public String getCarCode() {
		return CarCode;
	}

	public void setCarCode(String carCode) {
		CarCode = carCode;
	}

	public String getVINCode() {
		return VINCode;
	}

	public void setVINCode(String VINCode) {
		this.VINCode = VINCode;
	}

	public String getVINPhoto() {
		return VINPhoto;
	}

	public void setVINPhoto(String VINPhoto) {
		this.VINPhoto = VINPhoto;
	}

	public String getCarId() {
		return CarId;
	}

	public void setCarId(String carId) {
		CarId = carId;
	}

	public ConsumerCarTypeEntry getCarType() {
		return CarType;
	}

	public void setCarType(ConsumerCarTypeEntry carType) {
		CarType = carType;
	}


	public String getConsumerId() {
		return ConsumerId;
	}

	public void setConsumerId(String consumerId) {
		ConsumerId = consumerId;
	}

	public String getConsumerMobile() {
		return ConsumerMobile;
	}

	public void setConsumerMobile(String consumerMobile) {
		ConsumerMobile = consumerMobile;
	}
}
