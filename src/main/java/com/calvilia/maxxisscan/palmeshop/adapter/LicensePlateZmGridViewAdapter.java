/*
 * Adds no behaviour: the strings and context go straight to LicensePlateSfGridViewAdapter, which
 * draws every key.
 */
package com.calvilia.maxxisscan.palmeshop.adapter;

import android.content.Context;

/**
 * 车牌键盘，字母Adapter
 */
public class LicensePlateZmGridViewAdapter extends LicensePlateSfGridViewAdapter {

    public LicensePlateZmGridViewAdapter(String[] strings, Context context) {
        super(strings, context);
    }
}
