package com.calvilia.maxxisscan.view.mySpinnerPopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.OrderLabel;
import java.util.List;

/**
 * Rows of the drop-down list (order labels); a tapped row is reported through onItemClickListener.
 */
public class OrderBqAdapter extends BaseAdapter {

    public interface onItemClickListener {
        void click(int position, View view);
    }

    private final Context context;
    private final List<OrderLabel> list;
    private onItemClickListener listener;

    public OrderBqAdapter(Context context, List<OrderLabel> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_popup_list_item, parent, false);
        }
        OrderLabel item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_popup_item)).setText(item.getOrderLabelName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.click(position, v);
                }
            }
        });
        return convertView;
    }
}
