/*
 * A grid adapter for the plate keyboard's letter and number keys, one cell per string in the given
 * array. Views are recycled through their tag, so every call resets background, colour and
 * visibility for the current key. "O" and "I" get the E3E3E3 colour and the
 * license_plate_sf_select_false background. "删除" shows the delete icon, and "*" hides its cell.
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

/**
 * 车牌键盘，数字，字母Adapter
 */
public class LicensePlateSzGridViewAdapter extends BaseAdapter {

    String[] strings;
    Context context;

    public LicensePlateSzGridViewAdapter(String[] strings, Context context) {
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
        LicensePlateSzViewHolder h;
        // The holder is created with the view and stored in its tag, so later calls reuse the
        // looked-up children.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.license_plate_sz_gridview_item, parent, false);
            h = new LicensePlateSzViewHolder();
            h.tv_lp_sz = (TextView) convertView.findViewById(R.id.tv_lp_sz);
            h.ll_lp_sz = (LinearLayout) convertView.findViewById(R.id.ll_lp_sz);
            h.iv_lp_delete = (ImageView) convertView.findViewById(R.id.iv_lp_delete);
            h.ll_lp_sz_null = (LinearLayout) convertView.findViewById(R.id.ll_lp_sz_null);
            convertView.setTag(h);
        } else {
            h = (LicensePlateSzViewHolder) convertView.getTag();
        }
        h.tv_lp_sz.setText(strings[i]);
        // "O" and "I" are styled with the select_false background and E3E3E3 text, and every other
        // key with orange. Both branches set both properties, so a recycled cell never keeps the
        // wrong style. This only changes appearance; clicks are not blocked here.
        if (strings[i].equals("O") || strings[i].equals("I")) {
            h.ll_lp_sz.setBackgroundResource(R.drawable.license_plate_sf_select_false);
            h.tv_lp_sz.setTextColor(context.getResources().getColor(R.color.E3E3E3));
        } else {
            h.ll_lp_sz.setBackgroundResource(R.drawable.license_plate_sf_select);
            h.tv_lp_sz.setTextColor(context.getResources().getColor(R.color.orange));
        }
        // For "删除" the text is hidden and the delete image is shown. The else branch undoes this
        // for recycled cells.
        if (strings[i].equals("删除")) {
            h.tv_lp_sz.setVisibility(View.GONE);
            h.iv_lp_delete.setVisibility(View.VISIBLE);
        } else {
            h.tv_lp_sz.setVisibility(View.VISIBLE);
            h.iv_lp_delete.setVisibility(View.GONE);
        }

        // "*" hides the key, leaving an empty cell. The other branch shows ll_lp_sz again, so a
        // recycled view that once showed "*" displays its key.
        if (strings[i].equals("*")) {
            h.ll_lp_sz.setVisibility(View.GONE);
        } else {
            h.ll_lp_sz.setVisibility(View.VISIBLE);
            h.ll_lp_sz_null.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class LicensePlateSzViewHolder {
        TextView tv_lp_sz;
        LinearLayout ll_lp_sz, ll_lp_sz_null;
        ImageView iv_lp_delete;
    }
}
