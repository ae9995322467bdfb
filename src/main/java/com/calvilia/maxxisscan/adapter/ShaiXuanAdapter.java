/*
 * Shows Products as a single-choice list by tread pattern, with each product's isCheck flag
 * marking the chosen one through the enabled state of its text. A click does anything only when a
 * listener is set. The listener then gets the position, the adapter sets isCheck on the clicked
 * product and clears it on all others, and every row is redrawn. With no listener set, a click
 * neither reports nor changes the selection.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Product;

import java.util.ArrayList;

public class ShaiXuanAdapter extends RecyclerView.Adapter<ShaiXuanAdapter.MyRecycleHolder>{

    public ArrayList<Product> mData = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;
    public ShaiXuanAdapter(Context context, ArrayList<Product> lists){
        mContext=context;
        mData=lists;
        inflater=LayoutInflater.from(mContext);
    }
    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //绑定自定义好的布局
        View view = inflater.inflate(R.layout.adapter_shaixuan_item,null);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(MyRecycleHolder holder, final int position) {
        final Product product=mData.get(position);
        holder.tv_name.setText(product.getTreadPattern());

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickListener!=null){
                    onClickListener.OnClick(position);
                    // Example: with four products and a click on position 2, the flags become
                    // false, false, true, false, so the old selection is cleared in the same pass.
                    for (int i=0;i<mData.size();i++) {
                        if (i == position) {
                            mData.get(i).isCheck = true;
                        }else{
                            mData.get(i).isCheck = false;
                        }
                    }
                    // The whole list is refreshed because the row that was checked before may be
                    // anywhere and must be redrawn as unchecked.
                    notifyDataSetChanged();
                }
            }
        });
        // Both states are set because a holder reused from the checked row would otherwise stay
        // enabled.
        if(product.isCheck){
            holder.tv_name.setEnabled(true);
        }else{
            holder.tv_name.setEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    class MyRecycleHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        LinearLayout ll_item;
        View v;

        public MyRecycleHolder(View view){
            super(view);
            ll_item = view.findViewById(R.id.ll_item);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }




    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    OnClickListener onClickListener;
    /**
     * Receives the position of the clicked product before the selection flags are updated.
     */
    public interface OnClickListener {
        void OnClick(int position);
    }
}
