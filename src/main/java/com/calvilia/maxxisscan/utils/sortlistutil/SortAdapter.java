/*
 * Shows brands as rows, and a row's letter header appears only on the first row of its letter
 * group, found through the adapter's own SectionIndexer methods. A row's section is the first char
 * of its sort letters, and the section's start is the first row with that char.
 */
package com.calvilia.maxxisscan.utils.sortlistutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.CarBrand;

import java.util.List;

/** The brand list sorted A-Z: each brand's name, with its index letter over the first brand of each letter. */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
    private List<CarBrand> list;
    private final Context mContext;

    public SortAdapter(Context mContext, List<CarBrand> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /** Shows another list (the filtered one). */
    public void updateListView(List<CarBrand> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(int position, View view, ViewGroup arg2) {
        // Reuses a recycled row when the ListView supplies one, and inflates only otherwise.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.sort_list_item, null);
        }
        TextView tvLetter = (TextView) view.findViewById(R.id.tv_sort_catalog);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_sort_title);
        CarBrand brand = list.get(position);
        int section = getSectionForPosition(position);
        // With letters A, A, B, row 1 is in section 'A', whose first row is 0, so its header is
        // hidden; rows 0 and 2 show theirs.
        if (position == getPositionForSection(section)) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(brand.getSortLetters());
        } else {
            tvLetter.setVisibility(View.GONE);
        }
        tvTitle.setText(brand.getCateName());
        return view;
    }

    /** The index letter (as a char) of the brand at the position. */
    @Override
    public int getSectionForPosition(int position) {
        String letters = list.get(position).getSortLetters();
        // The char is returned as its int code, so 'B' gives 66; a null or empty value gives '#'.
        return letters == null || letters.isEmpty() ? '#' : letters.charAt(0);
    }

    /** The first position whose index letter is the given char, or -1. */
    @Override
    public int getPositionForSection(int section) {
        // A linear scan from the top, so each call, and so each getView, costs up to one pass over
        // the list; each row's first letter is compared upper-cased.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            if (sortStr != null && !sortStr.isEmpty() && Character.toUpperCase(sortStr.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
