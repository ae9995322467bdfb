/*
 * Single-choice filter list of ActivityType options. Each row shows activityTypeName when the
 * adapter is built with type 1 and text otherwise, and it is highlighted when the item's isCheck
 * flag is set. A tap reports the position to the listener, then marks only that item checked and
 * rebinds every row so the highlight moves.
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
import com.calvilia.maxxisscan.entity.ActivityType;

import java.util.ArrayList;

/**
 * describe：我的訂單篩選适配器
 */
public class MyOrderSxAdapter extends RecyclerView.Adapter<MyOrderSxAdapter.MyRecycleHolder> {

    /**
     * The constructors replace this initial list with the caller's list, and taps write isCheck
     * directly into those caller-owned items.
     */
    public ArrayList<ActivityType> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The two-argument constructor leaves type at 0, so those rows show getText().
     */
    private int type;


    public MyOrderSxAdapter(Context mContext, ArrayList<ActivityType> mData) {
        this.mContext = mContext;
        this.mData = mData;
        inflater = LayoutInflater.from(mContext);
    }

    public MyOrderSxAdapter(Context mContext, ArrayList<ActivityType> mData, int type) {
        this.mContext = mContext;
        this.mData = mData;
        this.type = type;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_myordersx_item, null);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(MyRecycleHolder holder, final int position) {
        final ActivityType product = mData.get(position);
        if (type == 1){
            holder.tv_name.setText(product.getActivityTypeName());
        }else {
            holder.tv_name.setText(product.getText());
        }

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection changes only when a listener is set; without one, taps do nothing. The
                // position is the one captured when the row was bound.
                if (onClickListener != null) {
                    onClickListener.OnClick(position);
                    // Clears every other item, so exactly one item is checked after a tap.
                    // notifyDataSetChanged then rebinds all rows so the old highlight is removed.
                    for (int i = 0; i < mData.size(); i++) {
                        if (i == position) {
                            mData.get(i).isCheck = true;
                        } else {
                            mData.get(i).isCheck = false;
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });

        // A checked item gets an enabled TextView on shape_orange_15_bg, and an unchecked one gets
        // a disabled TextView on shape_dddddd_feedback_tv_bg.
        if (product.isCheck) {
            holder.tv_name.setEnabled(true);
            holder.tv_name.setBackgroundResource(R.drawable.shape_orange_15_bg);
        } else {
            holder.tv_name.setEnabled(false);
            holder.tv_name.setBackgroundResource(R.drawable.shape_dddddd_feedback_tv_bg);
        }

    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyRecycleHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_item;
        TextView tv_name;

        public MyRecycleHolder(View view) {
            super(view);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void OnClick(int position);
    }
}
