/*
 * Holds one check item within a check model: its own, parent and model ids, element and item
 * names, a method name, standard and unit, and three boolean switches, each with a value field of
 * matching name. Values are returned exactly as set. The class is Serializable with a fixed
 * serialVersionUID.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

/**
 * 车辆检查单子项检查项对应的Bean
 */

public class CarCheckModelItem implements Serializable {
    /**
     * Keeps stream compatibility when compatible fields are added; changing this number stops
     * previously serialized items from loading.
     */
    private static final long serialVersionUID = 5518214764694713893L;

    private String CarCheckItemId;
    private String ElementName;
    /**
     * ParentId, Id, CarCheckItemId and CarCheckModelId are all strings, and nothing here checks
     * that ParentId refers to another loaded item or that CarCheckModelId matches the owning
     * model.
     */
    private String ParentId;
    private String CarCheckItemName;
    private String BigItemName;
    private String Id;
    private String CarCheckModelId;
    /**
     * CheckMethod, CheckNumber and CheckResult are flags that default to false; their values live
     * in separate fields below, and setting a flag neither clears nor fills its value.
     */
    private boolean CheckMethod;
    private boolean CheckNumber;
    private String CarCheckElementId;
    private boolean CheckResult;
    private String CheckMethodName;
    private String Standard;
    private String Unit;
    /**
     * CheckResultValue is a primitive int that reads 0 when unset, while CheckNumberValue and
     * CheckMethodValue are strings that read null, so an unset result cannot be told apart from a
     * stored 0.
     */
    private int CheckResultValue;
    private String CheckNumberValue;
    private String CheckMethodValue;

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getCarCheckItemId() {
        return CarCheckItemId;
    }

    public void setCarCheckItemId(String CarCheckItemId) {
        this.CarCheckItemId = CarCheckItemId;
    }

    public String getElementName() {
        return ElementName;
    }

    public void setElementName(String ElementName) {
        this.ElementName = ElementName;
    }

    public String getCarCheckItemName() {
        return CarCheckItemName;
    }

    public void setCarCheckItemName(String CarCheckItemName) {
        this.CarCheckItemName = CarCheckItemName;
    }

    public String getBigItemName() {
        return BigItemName;
    }

    public void setBigItemName(String BigItemName) {
        this.BigItemName = BigItemName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getCarCheckModelId() {
        return CarCheckModelId;
    }

    public void setCarCheckModelId(String CarCheckModelId) {
        this.CarCheckModelId = CarCheckModelId;
    }

    /**
     * The flags are read through getCheckMethod rather than isCheckMethod; JavaBeans introspection
     * accepts either prefix for a boolean, so the property is still named checkMethod.
     */
    public boolean getCheckMethod() {
        return CheckMethod;
    }

    public void setCheckMethod(boolean CheckMethod) {
        this.CheckMethod = CheckMethod;
    }

    public boolean getCheckNumber() {
        return CheckNumber;
    }

    public void setCheckNumber(boolean CheckNumber) {
        this.CheckNumber = CheckNumber;
    }

    public String getCarCheckElementId() {
        return CarCheckElementId;
    }

    public void setCarCheckElementId(String CarCheckElementId) {
        this.CarCheckElementId = CarCheckElementId;
    }

    public boolean getCheckResult() {
        return CheckResult;
    }

    public void setCheckResult(boolean CheckResult) {
        this.CheckResult = CheckResult;
    }

    public String getCheckMethodName() {
        return CheckMethodName;
    }

    public void setCheckMethodName(String CheckMethodName) {
        this.CheckMethodName = CheckMethodName;
    }

    public String getStandard() {
        return Standard;
    }

    public void setStandard(String Standard) {
        this.Standard = Standard;
    }

    public int getCheckResultValue() {
        return CheckResultValue;
    }

    public void setCheckResultValue(int CheckResultValue) {
        this.CheckResultValue = CheckResultValue;
    }

    public String getCheckNumberValue() {
        return CheckNumberValue;
    }

    public void setCheckNumberValue(String CheckNumberValue) {
        this.CheckNumberValue = CheckNumberValue;
    }

    public String getCheckMethodValue() {
        return CheckMethodValue;
    }

    public void setCheckMethodValue(String CheckMethodValue) {
        this.CheckMethodValue = CheckMethodValue;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }
}
