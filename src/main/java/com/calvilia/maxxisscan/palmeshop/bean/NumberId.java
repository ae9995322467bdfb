/*
 * Pairs a text Id with an int Number, both without checks; Number stays 0 until set.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class NumberId implements Serializable {
    private String Id;
    private int Number;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int number) {
        this.Number = number;
    }
}
