/*
 * Shows the name of each ProdCateModel in a row inflated from select_service_type_pop_item and
 * passes taps and long presses on that name to the one listener set through setOnItemClickLitener,
 * together with the row's position. The list is kept as passed to the constructor, not copied, and
 * getItemCount reads its current size. So after the caller changes the list and notifies the
 * adapter, the rows follow those changes.
 */
package com.calvilia.maxxisscan.palmeshop.activity.addActivity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.ProdCateModel;

import java.util.List;

/*适用于CategorySelectionMenu的适配器*/
public class CategorySelectionMenuRecyclerViewAdapter extends RecyclerView.Adapter<CategorySelectionMenuRecyclerViewAdapter.ViewHolder> {

    Context context;
    /*
    * 列表
    * */
    List<ProdCateModel> prodCateModels;


    private LayoutInflater inf;

    /**
     * The one listener shared by all rows. It must be set before any row is tapped or
     * long-pressed, because both handlers in onBindViewHolder call it directly.
     */
    private OnItemClickListener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    //创建自定义的接口
    public interface OnItemClickListener{
        void onClickListener(View view, int position);
        void OnLongClickListener(View view,int position);
    }

    public CategorySelectionMenuRecyclerViewAdapter(Context context, List<ProdCateModel> prodCateModels){
        this.context = context;
        this.prodCateModels = prodCateModels;
        inf = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the item layout's params apply, while
        // RecyclerView still adds the row itself.
        View v = inf.inflate(R.layout.select_service_type_pop_item, parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (holder != null) {

            //设置文字适配
            holder.tv_sstpi_name.setText(prodCateModels.get(position).getProdCateName());

            //单击事件
            holder.tv_sstpi_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickLitener.onClickListener(view,position);
                }
            });

            //长按事件
            holder.tv_sstpi_name.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mOnItemClickLitener.OnLongClickListener(view,position);
                    // Returning true consumes the long press, so the click handler above does not
                    // also fire when the finger lifts.
                    return true;
                }
            });



        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so onBindViewHolder is never called.
        return prodCateModels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_sstpi_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_sstpi_name = (TextView) itemView.findViewById(R.id.tv_sstpi_name);
        }
    }

}
