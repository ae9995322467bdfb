/*
 * Holds one item of a check order as plain mutable state: ids, texts, flags, a list of
 * CheckOrderItemElement entries and three lists of ImageOfObj, each read and written only through
 * its getter and setter. No method computes anything or checks its input. Every reference field
 * starts null and the two booleans start false. A setter stores exactly the reference it is given,
 * lists included, so later changes to a passed list show through the getter. Because the class is
 * Serializable, writing an instance with Java serialization also needs every object reachable from
 * its lists to be serializable.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;
import java.util.List;

public class CheckOrderItem implements Serializable {
    /**
     * Fixed stream id; changing it makes instances written under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -251001507594521501L;
    private String CheckOrderItemId;
    private String CarCheckItemId;
    private String Remark;
    private String ErrorDescription;
    /**
     * Kept as raw text; nothing here parses or checks this time, nor the mileage held in
     * NextMileage.
     */
    private String NextMaintainTime;
    private String CheckItem;
    private String IsRemind;
    private String CheckOrderId;
    private String CheckAdvice;
    private String NextMileage;
    private String ParentId;
    private String Video;

    private String CarCheckItemName;
    private String MaintainStatus;
    /**
     * Starts false; it is read and written through getIsSelect and setIsSelect, not through an
     * is-prefixed getter.
     */
    private boolean isSelect;
    /**
     * Exposed only as getState and setState, so code that goes through the accessors sees a
     * property named state while the field itself is Status.
     */
    private List<Integer> Status;

    private List<CheckOrderItemElement> Elements;
    /**
     * Starts false; its accessors are isChecked and setChecked, which drop the Is prefix of the
     * field name.
     */
    private boolean  IsChecked;
    /**
     * picList, deletepicList and addpicList are three independent lists, and nothing here keeps
     * them consistent with one another, so a caller that moves an image between them must update
     * each list itself.
     */
    private List<ImageOfObj> picList;
    private List<ImageOfObj> deletepicList;
    private List<ImageOfObj> addpicList;

    public List<CheckOrderItemElement> getElements() {
        return Elements;
    }

    public void setElements(List<CheckOrderItemElement> elements) {
        Elements = elements;
    }

    public List<ImageOfObj> getPicList() {
        return picList;
    }

    public void setPicList(List<ImageOfObj> picList) {
        this.picList = picList;
    }

    public List<ImageOfObj> getAddpicList() {
        return addpicList;
    }

    public void setAddpicList(List<ImageOfObj> addpicList) {
        this.addpicList = addpicList;
    }

    public List<ImageOfObj> getDeletepicList() {
        return deletepicList;
    }

    public void setDeletepicList(List<ImageOfObj> deletepicList) {
        this.deletepicList = deletepicList;
    }

    public String getCheckOrderItemId() {
        return CheckOrderItemId;
    }

    public void setCheckOrderItemId(String checkOrderItemId) {
        CheckOrderItemId = checkOrderItemId;
    }

    public String getCarCheckItemId() {
        return CarCheckItemId;
    }

    public void setCarCheckItemId(String carCheckItemId) {
        CarCheckItemId = carCheckItemId;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getErrorDescription() {
        return ErrorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        ErrorDescription = errorDescription;
    }

    public String getNextMaintainTime() {
        return NextMaintainTime;
    }

    public void setNextMaintainTime(String nextMaintainTime) {
        NextMaintainTime = nextMaintainTime;
    }

    public String getCheckItem() {
        return CheckItem;
    }

    public void setCheckItem(String checkItem) {
        CheckItem = checkItem;
    }

    public String getIsRemind() {
        return IsRemind;
    }

    public void setIsRemind(String isRemind) {
        IsRemind = isRemind;
    }

    public String getCheckOrderId() {
        return CheckOrderId;
    }

    public void setCheckOrderId(String checkOrderId) {
        CheckOrderId = checkOrderId;
    }

    public String getCheckAdvice() {
        return CheckAdvice;
    }

    public void setCheckAdvice(String checkAdvice) {
        CheckAdvice = checkAdvice;
    }

    public String getNextMileage() {
        return NextMileage;
    }

    public void setNextMileage(String nextMileage) {
        NextMileage = nextMileage;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public boolean isChecked() {
        return IsChecked;
    }

    public void setChecked(boolean checked) {
        IsChecked = checked;
    }

    public String getVideo() {
        return Video;
    }

    public void setVideo(String video) {
        Video = video;
    }

    public String getCarCheckItemName() {
        return CarCheckItemName;
    }

    public void setCarCheckItemName(String carCheckItemName) {
        CarCheckItemName = carCheckItemName;
    }

    public String getMaintainStatus() {
        return MaintainStatus;
    }

    public void setMaintainStatus(String maintainStatus) {
        MaintainStatus = maintainStatus;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Returns the Status list itself, not a copy, and null until setState is called.
     */
    public List<Integer> getState() {
        return Status;
    }

    public void setState(List<Integer> state) {
        Status = state;
    }
}
