/*
 * A grid adapter that shows one key per entry of a string array, as used for province-abbreviation
 * keys on a plate keyboard. Rows are recycled through the view tag, and each entry is shown as
 * text except "删除", which shows an image instead.
 */
package com.calvilia.maxxisscan.palmeshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;

/** 省份简称 */
public class KeyboardProvincesGridViewAdapter extends BaseAdapter {

    String[] strings;
    Context context;

    /**
     * The array is kept as given, so its order and length set the grid's cells; a null array would
     * fail in getCount.
     */
    public KeyboardProvincesGridViewAdapter(String[] strings, Context context) {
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
        KeyboardProvincesViewHolder h;
        // A new view and holder are built only when no recycled view is supplied; otherwise the
        // holder comes from the tag set here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.license_plate_sf_gridview_item, parent, false);
            h = new KeyboardProvincesViewHolder();
            h.tv_lp_sf = (TextView) convertView.findViewById(R.id.tv_lp_sf);
            h.ll_lp_sf = (LinearLayout) convertView.findViewById(R.id.ll_lp_sf);
            h.iv_lp_sf = (ImageView) convertView.findViewById(R.id.iv_lp_sf);
            convertView.setTag(h);
        } else {
            h = (KeyboardProvincesViewHolder) convertView.getTag();
        }
        h.tv_lp_sf.setText(strings[i]);
        // Both visibilities are set in each branch, so a recycled cell that once showed "删除" shows
        // text again. The text is still set even when it is hidden.
        if (strings[i].equals("删除")) {
            h.tv_lp_sf.setVisibility(View.GONE);
            h.iv_lp_sf.setVisibility(View.VISIBLE);
        } else {
            h.tv_lp_sf.setVisibility(View.VISIBLE);
            h.iv_lp_sf.setVisibility(View.GONE);
        }
        return convertView;
    }

    class KeyboardProvincesViewHolder {
        TextView tv_lp_sf;
        LinearLayout ll_lp_sf;
        ImageView iv_lp_sf;
    }

}
