/*
 * Lists production years or model-year entries, held as CarBrand objects, with each row showing
 * getCateName() in the shared car_model_list_item layout. A view holder kept in the row's tag lets
 * recycled rows skip the findViewById lookup.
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
 * 汽车年份、车型年款适配器
 */

public class CarYearProductionListViewAdapter extends BaseAdapter {

    Context context;
    LayoutInflater layoutInflater;

    /**
     * Read directly on every getCount and getView call, so the caller's list must stay non-null
     * and any change to it needs notifyDataSetChanged.
     */
    List<CarBrand> carYearProductionList;

    public CarYearProductionListViewAdapter(Context context, List<CarBrand> carYearProductionList) {
        this.context = context;
        this.carYearProductionList = carYearProductionList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return carYearProductionList.size();
    }

    @Override
    public Object getItem(int position) {
        return carYearProductionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        CarYearProductionViewHolder carYearProductionViewHolder;
        // First use of a row: inflate it and attach a holder; later calls with the recycled row
        // take the holder back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.car_model_list_item, null);

            carYearProductionViewHolder = new CarYearProductionViewHolder();
            carYearProductionViewHolder.tv_car_model_name = (TextView) convertView.findViewById(R.id.tv_car_model_name);
            convertView.setTag(carYearProductionViewHolder);
        } else {
            carYearProductionViewHolder = (CarYearProductionViewHolder) convertView.getTag();
        }
        // The row text is rewritten on every call, since a recycled row still shows the entry it
        // last displayed.
        carYearProductionViewHolder.tv_car_model_name.setText(carYearProductionList.get(position).getCateName());
        return convertView;
    }

    class CarYearProductionViewHolder {
        private TextView tv_car_model_name;
    }
}
