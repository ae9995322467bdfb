/*
 * Holds one vehicle check item as a serializable mutable bean: its id and parent id, name, result
 * text, status flag, remark, error description, pictures, advice, maintenance time and mileage,
 * and a list of child elements. No method does more than store or return a field, and both lists
 * stay null until set.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;
import java.util.List;

public class ModelItems implements Serializable {

	private static final long serialVersionUID = 925070166064420948L;

	private String CarCheckItemId;

	private String ParentId;

	private String ItemName;

	private String Results;

	/**
	 * A primitive boolean, so an item whose status was never set reads as false.
	 */
	private boolean Status;
	
	//放大镜是否显示
	private boolean ResultsImage;

	private String Remark;

	/**
	 * The only field named with a lowercase first letter; getPicList returns the stored list
	 * itself, possibly null.
	 */
	private List<ImageOfObj> picList;

	//检测意见(最后一个检测项目有)
	private String CheckAdvice;
	//当前检测保养时间
	private String NextMaintainTime;
	//当前检测保养里程
	private String NextMileage;

	private List<CarCheckModelItem> Elements;

	//是否选中，主要用于判断当前方案是否被选中
	private boolean IsChecked;

	/**
	 * Boolean is/set naming makes introspection expose IsChecked as the property checked.
	 */
	public boolean isChecked() {
		return IsChecked;
	}

	public void setChecked(boolean checked) {
		IsChecked = checked;
	}

	// 描述（不通过情况使用）
	private String ErrorDescription;

	/**
	 * Returns the stored list itself, null until set, so changes made to it show up in this item.
	 */
	public List<CarCheckModelItem> getElements() {
		return Elements;
	}

	public void setElements(List<CarCheckModelItem> elements) {
		Elements = elements;
	}

	public String getParentId() {
		return ParentId;
	}

	public void setParentId(String parentId) {
		ParentId = parentId;
	}

	public String getItemName() {
		return ItemName;
	}

	public void setItemName(String itemName) {
		ItemName = itemName;
	}

	public String getResults() {
		return Results;
	}

	public void setResults(String results) {
		Results = results;
	}

	public boolean isStatus() {
		return Status;
	}

	public void setStatus(boolean status) {
		Status = status;
	}

	public boolean isResultsImage() {
		return ResultsImage;
	}

	public void setResultsImage(boolean resultsImage) {
		ResultsImage = resultsImage;
	}

	public List<ImageOfObj> getPicList() {
		return picList;
	}

	public void setPicList(List<ImageOfObj> picList) {
		this.picList = picList;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getErrorDescription() {
		return ErrorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		ErrorDescription = errorDescription;
	}

	public String getCheckAdvice() {
		return CheckAdvice;
	}

	public void setCheckAdvice(String checkAdvice) {
		CheckAdvice = checkAdvice;
	}

	public String getNextMaintainTime() {
		return NextMaintainTime;
	}

	public void setNextMaintainTime(String nextMaintainTime) {
		NextMaintainTime = nextMaintainTime;
	}

	public String getNextMileage() {
		return NextMileage;
	}

	public void setNextMileage(String nextMileage) {
		NextMileage = nextMileage;
	}

	public String getCarCheckItemId() {
		return CarCheckItemId;
	}

	public void setCarCheckItemId(String carCheckItemId) {
		CarCheckItemId = carCheckItemId;
	}
}
