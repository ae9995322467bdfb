/*
 * Plain holder for a licence plate entry: an id, the plate name, the date it was added as text,
 * and an int leftOrRight that stays 0 until set. It is not Serializable.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

public class LicencePlate {
	private String id;//ID
	private String LicencePlateName;//车牌名称
	private String addDate;//添加时间
	private int leftOrRight;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLicencePlateName() {
		return LicencePlateName;
	}
	public void setLicencePlateName(String licencePlateName) {
		LicencePlateName = licencePlateName;
	}
	public String getAddDate() {
		return addDate;
	}
	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}
	public int getLeftOrRight() {
		return leftOrRight;
	}
	public void setLeftOrRight(int leftOrRight) {
		this.leftOrRight = leftOrRight;
	}
	
}
