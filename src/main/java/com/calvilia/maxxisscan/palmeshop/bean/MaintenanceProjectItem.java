/*
 * Holds one maintenance project entry as a serializable bag of mutable properties: category and
 * item identifiers, name, price, mileage and cycle values, plus paging, car and store values and a
 * selection state. Every value except the two flags, the count and the child list is kept as a
 * String, and no method parses, validates or computes anything. Each getter returns exactly what
 * the matching setter last stored, or null, false or 0 before any set. Entries can nest through
 * ActiveList, which holds further instances of this same class.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;
import java.util.List;

/** 维修项目 **/
public class MaintenanceProjectItem implements Serializable{
	/**
	 * Fixed serialization version; keeping it unchanged lets Java serialization read instances
	 * written before compatible field changes, while changing it makes older serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID = 7952931802384465192L;

	/**
	 * Named getIsSelect rather than isSelect, so JavaBeans introspection sees a property called
	 * isSelect backed by this boolean.
	 */
	public boolean getIsSelect() {
		return isSelect;
	}
	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	private boolean isSelect;

	/**
	 * Follows the boolean is/set pattern, so introspection exposes this flag as the property
	 * editor, unlike isSelect above.
	 */
	public boolean isEditor() {
		return isEditor;
	}

	public void setEditor(boolean editor) {
		isEditor = editor;
	}

	private boolean isEditor;

	public String getProdCateID() {
		return ProdCateID;
	}

	public void setProdCateID(String prodCateID) {
		ProdCateID = prodCateID;
	}

	public String getProdCateName() {
		return ProdCateName;
	}

	public void setProdCateName(String prodCateName) {
		ProdCateName = prodCateName;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getProdItemID() {
		return ProdItemID;
	}

	public void setProdItemID(String prodItemID) {
		ProdItemID = prodItemID;
	}

	public String getPageSize() {
		return PageSize;
	}

	public void setPageSize(String pageSize) {
		PageSize = pageSize;
	}

	public String getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(String pageIndex) {
		PageIndex = pageIndex;
	}

	public String getCarCode() {
		return CarCode;
	}

	public void setCarCode(String carCode) {
		CarCode = carCode;
	}

	public String getStoreID() {
		return StoreID;
	}

	public void setStoreID(String storeID) {
		StoreID = storeID;
	}

	public String getMaintainTime() {
		return MaintainTime;
	}

	public void setMaintainTime(String maintainTime) {
		MaintainTime = maintainTime;
	}

	public String getProductItemList() {
		return ProductItemList;
	}

	public void setProductItemList(String productItemList) {
		ProductItemList = productItemList;
	}

	public String getCyclet() {
		return Cyclet;
	}

	public void setCyclet(String cyclet) {
		Cyclet = cyclet;
	}

	public String getCateMileage() {
		return CateMileage;
	}

	public void setCateMileage(String cateMileage) {
		CateMileage = cateMileage;
	}

	public String getMileage() {
		return Mileage;
	}

	public void setMileage(String mileage) {
		Mileage = mileage;
	}

	/**
	 * An int, so it reads 0 until set; nothing here rejects negative values.
	 */
	public int getSelectNum() {
		return SelectNum;
	}

	public void setSelectNum(int selectNum) {
		SelectNum = selectNum;
	}

	/**
	 * Returns the stored list itself, null until set; the children are the same type, so items can
	 * nest to any depth, and serializing a parent also serializes every child it holds.
	 */
	public List<MaintenanceProjectItem> getActiveList() {
		return ActiveList;
	}

	public void setActiveList(List<MaintenanceProjectItem> activeList) {
		ActiveList = activeList;
	}

	public String getMessageNews() {
		return MessageNews;
	}

	public void setMessageNews(String messageNews) {
		MessageNews = messageNews;
	}

	/** 服务类别ID */
	private String ProdCateID;
	/** 产品类别 */
	private String ProdCateName;
	/** 产品名称 */
	private String ProductName;
	/** 维修价格 */
	private String Price;
	/** 产品项目编号 */
	private String ProdItemID;
	/** 分页大小 */
	private String PageSize;
	/** 页码 */
	private String PageIndex;
	/** 车牌号 */
	private String CarCode;
	/** 店铺 */
	private String StoreID;
	/** 保养时间 */
	private String MaintainTime;
	/** 打包项目 / 组合项目 */
	private String ProductItemList;
	/** 周期 */
	private String Cyclet;
	/** 周期里程 */
	private String CateMileage;
	/** 本次保养里程 */
	private String Mileage;
	/**购买几次该项目***/
	private int SelectNum;
	/**子级明细***/
	private List<MaintenanceProjectItem> ActiveList;
	/**优惠信息，或者提示消息**/
	private String MessageNews;


	/**
	 * Kept as text with no date parsing, so its format is whatever the setter received.
	 */
	public String getValidityEndTime() {
		return ValidityEndTime;
	}

	public void setValidityEndTime(String validityEndTime) {
		ValidityEndTime = validityEndTime;
	}

	/**项目优惠券失效时间*/
	private String ValidityEndTime;
}
