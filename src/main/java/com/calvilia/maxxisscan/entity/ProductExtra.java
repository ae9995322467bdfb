/*
 * Wraps a public, mutable list of Product records, which is null until assigned.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductExtra implements Serializable {

    public ArrayList<Product> list;
}
