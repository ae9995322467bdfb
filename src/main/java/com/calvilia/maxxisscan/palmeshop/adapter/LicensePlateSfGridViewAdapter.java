package com.calvilia.maxxisscan.palmeshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;

/**
 * 车牌键盘，省份Adapter
 */
public class LicensePlateSfGridViewAdapter extends BaseAdapter {

    String[] strings;
    Context context;

    public LicensePlateSfGridViewAdapter(String[] strings, Context context) {
        this.strings = strings;
        this.context = context;
    }

    @Override
    public int getCount() {
        return strings.length;
    }

    @Override
    public Object getItem(int i) {
        return strings[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.license_plate_sf_gridview_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_lp_sf)).setText(strings[i]);
        return convertView;
    }
}
