/*
 * Plain RecyclerView adapter over a list of Product. It inflates one item layout per row, caches
 * the row's child views in MyRecycleHolder, and opens ProductDetailActivity when a row is tapped.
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

import com.bumptech.glide.Glide;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.ProductDetailActivity;
import com.calvilia.maxxisscan.entity.Product;

import java.util.ArrayList;

public class MallFragmentAdapter extends RecyclerView.Adapter<MallFragmentAdapter.MyRecycleHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    public ArrayList<Product> mData = new ArrayList<>();
    private int type;

    /**
     * The list is kept by reference, not copied, so the caller's later changes appear after a
     * notify call.
     */
    public MallFragmentAdapter(Context c, ArrayList<Product> data, int type) {
        this.mContext = c;
        this.mData = data;
        this.type = type;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching the row to RecyclerView.
        View view = inflater.inflate(R.layout.adapter_mall_fragment_item, parent, false);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(MyRecycleHolder holder, int position) {
        Glide.with(mContext).load("").into(holder.iv);
        // A new listener is set on every bind and replaces the one left from the row's previous
        // use.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // The row count follows the held list, which must not be null.
        return mData.size();
    }

    /**
     * Looks up the row's child views once per created view, so later binds reuse them without
     * searching the hierarchy again.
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
