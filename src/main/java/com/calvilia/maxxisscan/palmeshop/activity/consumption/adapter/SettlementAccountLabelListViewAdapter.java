/*
 * Shows AccountLabel objects as selectable rows, each with a name, an optional note, a marker
 * shown only for the default label, and a selected or unselected image. Every visual state is read
 * again from the AccountLabel on each getView call. The adapter therefore keeps no selection of
 * its own: selection lives in each item's flag and appears once the list redraws. Rows are
 * recycled through a holder stored in the view tag.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.AccountLabel;

import java.util.List;

public class SettlementAccountLabelListViewAdapter extends BaseAdapter {
    Context context;
    /**
     * This is held by reference rather than copied, so changes a caller makes to this list appear
     * at the next redraw.
     */
    List<AccountLabel> accountLabelList;
    LayoutInflater layoutInflater;


    public SettlementAccountLabelListViewAdapter(Context context, List<AccountLabel> accountLabelList) {
        this.context = context;
        this.accountLabelList = accountLabelList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return accountLabelList.size();
    }

    @Override
    public Object getItem(int position) {
        return accountLabelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        SettlementAccountItemHolder holder;
        // Only a new row is inflated and has its four child views looked up; a recycled row takes
        // its holder back from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.settlement_pay_item, null);
            holder = new SettlementAccountItemHolder();
            holder.iv_settlement_pay_item = convertView.findViewById(R.id.iv_settlement_pay_item);
            holder.tv_settlement_pay_item_mr = convertView.findViewById(R.id.tv_settlement_pay_item_mr);
            holder.tv_settlement_pay_item_name = convertView.findViewById(R.id.tv_settlement_pay_item_name);
            holder.tv_settlement_pay_item_note = convertView.findViewById(R.id.tv_settlement_pay_item_note);
            convertView.setTag(holder);
        } else {
            holder = (SettlementAccountItemHolder) convertView.getTag();
        }
        // Each row part is set in both branches, because a recycled row still carries the marker,
        // note and image of the item it showed before.
        if (accountLabelList.get(position).getIsDefault()) {
            holder.tv_settlement_pay_item_mr.setVisibility(View.VISIBLE);
        } else {
            holder.tv_settlement_pay_item_mr.setVisibility(View.GONE);
        }

        holder.tv_settlement_pay_item_name.setText(accountLabelList.get(position).getAccountLabelName());
        // A null or empty remark hides the note line instead of leaving a blank gap. For example,
        // remark "" gives GONE, while remark "x" sets the text and shows it.
        if (accountLabelList.get(position).getRemark() != null && !accountLabelList.get(position).getRemark().equals("")) {
            holder.tv_settlement_pay_item_note.setText(accountLabelList.get(position).getRemark());
            holder.tv_settlement_pay_item_note.setVisibility(View.VISIBLE);
        } else {
            // The branch above restores VISIBLE, so a recycled row that once hid its note shows
            // it again when the new item has a remark.
            holder.tv_settlement_pay_item_note.setVisibility(View.GONE);
        }

        // Only the image follows the item's selected flag; this adapter sets no click listener, so
        // changing the flag is left to the caller.
        if (accountLabelList.get(position).getIsSelected()) {
            holder.iv_settlement_pay_item.setImageResource(R.mipmap.cos_hyk_select_true);
        } else {
            holder.iv_settlement_pay_item.setImageResource(R.mipmap.cos_hyk_select_false);

        }

        return convertView;
    }

    /**
     * Holds the four child views, found once for each inflated row.
     */
    class SettlementAccountItemHolder {
        ImageView iv_settlement_pay_item;
        TextView tv_settlement_pay_item_mr;
        TextView tv_settlement_pay_item_name;
        TextView tv_settlement_pay_item_note;

    }
}
