/*
 * Keeps the list reference it was given. Each row is built from my_popup_list_item, with
 * tv_popup_item filled from textOf(item); subclasses override textOf to show one field of their
 * item type. A row's click reports its position to the listener from setOnItemClickListener.
 * MyPopupWindow wraps that listener so the popup closes first.
 */
package com.calvilia.maxxisscan.view.mySpinnerPopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import java.util.List;

/** The rows of a drop-down choice list: one text each (textOf); a tap reports the row's position. */
public class MyPopupListAdapter extends BaseAdapter {

    public interface onItemClickListener {
        void click(int position, View view);
    }

    private final Context context;
    private final List<?> list;
    private onItemClickListener listener;

    public MyPopupListAdapter(Context context, List<?> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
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

    /** The text a row shows for an item. */
    protected String textOf(Object item) {
        // The default uses String.valueOf, so a String list shows as is and a null item shows
        // "null".
        return String.valueOf(item);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_popup_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_popup_item)).setText(textOf(list.get(position)));
        // The listener is set again each time a row is bound, so a recycled row view reports its
        // new position rather than the one it was made for.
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
