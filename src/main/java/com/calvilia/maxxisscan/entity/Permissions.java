package com.calvilia.maxxisscan.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One permission of an employee (GetCustOfPower's ChildPower tree): its code (Value), its name (Text),
 * whether the employee holds it (Selected), its child permissions; isShow: the children are unfolded.
 */
public class Permissions implements Serializable {

    private String Value;
    private String Text;
    private boolean Selected;
    /**
     * May be null when never set; a walk over the tree recurses through it and must check for
     * null.
     */
    private ArrayList<Permissions> ChildPower;
    public boolean isShow;

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    /**
     * Returns the list itself, so edits to it change this node.
     */
    public ArrayList<Permissions> getChildPower() {
        return ChildPower;
    }

    public void setChildPower(ArrayList<Permissions> childPower) {
        ChildPower = childPower;
    }
}
