/*
 * Bundles an order-creation payload: a cache code, the car owner's details and the list of bar
 * codes being entered. It is serializable, and the nested CarOwnerEntity and BarCodeEntity types
 * are serializable too, so the whole object graph can be serialized together.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;
import java.util.List;

public class CreateOrderEntity implements Serializable {
    private String CacheCode;

    public String getCacheCode() {
        return CacheCode;
    }

    public void setCacheCode(String cacheCode) {
        CacheCode = cacheCode;
    }

    public CarOwnerEntity getCarOwner() {
        return CarOwner;
    }

    public void setCarOwner(CarOwnerEntity carOwner) {
        CarOwner = carOwner;
    }

    private CarOwnerEntity CarOwner;

    public List<BarCodeEntity> getBarCodeInputDto() {
        return BarCodeInputDto;
    }

    public void setBarCodeInputDto(List<BarCodeEntity> barCodeInputDto) {
        BarCodeInputDto = barCodeInputDto;
    }

    private List<BarCodeEntity> BarCodeInputDto;


}
