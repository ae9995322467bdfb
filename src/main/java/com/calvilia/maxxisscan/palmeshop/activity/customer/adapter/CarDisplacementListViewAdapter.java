/*
 * Lists displacement entries, held as CarBrand objects, in a list row that shows only
 * getCateName(). Rows are recycled through a view holder stored in each row's tag.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.CarBrand;

import java.util.List;

/**
 * 汽车排量适配器
 */

public class CarDisplacementListViewAdapter extends BaseAdapter {

    Context context;
    LayoutInflater layoutInflater;

    /**
     * Shared with the caller by reference; getCount and getView read it on every call, so it must
     * stay non-null and positions must stay within its size.
     */
    List<CarBrand> carDisplacementList;

    public CarDisplacementListViewAdapter(Context context, List<CarBrand> carDisplacementList) {
        this.context = context;
        this.carDisplacementList = carDisplacementList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return carDisplacementList.size();
    }

    @Override
    public Object getItem(int position) {
        return carDisplacementList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        CarDisplacementViewHolder carDisplacementViewHolder;
        if (convertView == null) {
            // Inflates car_model_list_item, the same row layout the year adapter uses, and caches
            // its single TextView in the holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.car_model_list_item, null);
            carDisplacementViewHolder = new CarDisplacementViewHolder();

            carDisplacementViewHolder.tv_car_model_name = (TextView) convertView.findViewById(R.id.tv_car_model_name);
            convertView.setTag(carDisplacementViewHolder);
        } else {
            // A recycled row already carries its holder, so no lookup is repeated.
            carDisplacementViewHolder = (CarDisplacementViewHolder) convertView.getTag();
        }
        //如果不是电动车
        if (!carDisplacementList.get(position).getCateName().equals("电动")) {
            carDisplacementViewHolder.tv_car_model_name.setText(carDisplacementList.get(position).getCateName());
        } else {
            carDisplacementViewHolder.tv_car_model_name.setText(carDisplacementList.get(position).getCateName());
        }
        return convertView;
    }

    class CarDisplacementViewHolder {
        private TextView tv_car_model_name;
    }
}
