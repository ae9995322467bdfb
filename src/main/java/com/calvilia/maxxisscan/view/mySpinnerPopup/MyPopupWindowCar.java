package com.calvilia.maxxisscan.view.mySpinnerPopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import java.util.List;

/**
 * A drop-down list (the customer's cars) shown under a view, as wide as that view; tapping a row tells the
 * listener and closes the list.
 */
public class MyPopupWindowCar extends PopupWindow {

    private final CarMyPopupListAdapter adapter;

    public MyPopupWindowCar(Context context, int width, List<Car> list) {
        super(LayoutInflater.from(context).inflate(R.layout.my_popup_window, null),
                width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        ListView lv = (ListView) getContentView().findViewById(R.id.lv_popup);
        adapter = new CarMyPopupListAdapter(context, list);
        lv.setAdapter(adapter);
    }

    public void setOnItemClickListener(final CarMyPopupListAdapter.onItemClickListener listener) {
        adapter.setOnItemClickListener(new CarMyPopupListAdapter.onItemClickListener() {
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
