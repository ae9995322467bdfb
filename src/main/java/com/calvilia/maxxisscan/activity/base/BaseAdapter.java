package com.calvilia.maxxisscan.activity.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * A RecyclerView adapter over a list: subclasses inflate and bind their rows and report clicks to
 * the listener the screen sets.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set through setOnItemClickListener; it stays null until the screen sets it.
     */
    public interface OnItemClickListener {
        void onClickListener(View view, int position);
    }

    protected List<?> dataList;
    protected Context context;
    protected LayoutInflater layoutInflater;
    protected OnItemClickListener onItemClickListener;

    public BaseAdapter(List<?> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before its data arrives.
        return dataList == null ? 0 : dataList.size();
    }
}
