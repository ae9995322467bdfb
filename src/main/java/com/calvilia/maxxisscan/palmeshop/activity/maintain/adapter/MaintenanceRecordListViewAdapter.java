/*
 * Lists maintenance records, each row showing the record's month, its type, the mileage of its
 * first category entry and a joined line of category names. A down-arrow on each row shows or
 * hides the names line and swaps its icon; that toggle changes only the view and is not stored on
 * the record.
 */
package com.calvilia.maxxisscan.palmeshop.activity.maintain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.CateListItem;
import com.calvilia.maxxisscan.palmeshop.bean.MaintainRecord;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.List;

public class MaintenanceRecordListViewAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater;
    List<MaintainRecord> maintainRecordList;

    public MaintenanceRecordListViewAdapter(Context context, List<MaintainRecord> maintainRecordList) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.maintainRecordList = maintainRecordList;
    }

    @Override
    public int getCount() {
        return maintainRecordList.size();
    }

    @Override
    public Object getItem(int position) {
        return maintainRecordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecordItemHolder h;
        // A row is inflated only when no recycled one is given, and all field views are cached in
        // a holder kept in the view tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.maintenance_record_listview_item, null);
            h = new RecordItemHolder();
            h.iv_maintenance_record_down = (ImageView) convertView.findViewById(R.id.iv_maintenance_record_down);

            h.view_maintenance_record_top = convertView.findViewById(R.id.view_maintenance_record_top);
            h.view_maintenance_record_bottom = convertView.findViewById(R.id.view_maintenance_record_bottom);

            h.tv_maintenance_record_time = (TextView) convertView.findViewById(R.id.tv_maintenance_record_time);
            h.tv_maintenance_record_mileage = (TextView) convertView.findViewById(R.id.tv_maintenance_record_mileage);
            h.tv_maintenance_record_type = (TextView) convertView.findViewById(R.id.tv_maintenance_record_type);
            h.tv_maintenance_record_items = (TextView) convertView.findViewById(R.id.tv_maintenance_record_items);
            convertView.setTag(h);
        } else {
            h = (RecordItemHolder) convertView.getTag();
        }
        // The maintain time is formatted by Utils.getYYYYMM, while the push model is shown as it
        // is.
        h.tv_maintenance_record_time.setText(Utils.getYYYYMM(maintainRecordList.get(position).getMaintainTime()));
        h.tv_maintenance_record_type.setText(maintainRecordList.get(position).getPushModel());

        /**
         * 里程和保养项目
         */
        String items="";
        // Mileage is taken from the first category entry only; with no entries the mileage field
        // is left empty.
        h.tv_maintenance_record_mileage.setText("");
        if(maintainRecordList.get(position).getCateListItem()!=null&&maintainRecordList.get(position).getCateListItem().size()>0){
            // Mileage gets a KM suffix, so a value of 12000 becomes 12000KM.
            h.tv_maintenance_record_mileage.setText(maintainRecordList.get(position).getCateListItem().get(0).getMileage()+"KM");
            // Names are joined with the ideographic comma: the first name starts the string and
            // each later one follows a separator, so entries A, B and C give A、B、C, and no entries
            // leave the line empty.
            for(int j=0;j<maintainRecordList.get(position).getCateListItem().size();j++){
                if(items!=null&&items.equals("")){
                    items=maintainRecordList.get(position).getCateListItem().get(j).getProdCateName();
                }else{
                    items+="、"+maintainRecordList.get(position).getCateListItem().get(j).getProdCateName();
                }
            }
        }
        h.tv_maintenance_record_items.setText(items);

        if (h != null && h.iv_maintenance_record_down != null) {
            final RecordItemHolder h1 = h;
            // The listener is replaced on each bind and reads visibility from the views at click
            // time, switching between hidden with the drop-down icon and shown with the other
            // icon.
            h.iv_maintenance_record_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (h1.tv_maintenance_record_items.getVisibility() == View.VISIBLE) {
                        h1.iv_maintenance_record_down.setImageResource(R.mipmap.drop_down);
                        h1.tv_maintenance_record_items.setVisibility(View.GONE);
                    } else {
                        h1.iv_maintenance_record_down.setImageResource(R.mipmap.khxq_lsjl_gb);
                        h1.tv_maintenance_record_items.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        return convertView;
    }

    class RecordItemHolder {
        ImageView iv_maintenance_record_down;

        View view_maintenance_record_top;
        View view_maintenance_record_bottom;

        TextView tv_maintenance_record_time;

        TextView tv_maintenance_record_mileage;
        TextView tv_maintenance_record_type;
        TextView tv_maintenance_record_items;
    }
}
