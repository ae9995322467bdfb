/*
 * Lists ShopInspectionEntity items in a RecyclerView, one text_item row each, showing the entity's
 * activity name. Taps on a row's ll_item are passed to an optional OnClickListener as the row
 * position; with no listener set, taps do nothing.
 */
package com.calvilia.maxxisscan.activity.shop_inspection.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.ShopInspectionEntity;

import java.util.ArrayList;
import java.util.List;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.MyRecycleHolder> {
    /**
     * The constructor replaces this with its argument, so the adapter reads the caller's own list
     * rather than a copy, and later changes to that list show once the usual notify calls are
     * made.
     */
    public List<ShopInspectionEntity> mData = new ArrayList<>();
    OnClickListener onClickListener;
    private Context mContext;
    private LayoutInflater inflater;

    public DateAdapter(Context context, List<ShopInspectionEntity> data) {
        this.mContext = context;
        mData = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.text_item, null);
        return new MyRecycleHolder(view);
    }


    @Override
    public void onBindViewHolder(MyRecycleHolder holder, final int position) {
        holder.tv_item.setText(mData.get(position).getActivitieName());

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // The position passed on is the one captured when this row was last bound.
                    onClickListener.OnClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Row-tap callback, registered through setOnClickListener; it receives the index into mData.
     */
    public interface OnClickListener {
        void OnClick(int position);
    }

    class MyRecycleHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_item;
        TextView tv_item;

        public MyRecycleHolder(View view) {
            super(view);
            ll_item = view.findViewById(R.id.ll_item);
            tv_item = view.findViewById(R.id.tv_item);
        }
    }
}
