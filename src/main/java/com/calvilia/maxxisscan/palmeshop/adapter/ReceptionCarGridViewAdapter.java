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
 * 接车检查：the customer's cars, by plate.
 */
public class ReceptionCarGridViewAdapter extends BaseAdapter {

    Context context;
    List<Car> carList;

    public ReceptionCarGridViewAdapter(Context context, List<Car> carList) {
        this.context = context;
        this.carList = carList;
    }

    @Override
    public int getCount() {
        return carList == null ? 0 : carList.size();
    }

    @Override
    public Object getItem(int i) {
        return carList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_popup_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_popup_item)).setText(carList.get(i).getCarCode());
        return convertView;
    }
}
