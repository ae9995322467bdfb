/*
 * Each cell is a reception_car_gridview_item whose text view shows getCarCode of the car at that
 * position. Recycled cells are reused and only relabelled.
 */
package com.calvilia.maxxisscan.palmeshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.Car;

import java.util.List;

/**
 * The reception screen's grid of the customer's cars: one cell per car with its plate. The list is
 * the screen's own, refilled in place before notifyDataSetChanged.
 */
public class ReceptionCarGridViewAdapter extends BaseAdapter {

    /**
     * Built once from the constructor's context and reused for every cell.
     */
    private final LayoutInflater inflater;
    private final List<Car> carList;

    public ReceptionCarGridViewAdapter(Context context, List<Car> carList) {
        this.inflater = LayoutInflater.from(context);
        this.carList = carList;
    }

    @Override
    public int getCount() {
        return carList.size();
    }

    @Override
    public Object getItem(int position) {
        return carList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only for a new cell; a recycled cell keeps its layout, and only its plate text
        // is replaced below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.reception_car_gridview_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_rcgi_carCode)).setText(carList.get(position).getCarCode());
        return convertView;
    }
}
