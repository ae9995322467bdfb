/*
 * Shows a list of Product rows in a RecyclerView, where each row has a minus image, a plus image
 * and a quantity field that show and change the product's num value. The adapter keeps the
 * caller's own list, so a num change made by a button lands in the same Product objects the owner
 * holds. A press that actually changes a quantity first writes the new num into the Product and
 * then calls onSub or onAdd, if one is set, with that Product, so the owner can react to the new
 * count.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Product;

import java.util.ArrayList;

public class HycxItemAdapter extends RecyclerView.Adapter<HycxItemAdapter.MyRecycleHolder> {
    private Context mContext;// context
    private LayoutInflater inflater;
    /**
     * This is the list object passed to the constructor; getItemCount and every bind read it
     * directly.
     */
    public ArrayList<Product> mData = new ArrayList<Product>();
    private int index=-1;

    /**
     * Called after a minus press has lowered num; it is public and can also be set through
     * setOnSubLinstener.
     */
    public OnSubLinstener onSubLinstener;
    public OnAddLinstener onAddLinstener;
    private int index1 = -1;

    public HycxItemAdapter(Context context, ArrayList<Product> mData) {
        this.mContext = context;
        this.mData = mData;
        this.inflater=LayoutInflater.from(context);
    }

    //加载布局服
    @Override
    public HycxItemAdapter.MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_hycx_rlv_item, parent, false);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyRecycleHolder holder, final int position) {
        Product product=mData.get(position);
        // The row at adapter position 3 hides the quantity layout and shows the ll_zs layout
        // instead, with fixed title and price text; that row gets no button listeners.
        if (position == 3){
            holder.ll_item.setVisibility(View.GONE);
            holder.ll_zs.setVisibility(View.VISIBLE);
            holder.tv_title_zs.setText("195/55 R15 MP10");
            holder.tv_price_ms.setText("500");
        }else {
            holder.ll_item.setVisibility(View.VISIBLE);
            holder.ll_zs.setVisibility(View.GONE);

            holder.tv_title.setText("195/55 R15 MP10");
            holder.tv_price.setText("500");
            holder.tv_xgsl.setText("555");
            holder.tv_number.setTag(position);
            // A zero quantity shows an empty field rather than "0": num 0 gives "" and num 4 gives
            // "4".
            int num = mData.get(position).getNum();
            if (num == 0) {
                holder.tv_number.setText("");
            } else {
                holder.tv_number.setText(num + "");
            }

            //监听文本变化，同步数量
            holder.tv_number.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (index1 != -1) {
                        int position3 = index;
                        Product mall = mData.get(position3);
                        // Empty text maps to 0; any other text goes through Integer.parseInt,
                        // which throws NumberFormatException for text that is not a whole number.
                        if (s.toString().equals("")) {
                            mall.setNum(0);
                        } else {
                            mall.setNum(Integer.parseInt(s.toString()));
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            //减少按钮的事件
            holder.iv_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //每点击一次把数量减1
                    int num = mData.get(position).getNum();
                    // At zero the press does nothing: no text change, no model write and no onSub
                    // call. For example, num 1 becomes 0, the field is cleared and onSub receives
                    // the Product with num 0.
                    if (num > 0) {
                        num--;
                        if (num == 0) {
                            holder.tv_number.setText("");
                        } else {
                            holder.tv_number.setText(num + "");
                        }
                        // The Product is updated before onSub runs, so the listener sees the new
                        // count.
                        mData.get(position).setNum(num);
                        if (onSubLinstener != null) {
                            onSubLinstener.onSub(mData.get(position));
                        }
                    }
                }
            });
            //增加按钮的事件
            holder.tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //每点击一次把数量加1
                    int num = mData.get(position).getNum();
                    // The plus button stops at getRestrictionNum(), where zero means no limit; at
                    // the limit the click does nothing and onAdd is not called.
                    if (mData.get(position).getRestrictionNum() == 0
                            || num < mData.get(position).getRestrictionNum()) {
                        // With a restriction of 2 and num 1, one press makes num 2 and calls
                        // onAdd, and the next press is ignored.
                        num++;
                        // The field always gets a digit here, never a blank, because num is at
                        // least 1 after the increment.
                        holder.tv_number.setText(num + "");
                        mData.get(position).setNum(num);
                        if (onAddLinstener != null) {
                            onAddLinstener.onAdd(mData.get(position));
                        }
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up every row view once when the row is created; the fields are package-visible so
     * onBindViewHolder can use them directly.
     */
    class MyRecycleHolder extends RecyclerView.ViewHolder {

        ImageView iv,iv_ms;
        ImageView iv_sub, tv_add,iv_s;
        TextView tv_number,tv_title_zs,tv_title,tv_price,tv_xgsl,tv_price_ms;
        LinearLayout ll_item,ll_zs;

        public MyRecycleHolder(View view) {
            super(view);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            ll_zs = (LinearLayout) view.findViewById(R.id.ll_zs);

            iv = (ImageView) view.findViewById(R.id.iv);
            iv_ms = (ImageView) view.findViewById(R.id.iv_ms);

            iv_sub = (ImageView) view.findViewById(R.id.iv_sub);
            tv_add= (ImageView) view.findViewById(R.id.tv_add);
            tv_number = (TextView) view.findViewById(R.id.tv_number);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title_zs = (TextView) view.findViewById(R.id.tv_title_zs);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_xgsl = (TextView) view.findViewById(R.id.tv_xgsl);
            iv_s = (ImageView) view.findViewById(R.id.iv_s);
            tv_price_ms = (TextView) view.findViewById(R.id.tv_price_ms);

        }
    }

    public void setOnSubLinstener(OnSubLinstener onSubLinstener) {
        this.onSubLinstener = onSubLinstener;
    }

    public void setOnAddLinstener(OnAddLinstener onAddLinstener) {
        this.onAddLinstener = onAddLinstener;
    }

    /**
     * Both callbacks receive the Product after its num has already been changed.
     */
    public interface OnAddLinstener {
        public void onAdd(Product product);
    }

    public interface OnSubLinstener {
        public void onSub(Product product);
    }
}
