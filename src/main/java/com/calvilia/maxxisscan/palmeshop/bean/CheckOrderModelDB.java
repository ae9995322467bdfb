package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

/**
 * A reception (car check) kept in the local history store: its row id and the check order.
 */
public class CheckOrderModelDB implements Serializable {
    /**
     * Row id in the local store. As an int it reads 0 until set.
     */
    private int id;
    private CheckOrderModel checkOrderModel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public CheckOrderModel getCheckOrderModel() {
        return checkOrderModel;
    }

    public void setCheckOrderModel(CheckOrderModel checkOrderModel) {
        this.checkOrderModel = checkOrderModel;
    }
}
