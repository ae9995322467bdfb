/*
 * Lists Hydd entries in a RecyclerView, writes each entry's title into its row and turns a tap on
 * the row's tv_jxgm view into a callback that carries that entry. The owner registers one
 * OnClickListener through setOnClickListener; with none set, taps do nothing.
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
import com.calvilia.maxxisscan.entity.Hydd;

import java.util.ArrayList;

public class HyddAdapter extends RecyclerView.Adapter<HyddAdapter.MyRecycleHolder> {
    private Context mContext;// context
    private LayoutInflater inflater;
    /**
     * This is the constructor's list itself; getItemCount and binding read it directly, so the
     * owner's changes to it show only after the adapter is notified.
     */
    public ArrayList<Hydd> mData = new ArrayList<Hydd>();
    OnClickListener onClickListener;
    public HyddAdapter(Context context, ArrayList<Hydd> mData) {
        this.mContext = context;
        this.mData = mData;
        this.inflater=LayoutInflater.from(context);
    }

    //加载布局服
    @Override
    public HyddAdapter.MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_hydd_item, parent, false);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyRecycleHolder holder, final int position) {
        // Final so the click listener can capture it; each bind sets a new listener, so a recycled
        // row reports the entry it was last bound to.
        final Hydd hydd=mData.get(position);
        holder.tv_jxgm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener!=null){
                    onClickListener.OnClick(hydd);
                }
            }
        });

        // Only the title is written on bind; the row's other views keep whatever the layout or an
        // earlier bind left in them.
        holder.tv_title.setText(hydd.getTitle());

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Finds the row's views once when the row is created, so binding does not search the view tree
     * again.
     */
    class MyRecycleHolder extends RecyclerView.ViewHolder {

        TextView tv_title,tv_price,tv_num,tv_num_hc,tv_jxgm,tv_title_1;
        LinearLayout ll_zs;
        TextView tv_zssp,tv_zsmy,tv_zsjf;

        public MyRecycleHolder(View view) {
            super(view);
            ll_zs = (LinearLayout) view.findViewById(R.id.ll_zs);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_num_hc = (TextView) view.findViewById(R.id.tv_num_hc);
            tv_jxgm = (TextView) view.findViewById(R.id.tv_jxgm);

            tv_title_1 = (TextView) view.findViewById(R.id.tv_title_1);
            tv_zsmy = (TextView) view.findViewById(R.id.tv_zsmy);
            tv_zsjf = (TextView) view.findViewById(R.id.tv_zsjf);
            tv_zssp = (TextView) view.findViewById(R.id.tv_zssp);

        }
    }

    /**
     * Callback for taps on tv_jxgm; it receives the Hydd bound to the tapped row.
     */
    public interface OnClickListener{
        public void OnClick(Hydd hydd);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
