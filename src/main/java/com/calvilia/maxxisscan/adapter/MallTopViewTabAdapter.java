/*
 * Renders tab titles from ScanActivityCountdown entries. An entry whose isCheck flag is set gets
 * an enabled title and a visible underline; every other entry gets a disabled title and a hidden
 * underline. Taps report the row position to the registered listener.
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
import com.calvilia.maxxisscan.entity.ScanActivityCountdown;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城头部tab 标题
 */

public class MallTopViewTabAdapter extends RecyclerView.Adapter<MallTopViewTabAdapter.MyRecycleHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Replaced by the constructor argument and held by reference, so callers can toggle isCheck on
     * the same objects the adapter draws.
     */
    public List<ScanActivityCountdown> mData = new ArrayList<>();

    public MallTopViewTabAdapter(Context c, List<ScanActivityCountdown> data) {
        this.mContext = c;
        this.mData = data;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.mall_top_view_tab_item, null);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(MyRecycleHolder holder, final int position) {
        final ScanActivityCountdown scanActivityCountdown = mData.get(position);
        holder.tv_title.setText(scanActivityCountdown.getActivityTypeName());
        // INVISIBLE rather than GONE keeps the underline's space, so a tab keeps the same height
        // whether or not it is selected.
        if (scanActivityCountdown.isCheck) {
            holder.tv_title.setEnabled(true);
            holder.tv_line.setVisibility(View.VISIBLE);
        } else {
            holder.tv_title.setEnabled(false);
            holder.tv_line.setVisibility(View.INVISIBLE);
        }

        // Reports the position captured at bind time. The adapter never changes isCheck itself, so
        // the listener must update the flags and call a notify method for the highlight to move.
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
        return mData.size();
    }

    public interface OnClickListener {
        void OnClick(int type);
    }

    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    class MyRecycleHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView tv_title;
        TextView tv_line;

        public MyRecycleHolder(View view) {
            super(view);
            ll_item = view.findViewById(R.id.ll_item);
            tv_title = view.findViewById(R.id.tv_title);
            tv_line = view.findViewById(R.id.tv_line);
        }
    }
}
