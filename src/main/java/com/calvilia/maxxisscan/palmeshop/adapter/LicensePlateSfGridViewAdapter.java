package com.calvilia.maxxisscan.palmeshop.adapter;

import android.content.Context;

/**
 * 车牌键盘，省份Adapter: the licence-plate screen's province keys, the same keys the province keyboard
 * view shows.
 */
public class LicensePlateSfGridViewAdapter extends KeyboardProvincesGridViewAdapter {

    public LicensePlateSfGridViewAdapter(String[] strings, Context context) {
        super(strings, context);
    }
}
