/*
 * Shows a list of ReturnProductModel entries in a RecyclerView, one row per entry, filling each
 * row's return code and return time and blanking its other text fields. The adapter reads the
 * caller's list through the public mData field, not a copy, so the list's size and order at bind
 * time decide the rows. After changing that list, the caller must notify the adapter. A click on a
 * row's ll_item goes to an optional OnItemClickListener with that row's position, and setState
 * stores a new state and redraws every row.
 */
package com.calvilia.maxxisscan.activity.return_goods.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.ReturnProductModel;

import java.util.List;

public class ReturnGoodsManagementAdapter extends RecyclerView.Adapter<ReturnGoodsManagementAdapter.MyRecycleHolder> {

    /**
     * The same list object passed to the constructor; it must not be null, since getItemCount
     * calls size on it.
     */
    public List<ReturnProductModel> mData;
    private int state;

    //获取上下文
    private Context mContext;

    //添加布局加载器
    private LayoutInflater inflater;

    /**
     * Null until setOnItemClickListener is called; row clicks are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    //构造函数
    public ReturnGoodsManagementAdapter(Context mContext, List<ReturnProductModel> mData, int state) {
        this.mContext = mContext;
        this.mData = mData;
        this.state = state;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * notifyDataSetChanged makes every visible row bind again after the new state is stored.
     */
    public void setState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    // 创建View，被LayoutManager所调用
    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_return_goods_management, null);
        return new MyRecycleHolder(view);
    }

    // 对RecyclerView子项数据进行赋值
    @Override
    public void onBindViewHolder(MyRecycleHolder holder, final int position) {
        // A new listener is set on each bind and captures that bind's position, so a holder bound
        // at 0 and later rebound at 5 reports 5.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
        ReturnProductModel returnProductModel = mData.get(position);
        holder.tv_order_code.setText(returnProductModel.getReturnCode());
        // Recycled holders keep old text, so these fields are set to empty on every bind so they
        // never show a previous row's values.
        holder.tv_order_state.setText("");
        holder.tv_shop_name.setText("");
        holder.tv_price.setText("");
        holder.tv_time.setText(returnProductModel.getReturnTime());
        holder.tv_return_state.setText("");
    }

    @Override
    public int getItemCount() {
        // The row count is the list size at the moment of the call; an empty list shows no rows.
        return mData.size();
    }

    /**
     * Looks up its row views once, when the holder is created, so binding only sets text and
     * listeners.
     */
    class MyRecycleHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView tv_order_code;
        TextView tv_order_state;
        TextView tv_shop_name;
        TextView tv_price;
        TextView tv_time;
        TextView tv_return_state;

        public MyRecycleHolder(View itemView) {
            super(itemView);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tv_order_code = (TextView) itemView.findViewById(R.id.tv_order_code);
            tv_order_state = (TextView) itemView.findViewById(R.id.tv_order_state);
            tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_return_state = (TextView) itemView.findViewById(R.id.tv_return_state);
        }
    }


    /**
     * item点击事件的回调接口
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the position captured when the row was last bound.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
