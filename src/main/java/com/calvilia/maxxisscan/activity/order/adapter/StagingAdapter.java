/*
 * Shows a list of OrderCache records in a RecyclerView, one row per record with its code, mobile
 * number, car code and formatted creation time. The caller supplies the list, which the adapter
 * keeps by reference as mData. The caller may also register one OnItemClickListener, which
 * receives row taps and delete taps as adapter positions. onCreateViewHolder inflates
 * adapter_staging and caches its child views in MyRecycleHolder, and onBindViewHolder then fills
 * them and attaches click handlers for the position being bound.
 */
package com.calvilia.maxxisscan.activity.order.adapter;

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

public class StagingAdapter extends RecyclerView.Adapter<StagingAdapter.MyRecycleHolder>  {

    /**
     * The list passed in replaces the field's initial empty ArrayList, because field initializers
     * run before the constructor body; later changes to that list appear only after the caller
     * notifies the adapter.
     */
    public StagingAdapter(Context mContext,List<OrderCache> data) {
        this.mData = data;
        this.inflater = LayoutInflater.from(mContext);
    }

    public List<OrderCache> mData = new ArrayList<OrderCache>();

    private LayoutInflater inflater;

    OnItemClickListener onItemClickListener;



    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_staging, parent, false);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyRecycleHolder holder, final int position) {
        // The position handed to the listener is the one captured when this row was last bound,
        // not looked up at tap time.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setOnItemClickListener has been called.
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemDeleteClick(position);
                }
            }
        });

        OrderCache orderCache = mData.get(position);
        holder.tv_code.setText(orderCache.getCacheCode());
        holder.tv_phone.setText(orderCache.getMobile());
        holder.tv_car_code.setText(orderCache.getCarCode());
        holder.tv_time.setText(Utils.getDate(orderCache.getCreateTime(),"yyyy-MM-dd HH:mm"));
    }

    @Override
    public int getItemCount() {
        // The row count reads mData directly, so the list given to the constructor must not be
        // null.
        return mData.size();
    }

    /**
     * Looks up a row's views once per inflated row, so rebinding a recycled row does not repeat
     * findViewById.
     */
    class MyRecycleHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_item;
        TextView tv_code,tv_phone,tv_car_code,tv_time,tv_delete;
        public MyRecycleHolder(View view) {
            super(view);
            ll_item= (LinearLayout) view.findViewById(R.id.ll_item);
            tv_code = (TextView) view.findViewById(R.id.tv_code);
            tv_phone= (TextView) view.findViewById(R.id.tv_phone);
            tv_car_code= (TextView) view.findViewById(R.id.tv_car_code);
            tv_time= (TextView) view.findViewById(R.id.tv_time);
            tv_delete= (TextView) view.findViewById(R.id.tv_delete);
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Both callbacks receive the bound adapter position, which is an index into mData.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);

        void onItemDeleteClick(int position);
    }
}
