/*
 * Holds one extra charge attached to a consumption, with its amount, name, state, date and shop
 * and company codes all kept as text. It is Serializable so it can be written out inside the
 * consumption container.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class EShop_Consumption_OtherExpense implements Serializable{

    private String ExpenseId;
    private String ConsumptionId;
    private String Money;
    private String ExpenseName;
    private String State;
    private String ComDate;
    private String ShopCode;
    private String CompanyCode;

    /**
     * The explicit id keeps serialized forms compatible across recompiles of this class.
     */
    private static final long serialVersionUID = 1L;
    public void setExpenseId(String ExpenseId) {
        this.ExpenseId = ExpenseId;
    }

    public String getExpenseId() {
        return this.ExpenseId;
    }

    public void setConsumptionId(String ConsumptionId) {
        this.ConsumptionId = ConsumptionId;
    }

    public String getConsumptionId() {
        return this.ConsumptionId;
    }

    public void setMoney(String Money) {
        this.Money = Money;
    }

    public String getMoney() {
        // Writes "0" into the field the first time it is read while unset, so after any getMoney
        // call the stored amount is no longer null, and later reads, serialization included, see
        // "0".
        if(Money == null){
            Money="0" ;
        }
        return this.Money;
    }

    public String getExpenseName() {
        return this.ExpenseName;
    }

    public void setExpenseName(String ExpenseName) {
        this.ExpenseName = ExpenseName;
    }

    public String getState() {
        return this.State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public String getComDate() {
        return this.ComDate;
    }

    public void setComDate(String ComDate) {
        this.ComDate = ComDate;
    }

    public String getShopCode() {
        return this.ShopCode;
    }

    public void setShopCode(String ShopCode) {
        this.ShopCode = ShopCode;
    }

    public String getCompanyCode() {
        return this.CompanyCode;
    }

    public void setCompanyCode(String CompanyCode) {
        this.CompanyCode = CompanyCode;
    }
}
