package com.calvilia.maxxisscan.palmeshop.bean;

/**
 * One entry of the vehicle-condition check menu: its id, name and icon.
 */
public class VehicleConditionCheckMenu {
    private int id;
    private String name;
    /**
     * The icon is kept as an int id, not as an image.
     */
    private int imageId;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
