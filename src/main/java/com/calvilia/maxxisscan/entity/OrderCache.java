/*
 * Serializable snapshot of an order in progress. It bundles a car owner, new barcode inputs, a
 * consumer entry, delivery barcodes (an OrderBarCodeRequest) and contact and car details with a
 * cache code, version, id, creation time and remarks. Nested objects are kept by reference, so
 * changes to them after setting show through the cache.
 */
package com.calvilia.maxxisscan.entity;

import com.calvilia.maxxisscan.palmeshop.bean.ConsumerEntrySave;

import java.io.Serializable;
import java.util.List;

public class OrderCache implements Serializable {

    /**
     * Null until set; the object is stored by reference.
     */
    private CarOwnerEntity NewCarOwner;
    /**
     * A list of BarCodeEntity items, null until set and shared by reference with the caller.
     */
    private List<BarCodeEntity> NewBarCodeInputDto;
    /**
     * Version is a primitive int, so an unset cache reports 0; nothing here increments it.
     */
    private int Version;
    private String CacheCode;
    /**
     * CreateTime is a plain string with no format check.
     */
    private String CreateTime;
    private String ID;
    private String Mobile;
    private String CarCode;
    /**
     * Consumer entry and delivery barcodes are independent parts; the cache does not check that
     * their barcodes match NewBarCodeInputDto.
     */
    private ConsumerEntrySave ConsumerEntry;
    /**
     * Holds the shop id and the list of OrderBarCodeItem lines together in one object.
     */
    private OrderBarCodeRequest DeliveryBarCode;
    private String Remarks;

    public CarOwnerEntity getNewCarOwner() {
        return NewCarOwner;
    }

    public void setNewCarOwner(CarOwnerEntity newCarOwner) {
        NewCarOwner = newCarOwner;
    }

    public List<BarCodeEntity> getNewBarCodeInputDto() {
        return NewBarCodeInputDto;
    }

    public void setNewBarCodeInputDto(List<BarCodeEntity> newBarCodeInputDto) {
        NewBarCodeInputDto = newBarCodeInputDto;
    }

    public int getVersion() {
        return Version;
    }

    public void setVersion(int version) {
        Version = version;
    }

    public String getCacheCode() {
        return CacheCode;
    }

    public void setCacheCode(String cacheCode) {
        CacheCode = cacheCode;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getID() {
        return ID;
    }

    /**
     * The parameter has the same name as the field, so this.ID is needed; without it the
     * assignment would only set the parameter.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getCarCode() {
        return CarCode;
    }

    public void setCarCode(String carCode) {
        CarCode = carCode;
    }

    public ConsumerEntrySave getConsumerEntry() {
        return ConsumerEntry;
    }

    public void setConsumerEntry(ConsumerEntrySave consumerEntry) {
        ConsumerEntry = consumerEntry;
    }

    public OrderBarCodeRequest getDeliveryBarCode() {
        return DeliveryBarCode;
    }

    public void setDeliveryBarCode(OrderBarCodeRequest deliveryBarCode) {
        DeliveryBarCode = deliveryBarCode;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }
}
