/*
 * Displays menu entries, each with a name and an image loaded by Glide from the entry's resource
 * value. A tap on a row is reported as its position through OnClickListener.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Menu;

import java.util.List;

/**
 * 菜单
 */

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MyRecycleHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Held by reference; the row count and every bind read this list directly.
     */
    List<Menu> data;

    public MenuAdapter(Context c, List<Menu> data) {
        this.mContext = c;
        this.data = data;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_menu, parent, false);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(MyRecycleHolder holder, final int position) {
        Menu menu = data.get(position);
        holder.tv_item.setText(menu.getName());
        // into on the row's image view replaces any request left from the row's previous use, so a
        // recycled row does not show the old image.
        Glide.with(mContext).load(menu.getRes()).into(holder.iv_item);

        // The OnClick parameter is named type, but it receives this bind-time position.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.OnClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnClickListener {
        void OnClick(int type);
    }

    /**
     * When this is null, row taps have no effect.
     */
    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Finds the row, label and image views once per created view, so binds only set their
     * contents.
     */
    class MyRecycleHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView tv_item;
        ImageView iv_item;

        public MyRecycleHolder(View view) {
            super(view);
            ll_item = view.findViewById(R.id.ll_item);
            tv_item = view.findViewById(R.id.tv_item);
            iv_item = view.findViewById(R.id.iv_item);
        }
    }
}
