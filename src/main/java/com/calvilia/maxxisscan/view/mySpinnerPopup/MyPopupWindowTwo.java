package com.calvilia.maxxisscan.view.mySpinnerPopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import java.util.List;

/**
 * A drop-down list (employees) shown under a view, as wide as that view; tapping a row tells the
 * listener and closes the list.
 */
public class MyPopupWindowTwo extends PopupWindow {

    private final MyPopupListTwoAdapter adapter;

    public MyPopupWindowTwo(Context context, int width, List<EShop_Employee> list) {
        super(LayoutInflater.from(context).inflate(R.layout.my_popup_window, null),
                width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        ListView lv = (ListView) getContentView().findViewById(R.id.lv_popup);
        adapter = new MyPopupListTwoAdapter(context, list);
        lv.setAdapter(adapter);
    }

    public void setOnItemClickListener(final MyPopupListTwoAdapter.onItemClickListener listener) {
        adapter.setOnItemClickListener(new MyPopupListTwoAdapter.onItemClickListener() {
            @Override
            public void click(int position, View view) {
                if (listener != null) {
                    listener.click(position, view);
                }
                dismiss();
            }
        });
    }
}
