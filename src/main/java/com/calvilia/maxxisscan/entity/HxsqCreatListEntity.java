/*
 * Serializable barcode entry that holds an end-product code, a cycle value, the barcode and a list
 * of HxsqCreatImgListEntity image URLs; HxsqCreatEntity keeps a list of these.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;
import java.util.List;

public class HxsqCreatListEntity implements Serializable {
    private String EndProductCode;
    /**
     * The CyleNum value is a String, so any leading zeros or non-digit text are kept as given.
     */
    private String CyleNum;
    private String BarCode;
    /**
     * Null until setBarCodeUrl runs; the same list reference is stored and returned.
     */
    private List<HxsqCreatImgListEntity> BarCodeUrl;

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getEndProductCode() {
        return EndProductCode;
    }

    public void setEndProductCode(String endProductCode) {
        EndProductCode = endProductCode;
    }

    public String getCyleNum() {
        return CyleNum;
    }

    public void setCyleNum(String cyleNum) {
        CyleNum = cyleNum;
    }

    public List<HxsqCreatImgListEntity> getBarCodeUrl() {
        return BarCodeUrl;
    }

    public void setBarCodeUrl(List<HxsqCreatImgListEntity> barCodeUrl) {
        BarCodeUrl = barCodeUrl;
    }
}
