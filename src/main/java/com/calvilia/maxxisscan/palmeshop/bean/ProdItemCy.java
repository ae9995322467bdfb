/*
 * Carries one converted product item line: the item ID, its top-level category ID, a unit price
 * and a quantity, all held as strings behind plain getters and setters that do no checks.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

/**
 * 产品转化小类
 */
public class ProdItemCy implements Serializable {
	private String ProdItemID;                 //品目ID
	private String TopProdCateID;              //产品类别
	/**
	 * Price and quantity are stored as text, so nothing checks at set time that they hold numbers;
	 * a value such as "abc" is accepted as is.
	 */
	private String UnitPrice;                   //售價
	private String Num;                         //数量
	
	public String getProdItemID() {
		return ProdItemID;
	}
	
	public void setProdItemID(String prodItemID) {
		ProdItemID = prodItemID;
	}
	
	public String getTopProdCateID() {
		return TopProdCateID;
	}
	
	public void setTopProdCateID(String topProdCateID) {
		TopProdCateID = topProdCateID;
	}
	
	public String getUnitPrice() {
		return UnitPrice;
	}
	
	public void setUnitPrice(String UnitPrice) {
		this.UnitPrice = UnitPrice;
	}
	
	public String getNum() {
		return Num;
	}
	
	public void setNum(String num) {
		Num = num;
	}
}
