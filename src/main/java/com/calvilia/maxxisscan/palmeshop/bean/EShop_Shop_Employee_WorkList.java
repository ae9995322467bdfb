/*
 * Serializable record linking a work entry to a consumption, a detail, a type and an employee, all
 * held as String ids with plain accessors.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

/**
 * 员工工号Bean对象
 *
 */
@SuppressWarnings("serial")
public class EShop_Shop_Employee_WorkList implements Serializable {

	private  static final  long serialVersionUID=1L;
	
	private String WorkId;

	private String ConsumptionId;

	private String DetailId;

	private String Type;

	private String EmployeeId;

	public String getWorkId() {
		// Substitutes "0" for an unset id, so a fresh object reports "0" here while
		// getEmployeeId() on the same object still returns null.
		return WorkId == null ? "0" : WorkId ;
	}

	public void setWorkId(String workId) {
		WorkId = workId;
	}

	public String getConsumptionId() {
		return ConsumptionId;
	}

	public void setConsumptionId(String consumptionId) {
		ConsumptionId = consumptionId;
	}

	public String getDetailId() {
		return DetailId;
	}

	public void setDetailId(String detailId) {
		DetailId = detailId;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getEmployeeId() {
		return EmployeeId;
	}

	public void setEmployeeId(String employeeId) {
		EmployeeId = employeeId;
	}
}
