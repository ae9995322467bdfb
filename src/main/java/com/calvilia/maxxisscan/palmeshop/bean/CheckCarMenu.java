package com.calvilia.maxxisscan.palmeshop.bean;

/**
 * One entry of the check-car category menu: its id (matched against template items' parentId),
 * name, count of failed items, icon and whether it is the selected entry.
 */
public class CheckCarMenu {

    /**
     * Id, name and icon have no setters and are fixed at construction; only the failed count and
     * the selection change later.
     */
    private int id;
    private String menuName;
    /**
     * No bounds check: any int is accepted, negatives included.
     */
    private int errorNumber;
    private int iconId;
    private boolean select;

    public CheckCarMenu(int id, String menuName, int errorNumber, int iconId, boolean select) {
        this.id = id;
        this.menuName = menuName;
        this.errorNumber = errorNumber;
        this.iconId = iconId;
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public String getMenuName() {
        return menuName;
    }

    public int getErrorNumber() {
        return errorNumber;
    }

    public void setErrorNumber(int errorNumber) {
        this.errorNumber = errorNumber;
    }

    public int getIconId() {
        return iconId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
