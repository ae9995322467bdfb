/*
 * Bundles the data for one consumption entry: the main consumption record, its product and service
 * detail lists, member card data, settlement items and extras, a barcode list and several flags.
 * It has no logic; each payload field and its matching flag are set separately, and nothing here
 * checks that they agree. Flags default to false, OrderType and IsExtensionOrder to 0, and kind to
 * 1.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import com.calvilia.maxxisscan.entity.DeliveryBarCodeKeyValue;

import java.util.List;

public class PostConsumptionEntry {

    private EShop_Consumption                     Main;
    private List<EShop_Consumption_Details_prod>  ConsumptionPrdctMs;
    private List<EShop_Consumption_Details_Serv>  ConsumptionSrvMs;
    private List<EShop_Customer_MemberCard_Details> CardDetails;
    private EShop_Customer_MemberCard                   Card;
    /**
     * Setting OrderExtend doesn't set this flag, and the flag can be true while OrderExtend is
     * null; callers must keep the pair consistent.
     */
    private boolean                            IsUpdateOrderExtend;

    /**
     * The field has the same name as its type, which Java allows: in type positions the name still
     * means the class, while in expressions inside this class it means the field.
     */
    private List<OrderBringItem> OrderBringItem;
    private boolean              IsUpdateOrderBringItem;
    private OrderExtend          OrderExtend;
    private boolean              IsOtherAmount;
    private boolean              IsBringItems;
    private int                  OrderType;

    /**
     * Public and without accessors, so it is read and written directly; as an int it starts at 0.
     */
    public int IsExtensionOrder;

    private String                                CacheCode;
    private List<DeliveryBarCodeKeyValue>         BarCodeList;//防扫码
    private boolean                               IsSubmit;//是否提交订单

    /**
     * Not tied to the kind on Part; both default to 1 but are set independently.
     */
    private int kind = 1;//1通用 2 防伪

    public List<DeliveryBarCodeKeyValue> getBarCodeList() {
        return BarCodeList;
    }

    public void setBarCodeList(List<DeliveryBarCodeKeyValue> barCodeList) {
        BarCodeList = barCodeList;
    }

    public String getCacheCode() {
        return CacheCode;
    }

    public void setCacheCode(String cacheCode) {
        CacheCode = cacheCode;
    }

    public boolean isSubmit() {
        return IsSubmit;
    }

    public void setSubmit(boolean submit) {
        IsSubmit = submit;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public EShop_Consumption getMain() {
        return Main;
    }

    public void setMain(EShop_Consumption main) {
        Main = main;
    }

    public List<EShop_Consumption_Details_prod> getConsumptionPrdctMs() {
        return ConsumptionPrdctMs;
    }

    public void setConsumptionPrdctMs(List<EShop_Consumption_Details_prod> consumptionPrdctMs) {
        ConsumptionPrdctMs = consumptionPrdctMs;
    }

    public List<EShop_Consumption_Details_Serv> getConsumptionSrvMs() {
        return ConsumptionSrvMs;
    }

    public void setConsumptionSrvMs(List<EShop_Consumption_Details_Serv> consumptionSrvMs) {
        ConsumptionSrvMs = consumptionSrvMs;
    }

    public List<EShop_Customer_MemberCard_Details> getCardDetails() {
        return CardDetails;
    }

    public void setCardDetails(List<EShop_Customer_MemberCard_Details> cardDetails) {
        CardDetails = cardDetails;
    }

    public EShop_Customer_MemberCard getCard() {
        return Card;
    }

    public void setCard(EShop_Customer_MemberCard card) {
        Card = card;
    }

    /**
     * Accessor names differ by flag: isUpdateOrderExtend and isSubmit drop the Is prefix while
     * getIsOtherAmount keeps it, so bean tools derive property names such as updateOrderExtend and
     * isOtherAmount.
     */
    public boolean isUpdateOrderExtend() {
        return IsUpdateOrderExtend;
    }

    public void setUpdateOrderExtend(boolean updateOrderExtend) {
        IsUpdateOrderExtend = updateOrderExtend;
    }

    /**
     * Returns the stored list itself; it is null until set, so check before iterating.
     */
    public List<OrderBringItem> getOrderBringItem() {
        return OrderBringItem;
    }

    public void setOrderBringItem(List<OrderBringItem> orderBringItem) {
        OrderBringItem = orderBringItem;
    }

    public boolean isUpdateOrderBringItem() {
        return IsUpdateOrderBringItem;
    }

    public void setUpdateOrderBringItem(boolean updateOrderBringItem) {
        IsUpdateOrderBringItem = updateOrderBringItem;
    }

    public OrderExtend getOrderExtend() {
        return OrderExtend;
    }

    public void setOrderExtend(OrderExtend orderExtend) {
        OrderExtend = orderExtend;
    }

    public boolean getIsOtherAmount() {
        return IsOtherAmount;
    }

    public void setIsOtherAmount(boolean otherAmount) {
        IsOtherAmount = otherAmount;
    }

    public boolean getIsBringItems() {
        return IsBringItems;
    }

    public void setIsBringItems(boolean bringItems) {
        IsBringItems = bringItems;
    }

    public int getOrderType() {
        return OrderType;
    }

    public void setOrderType(int orderType) {
        OrderType = orderType;
    }
}
