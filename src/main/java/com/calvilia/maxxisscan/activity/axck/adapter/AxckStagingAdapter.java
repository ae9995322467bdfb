/*
 * Shows saved draft order records (OrderCache) in a RecyclerView, one row per record with its
 * cache code, mobile, car code and creation time formatted as "yyyy-MM-dd HH:mm". The row body and
 * its delete label both report the bound position to a single OnItemClickListener set through
 * setOnItemClickListener, so the host screen decides what viewing or deleting means. The
 * constructor keeps the caller's list reference, so when the host changes that list it must also
 * notify the adapter.
 */
package com.calvilia.maxxisscan.activity.axck.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.OrderCache;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 暂存数据适配器
 */
public class AxckStagingAdapter extends RecyclerView.Adapter<AxckStagingAdapter.MyRecycleHolder> {

    /**
     * The constructor replaces this empty list with the caller's, and getItemCount and binding
     * read whichever list is assigned here.
     */
    public List<OrderCache> mData = new ArrayList<>();
    private LayoutInflater inflater;
    OnItemClickListener onItemClickListener;

    public AxckStagingAdapter(Context mContext, List<OrderCache> mData) {
        this.mData = mData;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params without adding it to the parent twice.
        View view = inflater.inflate(R.layout.adapter_staging, parent, false);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(MyRecycleHolder holder, final int position) {
        // Listeners are set again on every bind so each click reports the position this holder was
        // last bound to.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the row are ignored.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position);
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemDeleteClick(position);
            }
        });
        OrderCache orderCache = mData.get(position);
        holder.tv_code.setText(orderCache.getCacheCode());
        holder.tv_phone.setText(orderCache.getMobile());
        holder.tv_car_code.setText(orderCache.getCarCode());
        holder.tv_time.setText(Utils.getDate(orderCache.getCreateTime(), "yyyy-MM-dd HH:mm"));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyRecycleHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_item;
        TextView tv_code, tv_phone, tv_car_code, tv_time, tv_delete;

        public MyRecycleHolder(View view) {
            super(view);
            ll_item = view.findViewById(R.id.ll_item);
            tv_code = view.findViewById(R.id.tv_code);
            tv_phone = view.findViewById(R.id.tv_phone);
            tv_car_code = view.findViewById(R.id.tv_car_code);
            tv_time = view.findViewById(R.id.tv_time);
            tv_delete = view.findViewById(R.id.tv_delete);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Both callbacks receive the adapter position of the tapped row, so the host can index its own
     * copy of the same list.
     */
    public interface OnItemClickListener {
        //查看暂存记录
        void onItemClick(int position);
        //删除暂存记录
        void onItemDeleteClick(int position);
    }
}
