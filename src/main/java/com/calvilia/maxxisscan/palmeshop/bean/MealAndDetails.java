/*
 * Groups a card type with its detail rows, package items and discount items in one plain mutable
 * holder that does not implement Serializable.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.util.ArrayList;
import java.util.List;

public class MealAndDetails {
    //服务类别
    private EShop_MemberCard_Type Meal;
    //项目
    private List<EShop_MemberCard_Details> Details;
    //组合项目
    private List<CustCardPkgItem> PackageDisItemList;
    //价格折扣
    private List<DisItem> DisItems;


    public EShop_MemberCard_Type getMeal() {
        return Meal;
    }

    public void setMeal(EShop_MemberCard_Type meal) {
        Meal = meal;
    }

    public List<EShop_MemberCard_Details> getDetails() {
        return Details;
    }

    public void setDetails(List<EShop_MemberCard_Details> details) {
        Details = details;
    }

    public List<CustCardPkgItem> getPackageDisItemList() {
        return PackageDisItemList;
    }

    public void setPackageDisItemList(List<CustCardPkgItem> packageDisItemList) {
        PackageDisItemList = packageDisItemList;
    }

    /**
     * Creates and stores an empty list on the first call when none is set, so the result is never
     * null and items added to it stay in this object; after setDisItems(null) the next call
     * creates a fresh empty list.
     */
    public List<DisItem> getDisItems() {
        if (DisItems == null) {
            DisItems = new ArrayList<>();
        }
        return DisItems;
    }

    public void setDisItems(List<DisItem> disItems) {
        DisItems = disItems;
    }
}
