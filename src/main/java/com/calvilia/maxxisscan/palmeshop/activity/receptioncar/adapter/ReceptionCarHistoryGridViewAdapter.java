/*
 * Shows one grid cell per stored check with the car's plate, and reuses recycled cells.
 */
package com.calvilia.maxxisscan.palmeshop.activity.receptioncar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.CheckOrderModel;
import com.calvilia.maxxisscan.palmeshop.bean.CheckOrderModelDB;

import java.util.List;

/**
 * The reception screen's recent-visits grid: one cell per stored vehicle check, showing the car's
 * plate. The list is the screen's own.
 */
public class ReceptionCarHistoryGridViewAdapter extends BaseAdapter {

    /**
     * Read on every call, so changes made by the screen appear after notifyDataSetChanged.
     */
    private final List<CheckOrderModelDB> list;
    private final LayoutInflater inflater;

    public ReceptionCarHistoryGridViewAdapter(List<CheckOrderModelDB> list, Context context) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused; its text is always overwritten below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.reception_car_history_gridview_item, parent, false);
        }
        CheckOrderModel model = list.get(position).getCheckOrderModel();
        // A record with no model or no car gives an empty cell instead of failing.
        String carCode = model != null && model.getCar() != null ? model.getCar().getCarCode() : "";
        ((TextView) convertView.findViewById(R.id.tv_rchgi_carCode)).setText(carCode);
        return convertView;
    }
}
