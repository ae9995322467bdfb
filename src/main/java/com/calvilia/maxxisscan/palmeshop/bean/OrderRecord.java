/*
 * Groups the parts of one order into a single Serializable object with plain accessors and no
 * logic; serialising it writes the whole graph of customer, car, card, item and settlement objects
 * it points to.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 订单对象，包括客户、车辆、工单、项目
 */
public class OrderRecord implements Serializable {
     /**
      * Java serialisation checks this value on read; a stream carrying a different value fails
      * with InvalidClassException.
      */
     private static final long serialVersionUID = 8870126934020098845L;

    /**
     * 用户信息
     */
    private Customer customer;
    /**
     * 车辆信息
     */
    private Car car;
    /**
     * 服务接待信息
     */
    private OrderHelper orderHelper;
    /**
     * 订单使用的会员卡
     */
    private MemberCard memberCard;
    /**
     * 用户的会员列表
     */
    private List<MemberCard> memberCardList;

    /**
     * 订单的结算项目
     */
    private HashMap<String, ProdItemModel> prodItemModelMap;

    /**
     * 施工结算信息
     */
    private List<OrderBringItem> orderBringItems;
    /**
     * 获取施工结算的附加信息
     */
    private OrderExtend orderExtend;


    /**
     * Returns the stored list itself, not a copy; memberCard is set separately and is not checked
     * to be one of these entries.
     */
    public List<MemberCard> getMemberCardList() {
        return memberCardList;
    }

    public void setMemberCardList(List<MemberCard> memberCardList) {
        this.memberCardList = memberCardList;
    }

    /**
     * Each referenced object that is not null must itself be Serializable, or writing the record
     * throws NotSerializableException.
     */
    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public Car getCar() {
        return car;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    public OrderHelper getOrderHelper() {
        return orderHelper;
    }

    public void setOrderHelper(OrderHelper orderHelper) {
        this.orderHelper = orderHelper;
    }

    public MemberCard getMemberCard() {
        return memberCard;
    }

    public void setMemberCard(MemberCard memberCard) {
        this.memberCard = memberCard;
    }

    /**
     * Typed as HashMap rather than Map, so the setter accepts only HashMap or its subclasses; the
     * map is returned as is, and the meaning of its string keys is not set here.
     */
    public HashMap<String, ProdItemModel> getProdItemModelMap() {
        return prodItemModelMap;
    }

    public void setProdItemModelMap(HashMap<String, ProdItemModel> prodItemModelMap) {
        this.prodItemModelMap = prodItemModelMap;
    }

    public List<OrderBringItem> getOrderBringItems() {
        return orderBringItems;
    }

    public void setOrderBringItems(List<OrderBringItem> orderBringItems) {
        this.orderBringItems = orderBringItems;
    }

    public OrderExtend getOrderExtend() {
        return orderExtend;
    }

    public void setOrderExtend(OrderExtend orderExtend) {
        this.orderExtend = orderExtend;
    }
}
