/*
 * Shows a list of label strings, one TextView per row, and reports a tap on a label through
 * OnClickListener with the bound position. MallActicityAdapter builds a new instance for every
 * product row it binds and routes these taps to its own purchase check.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;

import java.util.List;

/**
 * 商品标签列表
 */

public class MallItemAdapter extends RecyclerView.Adapter<MallItemAdapter.MyRecycleHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Held by reference, so the caller's list sets both the row count and the text shown.
     */
    List<String> data;

    public MallItemAdapter(Context c, List<String> data) {
        this.mContext = c;
        this.data = data;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.mall_item_rcv_item, parent, false);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(MyRecycleHolder holder, final int position) {
        // position is captured at bind time and passed unchanged to the listener when the label is
        // tapped.
        holder.tv_item.setText(data.get(position));
        holder.tv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.OnClick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnClickListener {
        void OnClick(View v, int position);
    }

    /**
     * When this is null, label taps have no effect.
     */
    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    class MyRecycleHolder extends RecyclerView.ViewHolder {
        TextView tv_item;

        public MyRecycleHolder(View view) {
            super(view);
            tv_item = view.findViewById(R.id.tv_item);
        }
    }
}
