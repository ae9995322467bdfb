package com.calvilia.maxxisscan.palmeshop.adapter;

import android.content.Context;

/**
 * 车牌键盘，省份Adapter: the keys of the plate screen's province grid, drawn as the keyboard's provinces.
 */
public class LicensePlateSfGridViewAdapter extends KeyboardProvincesGridViewAdapter {

    /**
     * All drawing comes from KeyboardProvincesGridViewAdapter.
     */
    public LicensePlateSfGridViewAdapter(String[] strings, Context context) {
        super(strings, context);
    }
}
