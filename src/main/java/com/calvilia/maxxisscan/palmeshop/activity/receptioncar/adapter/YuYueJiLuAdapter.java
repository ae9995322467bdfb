/*
 * Lists appointment records, one row each, showing the car code, the appointment time to the
 * minute and a status badge. getView reuses rows through a ViewHolder tag and clears the badge
 * before setting it. It marks status 2 with one label and drawable, then passes the current time
 * and the appointment time to Utils.isDateTwo, and when that returns true it replaces the badge
 * with an expired label.
 */
package com.calvilia.maxxisscan.palmeshop.activity.receptioncar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.ApptPageModel;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.List;

public class YuYueJiLuAdapter extends BaseAdapter {
    private List<ApptPageModel> apptPageModelList;
    private Context context;
    private LayoutInflater inflater;

    public YuYueJiLuAdapter(Context context, List<ApptPageModel> apptPageModelList) {
        this.context = context;
        this.apptPageModelList = apptPageModelList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return apptPageModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return apptPageModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null==convertView){
            convertView=inflater.inflate(R.layout.yyjl_content_item,null);
            ViewHolder holder=new ViewHolder(convertView);
            holder.tv_yyjl_content_cph= (TextView) convertView.findViewById(R.id.tv_yyjl_content_cph);
            holder.tv_yyjl_content_ddsj= (TextView) convertView.findViewById(R.id.tv_yyjl_content_ddsj);
            holder.tv_yyjl_content_status= (TextView) convertView.findViewById(R.id.tv_yyjl_content_status);
            convertView.setTag(holder);
        }
        ViewHolder holder= (ViewHolder) convertView.getTag();

        // The appointment time is formatted twice, once to the minute for display and once to the
        // second for the comparison with Utils.getCurrentTime below.
        String ApptTime=Utils.getDate(apptPageModelList.get(position).getApptTime(), "yyyy-MM-dd HH:mm");
        String ApptTimess=Utils.getDate(apptPageModelList.get(position).getApptTime(), "yyyy-MM-dd HH:mm:ss");
        String CurrentTime=Utils.getCurrentTime();
        holder.tv_yyjl_content_cph.setText(apptPageModelList.get(position).getCarCode());
        holder.tv_yyjl_content_ddsj.setText(ApptTime);

        // The badge text is blanked and its background removed with resource id 0 first, because a
        // recycled row may still show the previous record's badge and statuses other than 2 set
        // nothing.
        holder.tv_yyjl_content_status.setText("");
        holder.tv_yyjl_content_status.setBackgroundResource(0);
        // The status string is parsed as an integer, so it must hold a number, and a value of 2
        // selects the 未处理 badge.
        if(Integer.parseInt(apptPageModelList.get(position).getStatus())==2){
            holder.tv_yyjl_content_status.setText("未处理");
            holder.tv_yyjl_content_status.setBackgroundResource(R.drawable.yyjl_weichuli);
        }

        // This check runs after the status check, so when it is true it overrides that badge; a
        // record with status 2 and a true result from isDateTwo shows 过期.
        if(Utils.isDateTwo(CurrentTime,ApptTimess)){
            holder.tv_yyjl_content_status.setText("过期");
            holder.tv_yyjl_content_status.setBackgroundResource(R.drawable.yyjl_guoqi);
        }

        return convertView;
    }
    /**
     * Caches the row's three TextViews, and the constructor only stores the root view.
     */
    class ViewHolder{
        private TextView tv_yyjl_content_cph;
        private TextView tv_yyjl_content_ddsj;
        private TextView tv_yyjl_content_status;
        private View viw;

        public ViewHolder(View view) {
            this.viw=view;
        }
    }
}
