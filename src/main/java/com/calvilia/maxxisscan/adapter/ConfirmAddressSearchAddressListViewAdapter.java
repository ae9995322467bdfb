/*
 * Turns a list of Baidu map search suggestions into list rows, one per SuggestionInfo, showing its
 * key as the title and city plus key as the address. The list is held by reference and must not be
 * null, since getCount reads its size.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.calvilia.maxxisscan.R;

import java.util.List;

public class ConfirmAddressSearchAddressListViewAdapter extends BaseAdapter {

    Context context;
    List<SuggestionResult.SuggestionInfo> suggestionInfoList;
    LayoutInflater layoutInflater;

    public ConfirmAddressSearchAddressListViewAdapter(Context context, List<SuggestionResult.SuggestionInfo> suggestionInfoList) {
        this.context = context;
        this.suggestionInfoList = suggestionInfoList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return suggestionInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestionInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new row is inflated and its two TextViews cached in an H stored as
        // the view's tag, while a reused row gets its H back from the tag, so the lookups run once
        // per row view.
        H h = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.confirm_address_search_pop_item, null);
            h = new H();
            h.tv_address_title = (TextView) convertView.findViewById(R.id.tv_address_title);
            h.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(h);
        } else {
            h = (H) convertView.getTag();
        }
        h.tv_address_title.setText(suggestionInfoList.get(position).key);
        // City and key are joined with no separator.
        h.tv_address.setText(suggestionInfoList.get(position).city + suggestionInfoList.get(position).key);

        return convertView;
    }

    class H {
        TextView tv_address_title;
        TextView tv_address;
    }
}
