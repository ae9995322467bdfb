/*
 * A grid adapter showing member-card items a user can pick for consumption. Each cell shows the
 * item name, its remaining count and its due date, plus how many are selected. When the selected
 * count is above zero, the cell switches to a highlighted background with white text, and its
 * remaining count has the selection subtracted. Views are recycled through the tag, so every
 * visual property is reset on each bind.
 */
package com.calvilia.maxxisscan.palmeshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.CardItem;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.List;

/** 会员卡消费选择 */
public class MemberCardConsumptionGridViewAdapter extends BaseAdapter {

    Context context;
    List<CardItem> ciList;

    /**
     * The list is held by reference. Changing an item's select number and refreshing the adapter
     * makes getView show the new selection.
     */
    public MemberCardConsumptionGridViewAdapter(Context context, List<CardItem> ciList) {
        this.context = context;
        this.ciList = ciList;
    }

    @Override
    public int getCount() {
        return ciList.size();
    }

    @Override
    public Object getItem(int position) {
        return ciList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberCardConsumptionViewHolder h;
        if (convertView == null) {
            h = new MemberCardConsumptionViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.member_card_consumption_gridview_item, parent, false);
            h.ll_mccgi = (RelativeLayout) convertView.findViewById(R.id.ll_mccgi);
            h.tv_mccgi_fwmc = (TextView) convertView.findViewById(R.id.tv_mccgi_fwmc);
            h.tv_mccgi_sycs = (TextView) convertView.findViewById(R.id.tv_mccgi_sycs);
            h.tv_mccgi_dqsj = (TextView) convertView.findViewById(R.id.tv_mccgi_dqsj);
            h.tv_mccgi_selectNumber = (TextView) convertView.findViewById(R.id.tv_mccgi_selectNumber);
            convertView.setTag(h);
        } else {
            h = (MemberCardConsumptionViewHolder) convertView.getTag();
        }
        CardItem ci = ciList.get(position);
        h.tv_mccgi_fwmc.setText(ci.getName());
        // This text is always replaced below, because both branches write the remaining count
        // again.
        h.tv_mccgi_sycs.setText("剩余" + ci.getNumber() + "次");
        h.tv_mccgi_dqsj.setText(Utils.getYYYYMMDD(ci.getDueDate()));
        // Appending "" turns the int count into text, since passing an int to setText would be
        // read as a resource id.
        h.tv_mccgi_selectNumber.setText(ci.getSelectNumber()+"");
        if (ci.getSelectNumber() > 0) {
            h.ll_mccgi.setBackgroundResource(R.mipmap.mccgi_xz);
            int white = context.getResources().getColor(R.color.white);
            h.tv_mccgi_fwmc.setTextColor(white);
            h.tv_mccgi_dqsj.setTextColor(white);
            h.tv_mccgi_sycs.setTextColor(white);
            // getNumber is parsed as an int, so a non-numeric value throws NumberFormatException
            // here. For example, a count of "5" with 2 selected shows 剩余3次.
            h.tv_mccgi_sycs.setText("剩余"+(Integer.parseInt(ci.getNumber())-ci.getSelectNumber())+"次");
        } else {
            // An unselected cell restores the default background and grey text colours, so a
            // recycled, previously selected cell loses its highlight.
            h.ll_mccgi.setBackgroundResource(R.mipmap.mccgi_wxz);
            int white = context.getResources().getColor(R.color.text_gray_6);
            h.tv_mccgi_fwmc.setTextColor(white);
            h.tv_mccgi_dqsj.setTextColor(context.getResources().getColor(R.color.text_gray_9));
            h.tv_mccgi_sycs.setTextColor(white);
            h.tv_mccgi_sycs.setText("剩余"+ci.getNumber()+"次");
        }
        return convertView;
    }

    class MemberCardConsumptionViewHolder {
        RelativeLayout ll_mccgi;
        TextView tv_mccgi_fwmc, tv_mccgi_sycs, tv_mccgi_dqsj, tv_mccgi_selectNumber;// 服务名称，剩余次数，到期时间
    }
}
