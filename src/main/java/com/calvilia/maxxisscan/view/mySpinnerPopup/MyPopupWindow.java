/*
 * The constructor puts the adapter in a white ListView as the popup's content.
 * setOnItemClickListener installs a wrapper on the adapter that dismisses the popup and then calls
 * the caller's listener. Setting a listener on the adapter directly replaces that wrapper and
 * leaves the popup open after a choice.
 */
package com.calvilia.maxxisscan.view.mySpinnerPopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/** A drop-down list of choices as wide as the view it opens under; choosing one closes it and reports the position. */
public class MyPopupWindow extends PopupWindow {
    private final MyPopupListAdapter adapter;

    public MyPopupWindow(Context context, int width, List<String> list) {
        this(context, width, new MyPopupListAdapter(context, list));
    }

    MyPopupWindow(Context context, int width, MyPopupListAdapter adapter) {
        super(context);
        this.adapter = adapter;
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        setContentView(listView);
        // A width of 0 or less falls back to WRAP_CONTENT, and the height always wraps the rows.
        setWidth(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable, with a non-null background, lets a touch outside or the back key close
        // the popup. The transparent drawable paints nothing over the white list.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnItemClickListener(final MyPopupListAdapter.onItemClickListener listener) {
        adapter.setOnItemClickListener(new MyPopupListAdapter.onItemClickListener() {
            @Override
            public void click(int position, View view) {
                dismiss();
                listener.click(position, view);
            }
        });
    }

    /** The choices' adapter (its rows are the list's items). */
    public MyPopupListAdapter getAdapter() {
        return adapter;
    }
}
