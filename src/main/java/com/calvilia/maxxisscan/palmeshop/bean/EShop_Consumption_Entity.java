/*
 * Groups one consumption header with its product lines, service lines, other expenses and employee
 * work records, plus a member id and the creating user's name, so the whole set travels as one
 * object. Setters keep the exact list instances they are given, so later changes to a caller's
 * list show up here. Only the employee-work list is created on demand; the other lists stay null
 * until set.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Container for one consumption: the header plus its product, service, other-expense and
 * employee-work lists, made Serializable as a whole. Every referenced type has to be Serializable
 * too, or serialization throws NotSerializableException.
 */
public class EShop_Consumption_Entity implements Serializable {
    /**
     * Fixed so that serialized forms keep matching this class across recompiles; changing it makes
     * streams written earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -5313474797912187240L;
    private EShop_Consumption EShop_Consumption;

    private List<EShop_Consumption_Details_prod> EShop_Consumption_Details_Prod;

    private List<EShop_Consumption_Details_Serv> EShop_Consumption_Details_Serv;

    private List<EShop_Consumption_OtherExpense> EShop_Consumption_OtherExpense;

    private List<EShop_Shop_Employee_Work_M> EShop_Shop_Employee_Work_M;

    /**
     * Starts as an empty string, but setMemberID accepts null, which is why the getter still
     * guards against it.
     */
    private String MemberID = "";

    private String ConsumptionCreateUserName ;

    public String getMemberID() {
        return MemberID == null ? "" : MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public EShop_Consumption getEShop_Consumption() {
        return EShop_Consumption;
    }

    public void setEShop_Consumption(EShop_Consumption eShop_Consumption) {
        EShop_Consumption = eShop_Consumption;
    }

    /**
     * Returns the stored list, or null when it was never set; no empty list is supplied here,
     * unlike the employee-work getter.
     */
    public List<EShop_Consumption_Details_prod> getEShop_Consumption_Details_Prod() {
        return EShop_Consumption_Details_Prod;
    }

    public void setEShop_Consumption_Details_Prod(List<EShop_Consumption_Details_prod> eShop_Consumption_Details_Prod) {
        EShop_Consumption_Details_Prod = eShop_Consumption_Details_Prod;
    }

    public List<EShop_Consumption_Details_Serv> getEShop_Consumption_Details_Serv() {
        return EShop_Consumption_Details_Serv;
    }

    public void setEShop_Consumption_Details_Serv(List<EShop_Consumption_Details_Serv> eShop_Consumption_Details_Serv) {
        EShop_Consumption_Details_Serv = eShop_Consumption_Details_Serv;
    }

    public List<EShop_Consumption_OtherExpense> getEShop_Consumption_OtherExpense() {
        return EShop_Consumption_OtherExpense;
    }

    public void setEShop_Consumption_OtherExpense(List<EShop_Consumption_OtherExpense> eShop_Consumption_OtherExpense) {
        EShop_Consumption_OtherExpense = eShop_Consumption_OtherExpense;
    }

    /**
     * On the first call with nothing set, creates and stores an empty ArrayList, so callers can
     * add records to the returned list directly and they land in this entity; a later setter call
     * replaces that list.
     */
    public List<EShop_Shop_Employee_Work_M> getEShop_Shop_Employee_Work_M() {
        if (EShop_Shop_Employee_Work_M == null)
        {
            EShop_Shop_Employee_Work_M = new ArrayList<EShop_Shop_Employee_Work_M>();
        }
        return EShop_Shop_Employee_Work_M;
    }

    public void setEShop_Shop_Employee_Work_M(
            List<EShop_Shop_Employee_Work_M> eShop_Shop_Employee_Work_M) {
        EShop_Shop_Employee_Work_M = eShop_Shop_Employee_Work_M;
    }

    public String getConsumptionCreateUserName() {
        return ConsumptionCreateUserName;
    }

    public void setConsumptionCreateUserName(String consumptionCreateUserName) {
        ConsumptionCreateUserName = consumptionCreateUserName;
    }
}
