/*
 * Shows search filter types as toggleable tags in a RecyclerView. Each tag's selected state is
 * kept on its SearchType's isSelect flag. Tapping a tag flips that flag and redraws the list, so
 * any number of types can be selected at once. The chosen types are read back from mData.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.SearchType;

import java.util.ArrayList;
import java.util.List;

public class HistorySearchAdapter extends RecyclerView.Adapter<HistorySearchAdapter.MyRecycleHolder>{

    private LayoutInflater inflater;

    public List<SearchType> mData = new ArrayList<SearchType>();

    private Context mContext;

    public HistorySearchAdapter(Context mContext, List<SearchType> mData) {
        this.mContext = mContext;
        // The default empty list is replaced by the caller's list, so selection changes land on
        // the caller's own SearchType objects.
        this.mData = mData;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the item's root layout attributes from the layout file
        // are not applied as layout params.
        View view = inflater.inflate(R.layout.adapter_historysearch_item,null);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyRecycleHolder holder, final int position) {
        holder.tv_type.setText(mData.get(position).getText());
        // The tag carries the bound SearchType, so the click handler toggles whichever item the
        // view currently shows.
        holder.tv_type.setTag(mData.get(position));
        // Both branches set the text color and background, which overwrites whatever a recycled
        // holder showed before.
        if (mData.get(position).isSelect) {
            holder.tv_type.setTextColor(mContext.getResources().getColor(R.color.orange));
            holder.tv_type.setBackgroundResource(R.drawable.shape_orange_15_bg);
        } else {
            holder.tv_type.setTextColor(mContext.getResources().getColor(R.color.text_gray_9));
            holder.tv_type.setBackgroundResource(R.drawable.shape_dddddd_feedback_tv_bg);
        }

        holder.tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchType entity = (SearchType) holder.tv_type.getTag();
                // Only the tapped entity flips, for example from selected to unselected; other
                // items keep their state.
                if (entity.isSelect) {
                    entity.isSelect = false;
                } else {
                    entity.isSelect = true;
                }
                // Rebinding every row is what repaints the tapped tag in its new colors.
                notifyDataSetChanged();
            }
        });

    }

    class MyRecycleHolder extends RecyclerView.ViewHolder{

        //类型
        TextView tv_type;

        public MyRecycleHolder(View view){
            super(view);
            tv_type = (TextView) view.findViewById(R.id.tv_type);

        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnClickListener{
        void OnClick(int position);
    }

    HistorySearchAdapter.OnClickListener onClickListener;

    public void setOnClickListener(HistorySearchAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
