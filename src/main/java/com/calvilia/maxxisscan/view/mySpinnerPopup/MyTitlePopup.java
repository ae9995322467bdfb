/*
 * Builds a popup whose content is a vertical RecyclerView filled by a MyTitlePopupAdapter over the
 * given list. The caller gives its width and shows it; its height follows the rows. A tap listener
 * set here is handed straight to the adapter, which reports the tapped row's position.
 */
package com.calvilia.maxxisscan.view.mySpinnerPopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calvilia.maxxisscan.R;

import java.util.List;

/**
 * A drop-down list under a title row, as wide as the row: the items' names, one a line.
 */
public class MyTitlePopup<T> extends PopupWindow {
    private final MyTitlePopupAdapter<T> adapter;

    public MyTitlePopup(Context context, int width, List<T> list) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_title_list, null);
        RecyclerView rcv = view.findViewById(R.id.rcv_title_popup);
        rcv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyTitlePopupAdapter<>(context, list);
        rcv.setAdapter(adapter);
        setContentView(view);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background, so the popup takes the keys and a tap
        // outside it closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    /**
     * The adapter keeps only the last listener set. Rows read the field at tap time, so rows bound
     * before the call report to the new listener too.
     */
    public void setOnItemClickListener(MyTitlePopupAdapter.onItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }
}
