/*
 * Serializable description of one image: its id, its URL, the object it belongs to, a code and
 * three int classifiers. The class also carries five int constants from 20001 to 20005. None of
 * its own code compares against them, so which of types, KeyValue or typeCode holds them is left
 * to callers.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class ImageOfObj implements Serializable{
	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = -4014765788462849805L;
	private String Id;//图片Id
	private int types; //类型
	private String ObjId;//配件ID/车辆ID/车检记录ID/商品ID 
	private String Code;//车 型 /车架号/经销商ID/车检记录号/品牌型号/服务类型ID	
	private int KeyValue;//服务类型/单据

	public static final int VehicleLicense=20001;//行驶证
	public static final int ChassisNumber=20002;//底盘号
	public static final int InsCompany=20003;//保险公司
	public static final int TCI=20004;//车检入厂
	public static final int VCI=20005;//完工车检
	
	
	/**
	 * Public, so it can be written without calling setTypeCode; as an int it defaults to 0.
	 */
	public int typeCode;
	private String imageUrl;
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public int getTypes() {
		return types;
	}
	public void setTypes(int types) {
		this.types = types;
	}
	public String getObjId() {
		return ObjId;
	}
	public void setObjId(String objId) {
		ObjId = objId;
	}
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	
	public int getKeyValue() {
		return KeyValue;
	}
	public void setKeyValue(int keyValue) {
		KeyValue = keyValue;
	}
	public int getTypeCode() {
		return typeCode;
	}
	public void setTypeCode(int typeCode) {
		this.typeCode = typeCode;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
}
