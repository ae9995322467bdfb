/*
 * Holds the cart's ShoppinCartModel lines in CarList, exposed through getList and setList, which
 * keep the caller's reference.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ShoppinCart  implements Serializable {
    private ArrayList<ShoppinCartModel> CarList;


    public ArrayList<ShoppinCartModel> getList() {
        return CarList;
    }

    public void setList(ArrayList<ShoppinCartModel> CarList) {
        this.CarList = CarList;
    }
}
