/*
 * Lists service items, each with its name, an image loaded through Glide and a count the user
 * changes, stored in the item's selectNumber. The count changes in three ways: the minus button
 * lowers it but not below 0, the plus button raises it by one, and the number field takes typed
 * text. Typed text is written back only to the row last touched. The touch listener stores that
 * row's position, read from the field's tag, in index, and the text watcher writes only when the
 * field's tag equals index. Only the plus and minus buttons call the optional listeners, passing
 * the changed item; typed edits call no listener.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.ServiceRegulationsContent;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.ArrayList;

public class ServiceRegulationsAdapter extends RecyclerView.Adapter<ServiceRegulationsAdapter.MyRecycleHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, which is kept by reference.
     */
    public ArrayList<ServiceRegulationsContent> mData = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * Position of the number field last touched; it stays -1 until the first touch, so no typed
     * text is written back before that.
     */
    private int index = -1;
    private addClickLinstener addClickLinstener;

    public ServiceRegulationsAdapter(Context context, ArrayList<ServiceRegulationsContent> lists) {
        mContext = context;
        mData = lists;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //绑定自定义好的布局
        View view = inflater.inflate(R.layout.adapter_service_regulations_item, null);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyRecycleHolder holder, final int i) {
        //根据position设置数据指定position的数据
        ServiceRegulationsContent serviceRegulationsContent = mData.get(i);

        holder.tv_name.setText(serviceRegulationsContent.getItemName());

        // The placeholder shows while the image loads, and the same image stays if loading fails.
        Glide.with(mContext)
                .load(serviceRegulationsContent.getItemImage())
                .apply(new RequestOptions().placeholder(R.mipmap.image_error).error(R.mipmap.image_error))
                .into(holder.iv_item);
        // The tag holds the position this holder is now bound to, because holders are reused for
        // other rows and the watcher and touch listener must know which item the field shows.
        holder.tv_item_number.setTag(i);
        // Setting the text fires the field's text watchers; their index check keeps the value from
        // being written to any item but the one last touched.
        holder.tv_item_number.setText(mData.get(i).getSelectNumber() + "");

        holder.tv_item_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Example: touching the field in row 2 sets index to 2, so typing "5" sets item
                // 2's count to 5, while a row at position 4 whose text is reset during binding has
                // tag 4 and writes nothing.
                if (index == (Integer) holder.tv_item_number.getTag()) {
                    ServiceRegulationsContent serviceRegulationsContent = mData.get(index);
                    // Deleting every digit leaves empty text, which counts as a count of 0.
                    if (charSequence.toString().equals("")) {
                        serviceRegulationsContent.setSelectNumber(0);
                    } else {
                        // Text that is not a number, such as a minus sign alone, counts as 0.
                        serviceRegulationsContent.setSelectNumber(Utils.getInt(charSequence.toString()));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        holder.tv_item_number.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The row is recorded only when the finger lifts, and returning false lets the
                // field still take focus and place the cursor.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    tv = (TextView) v;
                    index = (Integer) tv.getTag();
                }
                return false;
            }
        });
        holder.iv_item_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // i is the position captured at bind time, and the count is read fresh from the
                // item on each tap.
                int num = mData.get(i).getSelectNumber();
                // At 0 the tap does nothing and no listener is called; from 1 the count becomes 0
                // and the listener gets the item.
                if (num > 0) {
                    num = --num;
                    holder.tv_item_number.setText(num + "");
                    mData.get(i).setSelectNumber(num);

                    if (subClickLinstener != null) {
                        subClickLinstener.onSubClickLinstener(mData.get(i));
                    }
                }
            }
        });

        holder.iv_item_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no upper limit: each tap adds one, for example 3 becomes 4, and then
                // the listener is called.
                int num = mData.get(i).getSelectNumber();
                num++;
                holder.tv_item_number.setText(num + "");
                mData.get(i).setSelectNumber(num);

                if (addClickLinstener != null) {
                    addClickLinstener.onAddClickLinstener(mData.get(i));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyRecycleHolder extends RecyclerView.ViewHolder {
        ImageView iv_item, iv_item_sub, iv_item_add;
        TextView tv_name, tv_item_number;

        public MyRecycleHolder(View view) {
            super(view);
            iv_item = view.findViewById(R.id.iv_item);
            iv_item_sub = view.findViewById(R.id.iv_item_sub);
            iv_item_add = view.findViewById(R.id.iv_item_add);
            tv_name = view.findViewById(R.id.tv_name);
            tv_item_number = view.findViewById(R.id.tv_item_number);
        }
    }

    public void setOnSubClickLinstener(subClickLinstener subClickLinstener) {
        this.subClickLinstener = subClickLinstener;
    }

    private subClickLinstener subClickLinstener;

    /**
     * Called after the minus button has lowered an item's count, with that item.
     */
    public interface subClickLinstener {
        void onSubClickLinstener(ServiceRegulationsContent serviceRegulationsContent);
    }

    public void setOnAddClickLinstener(addClickLinstener addClickLinstener) {
        this.addClickLinstener = addClickLinstener;
    }

    /**
     * Called after the plus button has raised an item's count, with that item.
     */
    public interface addClickLinstener {
        void onAddClickLinstener(ServiceRegulationsContent serviceRegulationsContent);
    }

    private TextView tv;
}
