package com.calvilia.maxxisscan.palmeshop.bean;

/**
 * One row of the local reception history (ReceptionCarHistoryDB): its row id and the vehicle check
 * order stored in it.
 */
public class CheckOrderModelDB {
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
