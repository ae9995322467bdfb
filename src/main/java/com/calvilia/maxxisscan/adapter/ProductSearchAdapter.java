/*
 * Lists one row per product, but binding reads nothing from the product. Each row's name is a
 * fixed text followed by its position, and the other views keep what the layout inflates. A tap on
 * the row starts ProductDetailActivity from the context given to the constructor.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.ProductDetailActivity;
import com.calvilia.maxxisscan.entity.Product;

import java.util.ArrayList;

public class ProductSearchAdapter extends RecyclerView.Adapter<ProductSearchAdapter.MyRecycleHolder> {
    public ArrayList<Product> mData = new ArrayList<Product>();
    private Context mContext;
    private LayoutInflater inflater;

    public ProductSearchAdapter(Context mContext, ArrayList<Product> mData) {
        this.mContext = mContext;
        this.mData = mData;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the row's XML layout params and lets
        // RecyclerView attach it.
        View view = inflater.inflate(R.layout.adapter_mall_fragment_item, parent, false);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(MyRecycleHolder holder, final int position) {
        // Example: the row at position 2 shows the fixed text with 2 appended; a recycled row is
        // relabelled on every bind.
        holder.tv_name.setText("手套"+position);
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The intent carries no field of the tapped product, so the detail screen gets
                    // no product identity from this adapter.
                    Intent intent = new Intent(mContext, ProductDetailActivity.class);
                    intent.putExtra("", "");
                    mContext.startActivity(intent);
            }
        });

        holder.tv_ljdh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Every view of the row is looked up once when the holder is made, so binding does no lookups.
     */
    class MyRecycleHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        ImageView iv;
        TextView tv_zdhl;
        TextView tv_name;
        TextView tv_xh;
        TextView tv_jf_or_my;
        TextView tv_ljdh;

        public MyRecycleHolder(View view) {
            super(view);
            ll_item = view.findViewById(R.id.ll_item);
            iv = view.findViewById(R.id.iv);
            tv_zdhl = view.findViewById(R.id.tv_zdhl);
            tv_name = view.findViewById(R.id.tv_name);
            tv_xh = view.findViewById(R.id.tv_xh);
            tv_jf_or_my = view.findViewById(R.id.tv_jf_or_my);
            tv_ljdh = view.findViewById(R.id.tv_ljdh);
        }
    }
}
