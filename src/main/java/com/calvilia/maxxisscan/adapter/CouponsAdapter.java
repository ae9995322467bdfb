/*
 * Shows a list of strings as coupon rows and passes taps to one listener. onCreateViewHolder
 * inflates adapter_coupons_item. onBindViewHolder writes the row's text and gives the row's
 * ll_item a click handler, which calls the listener with that row's layout and text.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;

import java.util.List;

/**
 * The coupons list: one row per coupon text; a tap on a row reports the row and its text.
 */
public class CouponsAdapter extends RecyclerView.Adapter<CouponsAdapter.MyRecycleHolder> {
    private final Context mContext;
    private final List<String> mData;
    /**
     * May stay null, in which case taps are ignored.
     */
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void OnClick(LinearLayout ll, String date);
    }

    public CouponsAdapter(Context mContext, List<String> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyRecycleHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_coupons_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyRecycleHolder holder, int position) {
        // The text is captured at bind time, so a recycled row reports the item it now shows, not
        // an earlier one.
        final String item = mData.get(position);
        holder.tv_coupon.setText(item);
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.OnClick(holder.ll_item, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // mData must be non-null. The list is read directly, so changes to it show only after the
        // adapter is notified.
        return mData.size();
    }

    class MyRecycleHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView tv_coupon;

        MyRecycleHolder(View view) {
            super(view);
            // The layout has to hold ll_item as a LinearLayout and tv_coupon as a TextView, or
            // these casts fail.
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            tv_coupon = (TextView) view.findViewById(R.id.tv_coupon);
        }
    }
}
