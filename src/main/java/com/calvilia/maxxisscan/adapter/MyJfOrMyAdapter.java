/*
 * Shows one row for each string in data but reads nothing from the strings: the type given to the
 * constructor alone decides whether tv_jf or tv_my is visible in every row.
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

public class MyJfOrMyAdapter extends RecyclerView.Adapter<MyJfOrMyAdapter.MyRecycleHolder> {

    List<String> data;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Type 0 shows tv_jf and hides tv_my, and type 1 does the reverse. Any other value changes
     * neither, so both keep their visibility from the layout file.
     */
    private int type;//0:积分 1:我的

    public MyJfOrMyAdapter(Context mContext, List<String> data, int type) {
        this.mContext = mContext;
        this.data = data;
        this.type = type;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row use the RecyclerView's layout
        // params, and RecyclerView then adds the row itself.
        View view = inflater.inflate(R.layout.adapter_myjf_or_mymy, parent, false);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(MyRecycleHolder holder, final int position) {
        switch (type){
            case 0:
                holder.tv_jf.setVisibility(View.VISIBLE);
                holder.tv_my.setVisibility(View.GONE);
                break;
            case 1:
                holder.tv_jf.setVisibility(View.GONE);
                holder.tv_my.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public int getItemCount() {
        // The row count comes only from the list size, because the rows bind none of the strings.
        return data.size();
    }

    class MyRecycleHolder extends RecyclerView.ViewHolder {

        TextView tv_time;
        TextView tv_type;
        TextView tv_jf;
        TextView tv_my;

        public MyRecycleHolder(View view) {
            super(view);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_jf = (TextView) view.findViewById(R.id.tv_jf);
            tv_my = (TextView) view.findViewById(R.id.tv_my);
        }
    }

    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Callback that receives the tapped layout and a product id string.
     */
    public interface OnClickListener {
        void OnClick(LinearLayout view, String productId);
    }
}
