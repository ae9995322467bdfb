/*
 * Shows products by tread pattern with their count in parentheses, and keeps a single selected row
 * through each product's isCheck flag. A tap first reports the position to the registered
 * listener, then sets isCheck on the tapped product only and rebinds every row. The selection is
 * shown by enabling the two texts of the chosen row and disabling them on all others.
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
import com.calvilia.maxxisscan.entity.Product;

import java.util.ArrayList;

public class PinPaiAdapter extends RecyclerView.Adapter<PinPaiAdapter.MyRecycleHolder> {
    public ArrayList<Product> mData = new ArrayList<Product>();
    private Context mContext;
    private LayoutInflater inflater;

    public PinPaiAdapter(Context mContext, ArrayList<Product> mData) {
        this.mContext = mContext;
        this.mData = mData;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent passed, the row root's layout_ attributes are not applied and
        // RecyclerView gives the row default layout params.
        View view = inflater.inflate(R.layout.adapter_pinpai_item, null);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(MyRecycleHolder holder, final int position) {
        final Product product = mData.get(position);
        holder.tv_name.setText(product.getTreadPattern());
        holder.tv_num.setText("(" + product.getNum() + ")");
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection loop sits inside this check, so with no listener set a tap changes
                // nothing.
                if (onClickListener != null) {
                    onClickListener.OnClick(position);
                    // Example: with three products and a tap on index 1, the flags become false,
                    // true, false.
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

        // If no product has isCheck set, every row shows its texts disabled.
        if (product.isCheck) {
            holder.tv_name.setEnabled(true);
            holder.tv_num.setEnabled(true);
        } else {
            holder.tv_name.setEnabled(false);
            holder.tv_num.setEnabled(false);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyRecycleHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView tv_name;
        TextView tv_num;

        public MyRecycleHolder(View view) {
            super(view);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            tv_name = view.findViewById(R.id.tv_name);
            tv_num = view.findViewById(R.id.tv_num);
        }
    }

    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        public void OnClick(int position);
    }

}
