/*
 * Fills a ListView with monthly rebate entries, one row per RebateModel. Each row shows the period
 * as year-month, then three pairs of figures, each an amount with one unit text and a points value
 * with another. Rows are reused through convertView, with a RebateItemHolder kept in the view's
 * tag, so the view lookups run only when a row is first inflated. For one year, rows whose added
 * points are the text 0 hide all three points figures.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.RebateModel;

import java.util.List;

/**
 * 返利
 */
public class RebateListViewAdatper extends BaseAdapter {

    Context context;
    LayoutInflater layoutInflater;
    List<RebateModel> RebateModelList;

    /**
     * Caches a row's views; one instance is stored in the tag of each inflated row.
     */
    class RebateItemHolder {
        TextView tv_rebate_time;
        TextView tv_rebate_add_money;
        TextView tv_rebate_add_integral;
        TextView tv_rebate_before_money;
        TextView tv_rebate_before_integral;
        TextView tv_rebate_now_money;
        TextView tv_rebate_now_integral;
        TextView tv_rebate_reason;
        LinearLayout ll_rebate_add_integral;
        LinearLayout ll_rebate_before_integral;
        LinearLayout ll_rebate_now_integral;
    }

    public RebateListViewAdatper(Context context, List<RebateModel> RebateModelList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.RebateModelList = RebateModelList;
    }

    @Override
    public int getCount() {
        return RebateModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return RebateModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it is not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RebateItemHolder holder = null;
        // A null convertView means there is no row to reuse, so the layout is inflated and its
        // views looked up once; otherwise the holder saved in the tag is taken back.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.rebate_listview_item, null);
            holder = new RebateItemHolder();

            holder.tv_rebate_time = (TextView) convertView.findViewById(R.id.tv_rebate_time);
            holder.tv_rebate_add_money = (TextView) convertView.findViewById(R.id.tv_rebate_add_money);
            holder.tv_rebate_add_integral = (TextView) convertView.findViewById(R.id.tv_rebate_add_integral);
            holder.tv_rebate_before_money = (TextView) convertView.findViewById(R.id.tv_rebate_before_money);
            holder.tv_rebate_before_integral = (TextView) convertView.findViewById(R.id.tv_rebate_before_integral);
            holder.tv_rebate_now_money = (TextView) convertView.findViewById(R.id.tv_rebate_now_money);
            holder.tv_rebate_now_integral = (TextView) convertView.findViewById(R.id.tv_rebate_now_integral);

            holder.ll_rebate_add_integral = (LinearLayout) convertView.findViewById(R.id.ll_rebate_add_integral);
            holder.ll_rebate_before_integral = (LinearLayout) convertView.findViewById(R.id.ll_rebate_before_integral);
            holder.ll_rebate_now_integral = (LinearLayout) convertView.findViewById(R.id.ll_rebate_now_integral);

            holder.tv_rebate_reason = (TextView) convertView.findViewById(R.id.tv_rebate_reason);
            convertView.setTag(holder);
        } else {
            holder = (RebateItemHolder) convertView.getTag();
        }

        String month = RebateModelList.get(position).getSMonth();
        // A one-character month gets a leading zero, so month 3 shows as 03; a null or longer
        // month is kept as it is.
        if(month!=null && month.length()==1){
            month = "0"+month;
        }

        holder.tv_rebate_time.setText(RebateModelList.get(position).getSYear() + "-" + month);
        holder.tv_rebate_add_money.setText(RebateModelList.get(position).getGValue() + "玛元");
        holder.tv_rebate_add_integral.setText(RebateModelList.get(position).getSValue() + "分");

        // The before fields show the tuning values from the model and the now fields show its
        // totals.
        holder.tv_rebate_before_money.setText(RebateModelList.get(position).getGTuning() + "玛元");
        holder.tv_rebate_before_integral.setText(RebateModelList.get(position).getSTuning() + "分");

        holder.tv_rebate_now_money.setText(RebateModelList.get(position).getGTotal() + "玛元");
        holder.tv_rebate_now_integral.setText(RebateModelList.get(position).getSTotal() + "分");
        // Cleared on each bind so a reused row shows no reason from an earlier item; nothing from
        // the model is put here.
        holder.tv_rebate_reason.setText("");

        // Both are exact string matches: only the fixed year text together with added points of
        // exactly 0 hides the three points rows, so a value such as 0.0 keeps them shown.
        if("2018".equals(RebateModelList.get(position).getSYear()) && RebateModelList.get(position).getSValue().equals("0")){
            holder.ll_rebate_add_integral.setVisibility(View.GONE);
            holder.ll_rebate_before_integral.setVisibility(View.GONE);
            holder.ll_rebate_now_integral.setVisibility(View.GONE);
        }else{
            holder.ll_rebate_add_integral.setVisibility(View.VISIBLE);
            holder.ll_rebate_before_integral.setVisibility(View.VISIBLE);
            holder.ll_rebate_now_integral.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
