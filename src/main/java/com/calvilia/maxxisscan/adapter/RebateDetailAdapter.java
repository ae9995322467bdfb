/*
 * Shows scan records, each with its time, barcode and specification, plus a state label that comes
 * from the adapter-wide type rather than from the record. A type of 0 gives one fixed label in
 * black and any other value gives another in orange. Calling notify(int) swaps the type and
 * rebinds every row, leaving the list itself unchanged.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.EffectiveScanRecord;

import java.util.ArrayList;

public class RebateDetailAdapter extends RecyclerView.Adapter<RebateDetailAdapter.MyRecycleHolder> {
    public ArrayList<EffectiveScanRecord> mData = new ArrayList<EffectiveScanRecord>();
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Applies to all rows at once; only 0 selects the first label.
     */
    private int type;

    public RebateDetailAdapter(Context mContext, ArrayList<EffectiveScanRecord> mData, int type) {
        this.mContext = mContext;
        this.mData = mData;
        this.type = type;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_rebate_detail_item, null);
        return new MyRecycleHolder(view);
    }

    /**
     * This overloads Object.notify by parameter only; it has nothing to do with waking threads.
     */
    public void notify(int type){
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyRecycleHolder holder, final int position) {
        final EffectiveScanRecord effectiveScanRecord = mData.get(position);
        // With a null or empty time this step is skipped and the time text is not set.
        if(!TextUtils.isEmpty(effectiveScanRecord.getScanTime())){
            // The text before and after the first T is joined with a space; any part after a
            // second T is not shown.
            String[] ts = effectiveScanRecord.getScanTime().split("T");
            holder.tv_child_time.setText(ts[0]+" "+ts[1]);
        }
        holder.tv_child_barcode.setText(effectiveScanRecord.getBarCode());
        holder.tv_child_model.setText(effectiveScanRecord.getSpecifications());
        if(type==0){
            holder.tv_child_state.setText("正常");
            holder.tv_child_state.setTextColor(mContext.getResources().getColor(R.color.black));
        }else{
            holder.tv_child_state.setText("补录");
            holder.tv_child_state.setTextColor(mContext.getResources().getColor(R.color.orange));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyRecycleHolder extends RecyclerView.ViewHolder {
        TextView tv_child_time;
        TextView tv_child_barcode;
        TextView tv_child_model;
        TextView tv_child_state;

        public MyRecycleHolder(View view) {
            super(view);
            tv_child_time = view.findViewById(R.id.tv_child_time);
            tv_child_barcode =view.findViewById(R.id.tv_child_barcode);
            tv_child_model = view.findViewById(R.id.tv_child_model);
            tv_child_state = view.findViewById(R.id.tv_child_state);
        }
    }
}
