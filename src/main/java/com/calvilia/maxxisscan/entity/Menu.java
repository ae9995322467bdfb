/*
 * Holds a Name and an int Res, and both are supplied through the only constructor.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

public class Menu implements Serializable {
    private String Name;
    private int Res;

    /**
     * With no no-argument constructor declared, every Menu must be created with both values given.
     */
    public Menu(String name, int res) {
        Name = name;
        Res = res;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getRes() {
        return Res;
    }

    public void setRes(int res) {
        Res = res;
    }
}
