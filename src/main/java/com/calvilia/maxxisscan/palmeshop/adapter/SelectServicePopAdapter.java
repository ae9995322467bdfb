package com.calvilia.maxxisscan.palmeshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.ProdCateModel;

import java.util.List;

/**
 * The category menu on the left of the service/part pickers; the row at setPosition is shown
 * picked (-1: none). type 1 is the consumption pick screen, 2 the business set-up screen. Other picked-row lists
 * (the member-card consumption's cars) are this list with their own textOf.
 */
public class SelectServicePopAdapter extends BaseAdapter {

    Context context;
    List<?> list;
    int type;
    /**
     * -1 matches no row index, so nothing is highlighted until setPosition is called.
     */
    int position = -1;

    public SelectServicePopAdapter(Context context, List<?> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    /**
     * Does not notify the adapter, so the highlight moves only when rows are next bound.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getCount() {
        // A null list gives an empty menu instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The default casts to ProdCateModel, so a list of any other type needs this overridden or it
     * throws ClassCastException.
     */
    protected String textOf(Object item) {
        return ((ProdCateModel) item).getProdCateName();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_popup_list_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_popup_item);
        tv.setText(textOf(list.get(i)));
        // The colour is set on both branches because a recycled row may have been the picked one.
        tv.setTextColor(context.getResources().getColor(i == position ? R.color.orange : R.color.text_gray_6));
        return convertView;
    }
}
