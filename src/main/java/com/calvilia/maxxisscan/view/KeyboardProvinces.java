/*
 * Shows a grid of province keys built from the lp_sf string array resource, plus delete and close
 * buttons, and sends every tap to one nested onClickListener. A grid tap passes sf[i], the entry
 * at the tapped position in the array the adapter was built from. Unlike the alphanumeric keyboard
 * it has no switch button. The listener must be set before the first tap, since the handlers call
 * it without a null check.
 */
package com.calvilia.maxxisscan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.adapter.KeyboardProvincesGridViewAdapter;

public class KeyboardProvinces extends LinearLayout{
    GridView gv_keyboard_provinces;
    KeyboardProvincesGridViewAdapter sfAdapter;
    View view;
    Context mContext;
    //  省份
    String[] sf;

    onClickListener onClickListener;

    /**
     * Overloads View.setOnClickListener with the nested interface type and leaves the view's own
     * click listener alone.
     */
    public void setOnClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public KeyboardProvinces(Context context) {
        super(context);
    }

    public KeyboardProvinces(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        // sf must be loaded before initViews because the adapter and the item handler read it;
        // only this constructor builds the views.
        sf=mContext.getResources().getStringArray(R.array.lp_sf);
        initViews();
    }

    public KeyboardProvinces(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        view=LayoutInflater.from(mContext).inflate(R.layout.keyboard_provinces, this);
        gv_keyboard_provinces=(GridView)view.findViewById(R.id.gv_keyboard_provinces);
        sfAdapter = new KeyboardProvincesGridViewAdapter(sf,mContext);
        gv_keyboard_provinces.setAdapter(sfAdapter);

        LinearLayout ll_keyboard_provinces_delete=(LinearLayout)view.findViewById(R.id.ll_keyboard_provinces_delete);
        ll_keyboard_provinces_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.OnDeleteClickListener();
            }
        });
        ImageView iv_keyboard_provinces_close=(ImageView)view.findViewById(R.id.iv_keyboard_provinces_close);
        iv_keyboard_provinces_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.OnCloseClickListener();
            }
        });
        gv_keyboard_provinces.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onClickListener.OnItemClickListener(sf[i]);
            }
        });

    }

    /**
     * Callbacks for delete, close and key taps; CarCodeInput uses them to fill or clear the first
     * cell.
     */
    public interface onClickListener{
        void OnDeleteClickListener();
        void OnCloseClickListener();
        void OnItemClickListener(String s);

    }
}
