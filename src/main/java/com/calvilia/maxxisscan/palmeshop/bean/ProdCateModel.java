/*
 * Holds one product category as a serializable bean: a name, an ID, a sort value and a list of
 * child categories of the same type, so categories can nest into a tree of any depth.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 产品类别model
 */
public class ProdCateModel implements Serializable {
	private static final long serialVersionUID = 6331957786985209531L;
	private String ProdCateName; // 产品类别名称
	private String ProdCateId;
	/**
	 * Each child is itself a ProdCateModel with its own Children, which gives the tree its depth.
	 */
	private List<ProdCateModel> Children;
	private int OrderValue; // 排序值
	
	public String getProdCateName() {
		return ProdCateName;
	}

	public void setProdCateName(String prodCateName) {
		ProdCateName = prodCateName;
	}

	public String getProdCateId() {
		return ProdCateId;
	}

	public void setProdCateId(String prodCateId) {
		ProdCateId = prodCateId;
	}

	/**
	 * On first call with no list set, creates and keeps an empty list, so callers can add children
	 * straight away; after setChildren(null) the next call creates a fresh empty list again.
	 */
	public List<ProdCateModel> getChildren() {
		if(Children==null){
			Children = new ArrayList<ProdCateModel>();
		}
		return Children;
	}

	public void setChildren(List<ProdCateModel> children) {
		Children = children;
	}

	public int getOrderValue() {
		return OrderValue;
	}

	public void setOrderValue(int orderValue) {
		OrderValue = orderValue;
	}
}
