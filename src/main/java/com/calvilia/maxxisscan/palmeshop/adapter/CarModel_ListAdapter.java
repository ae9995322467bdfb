/*
 * Adapts a list of CarBrand entries into list rows, each showing the entry's getCateName text.
 * getView inflates car_model_list_item only when no recycled row is given, keeps a holder in the
 * row tag, and rebinds the name on every call. The adapter keeps the passed list itself, so
 * changes to that list appear after notifyDataSetChanged.
 */
package com.calvilia.maxxisscan.palmeshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.CarBrand;

import java.util.List;

public class CarModel_ListAdapter extends BaseAdapter {
    Context context;
    List<CarBrand> carBrandList;
    LayoutInflater layoutInflater;

    public CarModel_ListAdapter(Context context, List<CarBrand> carBrandList) {
        this.context = context;
        this.carBrandList = carBrandList;
        layoutInflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return carBrandList.size();
    }

    @Override
    public Object getItem(int i) {
        return carBrandList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow positions rather than entries.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CarModelViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.car_model_list_item, null);
            holder = new CarModelViewHolder();
            holder.tv_car_model_name = (TextView) view.findViewById(R.id.tv_car_model_name);
            view.setTag(holder);
        } else {
            holder = (CarModelViewHolder) view.getTag();
        }
        holder.tv_car_model_name.setText(carBrandList.get(i).getCateName());
        return view;
    }

    class CarModelViewHolder {
        TextView tv_car_model_name;
    }
}
