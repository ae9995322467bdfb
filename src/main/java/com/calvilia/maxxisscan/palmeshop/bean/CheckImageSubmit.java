/*
 * Carries one image to submit for a vehicle check item as a plain, non-serializable bean: the item
 * and element ids and names, its parent item, the related check order item, and the image URL as
 * text. Every accessor only reads or writes its field.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

public class CheckImageSubmit {

    private String ParentId;
    private String CarCheckElementId;
    private String CarCheckItemId;
    private String CarCheckItemName;
    private String ParentName;
    /**
     * This is the only lowercase field, so a mapper matching by field name looks for imageUrl
     * while the other keys keep their leading capital.
     */
    private String imageUrl;
    private String CheckOrderItemId;

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getCarCheckItemId() {
        return CarCheckItemId;
    }

    public void setCarCheckItemId(String carCheckItemId) {
        CarCheckItemId = carCheckItemId;
    }

    public String getCarCheckElementId() {
        return CarCheckElementId;
    }

    public void setCarCheckElementId(String carCheckElementId) {
        CarCheckElementId = carCheckElementId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getParentName() {
        return ParentName;
    }

    public void setParentName(String parentName) {
        ParentName = parentName;
    }

    public String getCarCheckItemName() {
        return CarCheckItemName;
    }

    public void setCarCheckItemName(String carCheckItemName) {
        CarCheckItemName = carCheckItemName;
    }

    public String getCheckOrderItemId() {
        return CheckOrderItemId;
    }

    public void setCheckOrderItemId(String checkOrderItemId) {
        CheckOrderItemId = checkOrderItemId;
    }
}
