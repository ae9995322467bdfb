/*
 * Groups a whole check order into one serializable object: a CheckCars main record, its list of
 * CheckCarsDetail items, the Car and Customer it concerns, three ImageOfObj lists and a
 * CheckOrderModelHistoryImage. Setters store the given references as they are and getters hand
 * them back. All fields therefore start null, and nothing here checks or copies them.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;
import java.util.List;

public class CheckOrderModel implements Serializable {
    private static final long serialVersionUID = -8291849545007262996L;

    private CheckCars MainOrder;
    private List<CheckCarsDetail> Items;
    /**
     * The field shares its name with its type; Java reads Car as the type in declarations and as
     * this field in expressions, so renaming either one needs care.
     */
    private Car Car;
    private Customer Consumer;
    /**
     * The same add, current and delete lists as in CheckOrderItem, kept here for the order as a
     * whole; nothing here merges them with the per-item lists.
     */
    private List<ImageOfObj> addpicList;
    private List<ImageOfObj> picList;
    private List<ImageOfObj> deletepicList;
    private CheckOrderModelHistoryImage checkOrderModelHistoryImage;


    public CheckCars getMainOrder() {
        return MainOrder;
    }

    public void setMainOrder(CheckCars mainOrder) {
        MainOrder = mainOrder;
    }

    public List<CheckCarsDetail> getItems() {
        return Items;
    }

    public void setItems(List<CheckCarsDetail> items) {
        Items = items;
    }

    public Car getCar() {
        return Car;
    }

    public void setCar(Car car) {
        Car = car;
    }

    public Customer getConsumer() {
        return Consumer;
    }

    public void setConsumer(Customer consumer) {
        Consumer = consumer;
    }

    public List<ImageOfObj> getAddpicList() {
        return addpicList;
    }

    public void setAddpicList(List<ImageOfObj> addpicList) {
        this.addpicList = addpicList;
    }

    public List<ImageOfObj> getPicList() {
        return picList;
    }

    public void setPicList(List<ImageOfObj> picList) {
        this.picList = picList;
    }

    public List<ImageOfObj> getDeletepicList() {
        return deletepicList;
    }

    public void setDeletepicList(List<ImageOfObj> deletepicList) {
        this.deletepicList = deletepicList;
    }

    public CheckOrderModelHistoryImage getCheckOrderModelHistoryImage() {
        return checkOrderModelHistoryImage;
    }

    public void setCheckOrderModelHistoryImage(CheckOrderModelHistoryImage checkOrderModelHistoryImage) {
        this.checkOrderModelHistoryImage = checkOrderModelHistoryImage;
    }
}
