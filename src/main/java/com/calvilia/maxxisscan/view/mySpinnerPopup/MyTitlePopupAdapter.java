/*
 * Binds each item of a list to one text row. A ShopLoctionInfo shows its title, a SubShopModel its
 * shop name, and anything else its String.valueOf text. A tap on a row calls the current listener
 * with the position the row was bound with and the tapped view; if no listener is set, the tap
 * does nothing. A null list gives zero rows, so nothing is ever bound from it.
 */
package com.calvilia.maxxisscan.view.mySpinnerPopup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.ShopLoctionInfo;
import com.calvilia.maxxisscan.entity.SubShopModel;

import java.util.List;

/**
 * The rows of a MyTitlePopup: each item's name (a shop location's title, a shop's name, or the
 * item's text); a tap reports the row's position.
 */
public class MyTitlePopupAdapter<T> extends RecyclerView.Adapter<MyTitlePopupAdapter.Holder> {

    public interface onItemClickListener {
        void click(int position, View view);
    }

    private final Context context;
    private final List<T> list;
    /**
     * Not final, because it is set after construction and may be replaced; it may stay null.
     */
    private onItemClickListener listener;

    public MyTitlePopupAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_title_popup, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // The position is the one given at bind time and is captured by the click handler below.
        // The list must therefore change only together with a matching notify call, or taps report
        // a stale index.
        T item = list.get(position);
        String text;
        if (item instanceof ShopLoctionInfo) {
            text = ((ShopLoctionInfo) item).getTitle();
        } else if (item instanceof SubShopModel) {
            text = ((SubShopModel) item).getShopName();
        } else {
            // String.valueOf turns a null item into the text "null" instead of throwing.
            text = String.valueOf(item);
        }
        holder.tv.setText(text);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is swallowed, so rows are safe to show before one is
                // set.
                if (listener != null) {
                    listener.click(position, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder never indexes into it.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tv;

        Holder(View v) {
            super(v);
            tv = v.findViewById(R.id.tv_title_popup_item);
        }
    }
}
