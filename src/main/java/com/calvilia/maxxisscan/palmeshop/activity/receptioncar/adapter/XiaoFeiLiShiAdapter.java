/*
 * Renders an order history list in which each row shows an amount with a yuan sign, a creation
 * time, a work status, a pay status and a nested list of line items built while binding. getView
 * inflates a row only when no recycled view is given and keeps its views in a ViewHolder set as
 * the tag. It then picks status backgrounds by exact string matches and rebuilds the line-item
 * container from the order's item list. The constructor keeps a reference to the caller's list, so
 * getCount and getView always read that same list object.
 */
package com.calvilia.maxxisscan.palmeshop.activity.receptioncar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.OrderHistory;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.List;

public class XiaoFeiLiShiAdapter extends BaseAdapter {
    private List<OrderHistory> historyList;
    private Context context;
    private LayoutInflater inflater;

    public XiaoFeiLiShiAdapter(Context context, List<OrderHistory> historyList) {
        this.context = context;
        this.historyList = historyList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return historyList.size();
    }

    @Override
    public Object getItem(int position) {
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation and view lookup happen only for a new row, while the holder is read back from
        // the tag on every call, the first one included.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.xfls_content_item, null);
            ViewHolder holder = new ViewHolder(convertView);
            holder.tv_xfls_content_money = (TextView) convertView.findViewById(R.id.tv_xfls_content_money);
            holder.tv_xfls_content_status = (TextView) convertView.findViewById(R.id.tv_xfls_content_status);
            holder.tv_xfls_content_time = (TextView) convertView.findViewById(R.id.tv_xfls_content_time);
            holder.ll_xfls_content_service = (LinearLayout) convertView.findViewById(R.id.ll_xfls_content_service);
            holder.tv_xfls_pay_status = (TextView) convertView.findViewById(R.id.tv_xfls_pay_status);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Whatever getAmount returns is appended as-is after the sign, so an amount of 120.5 shows
        // as ¥120.5 with no number formatting done here.
        holder.tv_xfls_content_money.setText("¥"+historyList.get(position).getAmount());
        holder.tv_xfls_content_time.setText(Utils.getDate(historyList.get(position).getCreateTime(), "yyyy-MM-dd HH:mm"));
        holder.tv_xfls_content_status.setText(historyList.get(position).getStatus());
        // Only the exact statuses 未派工, 派工 and 完工 get a drawable, each its own, and any other
        // status text leaves the background as it was.
        if (historyList.get(position).getStatus().equals("未派工")) {
            holder.tv_xfls_content_status.setBackgroundResource(R.drawable.xfls_weishengxiao);
        } else if (historyList.get(position).getStatus().equals("派工")) {
            holder.tv_xfls_content_status.setBackgroundResource(R.drawable.xfls_daiwangong);
        } else if (historyList.get(position).getStatus().equals("完工")) {
            holder.tv_xfls_content_status.setBackgroundResource(R.drawable.xfls_wancheng);
        }
        //判断是否支付
        if (historyList.get(position).getPayStatus().equals("挂单") || historyList.get(position).getPayStatus().equals("未支付") || historyList.get(position).getPayStatus().equals("部分支付")) {
            // The three pay states 挂单, 未支付 and 部分支付 share the drawable that the 未派工 work status
            // uses.
            holder.tv_xfls_pay_status.setBackgroundResource(R.drawable.xfls_weishengxiao);
            holder.tv_xfls_pay_status.setText(historyList.get(position).getPayStatus());
        } else {
            // Every other pay status, including any value not named above, gets the same drawable
            // as the 完工 work status.
            holder.tv_xfls_pay_status.setBackgroundResource(R.drawable.xfls_wancheng);
            holder.tv_xfls_pay_status.setText(historyList.get(position).getPayStatus());
        }

        if (historyList.get(position).getItemList() != null) {
            // The container is emptied before it is filled because a recycled row still holds the
            // sub-rows added for its previous order.
            holder.ll_xfls_content_service.removeAllViews();
            for (int i = 0; i < historyList.get(position).getItemList().size(); i++) {
                // Each line item gets a freshly inflated sub-row, so an order with three items
                // adds three child views to the container.
                View view = inflater.inflate(R.layout.xfls_content_item_item, null);
                TextView tv_xfls_content_item_type = (TextView) view.findViewById(R.id.tv_xfls_content_item_type);
                // The null check runs before equals, so an item with no product type falls through
                // to a blank label, and only 服务 and 配件 get a prefix.
                if (historyList.get(position).getItemList().get(i).getProdType() != null && historyList.get(position).getItemList().get(i).getProdType().equals("服务")) {
                    tv_xfls_content_item_type.setText("服务：");
                } else if (historyList.get(position).getItemList().get(i).getProdType() != null && historyList.get(position).getItemList().get(i).getProdType().equals("配件")) {
                    tv_xfls_content_item_type.setText("配件：");
                } else {
                    tv_xfls_content_item_type.setText(" ");
                }
                TextView tv_xfls_content_item_name = (TextView) view.findViewById(R.id.tv_xfls_content_item_name);
                // Name and quantity are joined with a multiplication sign, so the name Oil with
                // saleNum 2 gives "Oil  × 2".
                tv_xfls_content_item_name.setText(historyList.get(position).getItemList().get(i).getProductName() + "  × " + historyList.get(position).getItemList().get(i).getSaleNum());
                TextView tv_xfls_content_item_money = (TextView) view.findViewById(R.id.tv_xfls_content_item_money);
                tv_xfls_content_item_money.setText(historyList.get(position).getItemList().get(i).getTotalAmount());
                holder.ll_xfls_content_service.addView(view);
            }
        }
        return convertView;
    }

    /**
     * Holds the row's views; the constructor only stores the root view, and getView assigns the
     * TextView and LinearLayout fields.
     */
    class ViewHolder {
        private TextView tv_xfls_content_money;
        private TextView tv_xfls_content_time;
        private TextView tv_xfls_content_status;
        private LinearLayout ll_xfls_content_service;
        private TextView tv_xfls_pay_status;
        private View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }
}
