/*
 * Lists selectable product items, inflating each row from one of two layouts picked by the item's
 * product type. Rows matching the fixed type string show name and price, and all others also show
 * brand, spec and model. The price follows the same tier rules in both layouts: with car-grade
 * pricing on, priceType picks the normal, medium or top price, and the base price is used when
 * that tier is missing or priceType is out of range.
 */
package com.calvilia.maxxisscan.palmeshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;

import java.util.List;

public class SelectServiceFwListViewAdapter extends BaseAdapter {
    Context context;
    private List<ProdItemModel> mLists;
    /**
     * Fixed at construction; a new tier takes effect only through a new adapter.
     */
    int priceType;

    public SelectServiceFwListViewAdapter(Context context,List<ProdItemModel> pimlist,int pricetype){
        this.context = context;
        this.mLists = pimlist;
        this.priceType = pricetype;
    }
    @Override
    public int getCount() {
        // The list is read on every call, so it must not be null.
        return mLists.size();
    }

    @Override
    public Object getItem(int i) {
        return mLists.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call, because a recycled view
        // may carry the other layout and the adapter declares no view types that would keep them
        // apart.
        ProdItemModel pim = mLists.get(i);
        // equals is called on the product type, so a null type throws; only an exact match takes
        // the first layout.
        if(pim.getProdType().equals("\u670d\u52a1")) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_service_list_fw_item, parent, false);
            TextView tv_ss_listitem_fwname = (TextView) convertView.findViewById(R.id.tv_ss_listitem_fwname);
            TextView tv_ss_listitem_fwjg = (TextView) convertView.findViewById(R.id.tv_ss_listitem_fwjg);
            tv_ss_listitem_fwname.setText(pim.getProdItemName());
            if (pim.isCarGradeSetting()) {
                // Example: priceType 2 with a medium price shows that price, priceType 2 without
                // one shows the base price, and priceType 5 reaches default and shows the base
                // price.
                switch (priceType) {
                    case 0:
                        // Prices are joined to the fixed prefix as they come from the model, with
                        // no rounding to two decimals.
                        tv_ss_listitem_fwjg.setText("\uffe5" + pim.getPrice());
                        break;
                    case 1:
                        if(pim.getNormalPrice()==null){
                            tv_ss_listitem_fwjg.setText("\uffe5" + pim.getPrice());
                        }else{
                            tv_ss_listitem_fwjg.setText("\uffe5" + pim.getNormalPrice());
                        }
                        break;
                    case 2:
                        if(pim.getMediumPrice()==null){
                            tv_ss_listitem_fwjg.setText("\uffe5" + pim.getPrice());
                        }else{
                            tv_ss_listitem_fwjg.setText("\uffe5" + pim.getMediumPrice());
                        }
                        break;
                    case 3:
                        if(pim.getTopPrice()==null){
                            tv_ss_listitem_fwjg.setText("\uffe5" + pim.getPrice());
                        }else{
                            tv_ss_listitem_fwjg.setText("\uffe5" + pim.getTopPrice());
                        }
                        break;
                    default:
                        tv_ss_listitem_fwjg.setText("\uffe5" + pim.getPrice());
                        break;
                }
            } else {
                // Without car-grade pricing the base price is shown whatever priceType is.
                tv_ss_listitem_fwjg.setText("\uffe5" + pim.getPrice());
            }
        }else{
            // The second layout adds brand, spec and model fields beside name and price.
            convertView = LayoutInflater.from(context).inflate(R.layout.select_service_list_pj_item, parent, false);
            TextView tv_ss_pjlist_mc = (TextView) convertView.findViewById(R.id.tv_ss_pjlist_mc);
            TextView tv_ss_pjlist_pp = (TextView) convertView.findViewById(R.id.tv_ss_pjlist_pp);
            TextView tv_ss_pjlist_jg = (TextView) convertView.findViewById(R.id.tv_ss_pjlist_jg);
            TextView tv_ss_pjlist_gg = (TextView) convertView.findViewById(R.id.tv_ss_pjlist_gg);
            TextView tv_ss_pjlist_xh = (TextView) convertView.findViewById(R.id.tv_ss_pjlist_xh);
            tv_ss_pjlist_mc.setText(pim.getProdItemName());
            // The same tier rules as the first layout apply here, written to this layout's price
            // field.
            if (pim.isCarGradeSetting()) {
                switch (priceType) {
                    case 0:
                        tv_ss_pjlist_jg.setText("\uffe5" + pim.getPrice());
                        break;
                    case 1:
                        if(pim.getNormalPrice()==null){
                            tv_ss_pjlist_jg.setText("\uffe5" + pim.getPrice());
                        }else{
                            tv_ss_pjlist_jg.setText("\uffe5" + pim.getNormalPrice());
                        }
                        break;
                    case 2:
                        if(pim.getMediumPrice()==null){
                            tv_ss_pjlist_jg.setText("\uffe5" + pim.getPrice());
                        }else{
                            tv_ss_pjlist_jg.setText("\uffe5" + pim.getMediumPrice());
                        }
                        break;
                    case 3:
                        if(pim.getTopPrice()==null){
                            tv_ss_pjlist_jg.setText("\uffe5" + pim.getPrice());
                        }else{
                            tv_ss_pjlist_jg.setText("\uffe5" + pim.getTopPrice());
                        }
                        break;
                    default:
                        tv_ss_pjlist_jg.setText("\uffe5" + pim.getPrice());
                        break;
                }
            } else {
                tv_ss_pjlist_jg.setText("\uffe5" + pim.getPrice());
            }
            tv_ss_pjlist_pp.setText(pim.getBrandName());
            tv_ss_pjlist_gg.setText(pim.getSpec());
            tv_ss_pjlist_xh.setText(pim.getModelNum());
        }
        return convertView;
    }
    class H{
        TextView tv_ss_listitem_fwname;
        TextView tv_ss_listitem_fwjg;
        TextView tv_ss_listitem_fwgs;
    }
}
