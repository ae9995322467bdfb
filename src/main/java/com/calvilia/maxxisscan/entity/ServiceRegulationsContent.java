/*
 * Holds one service item as a Serializable bean whose accessors read and write fields without
 * checks. ItemCost and the two counts are ints. Nothing here keeps SelectNumber at or below
 * ItemNumber or derives a total cost from them, so ItemNumber 3 with SelectNumber 5 is stored as
 * set. Unset counts and cost read as 0.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

/**
 * 开启商单状态---服务规定信息实体类
 */

public class ServiceRegulationsContent implements Serializable {
    private String ItemId; //服务项ID
    private String ItemName; //服务项名称
    private int ItemNumber; //服务项数量
    private int ItemCost; //服务费用
    private int SelectNumber; //已选数量
    private String ItemImage; //服务项图片地址

    public int getSelectNumber() {
        return SelectNumber;
    }

    public void setSelectNumber(int selectNumber) {
        SelectNumber = selectNumber;
    }

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public int getItemNumber() {
        return ItemNumber;
    }

    public void setItemNumber(int itemNumber) {
        ItemNumber = itemNumber;
    }

    public int getItemCost() {
        return ItemCost;
    }

    public void setItemCost(int itemCost) {
        ItemCost = itemCost;
    }

    public String getItemImage() {
        return ItemImage;
    }

    public void setItemImage(String itemImage) {
        ItemImage = itemImage;
    }
}
