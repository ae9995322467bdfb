package com.calvilia.maxxisscan.view.mySpinnerPopup;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/** The shop (门店) drop-down under a screen's title; choosing a shop closes it and reports the position. */
public class MyTitlePopupMd extends MyPopupWindow {

    public MyTitlePopupMd(Context context, int width, ArrayList<Object> list) {
        super(context, width, new MyTitlePopupMdAdapter(context, list));
    }

    /**
     * Adapts the Md callback to the base callback. The base wrapper still closes the popup before
     * this listener runs.
     */
    public void setOnItemClickListener(final MyTitlePopupMdAdapter.onItemClickListener listener) {
        super.setOnItemClickListener(new MyPopupListAdapter.onItemClickListener() {
            @Override
            public void click(int position, View view) {
                listener.click(position, view);
            }
        });
    }
}
