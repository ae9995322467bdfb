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
 * The customer's cars (plates) on the member-card consumption screen; the car at setPosition is
 * the one the order is for and is shown picked.
 */
public class MemberCardConsumptionCarCodeAdapter extends BaseAdapter {

    Context context;
    List<Car> carList;
    int position;

    public MemberCardConsumptionCarCodeAdapter(Context context, List<Car> carList) {
        this.context = context;
        this.carList = carList;
    }

    public void setPosition(int position) {
        this.position = position;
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
        TextView tv = (TextView) convertView.findViewById(R.id.tv_popup_item);
        tv.setText(carList.get(i).getCarCode());
        tv.setTextColor(context.getResources().getColor(i == position ? R.color.orange : R.color.text_gray_6));
        return convertView;
    }
}
