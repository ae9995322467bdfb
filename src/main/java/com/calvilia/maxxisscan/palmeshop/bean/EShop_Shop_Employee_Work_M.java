/*
 * Serializable grouping of one detail and its detail type with the list of employees attached to
 * it.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class EShop_Shop_Employee_Work_M implements Serializable {

	private  static final  long serialVersionUID=1L;
	
	//細目
	private  String Details;

	//細目类型
	private  String DetailsType;
	
	//员工们
	private List<EShop_Employee> Employees;

	public String getDetails() {
		return Details;
	}

	public void setDetails(String details) {
		Details = details;
	}

	public String getDetailsType() {
		return DetailsType;
	}

	public void setDetailsType(String detailsType) {
		DetailsType = detailsType;
	}

	public List<EShop_Employee> getEmployees() {
		// Returns the stored list itself, so edits made through it change this object. It is null
		// until setEmployees is called.
		return Employees;
	}

	public void setEmployees(List<EShop_Employee> employees) {
		Employees = employees;
	}

}
