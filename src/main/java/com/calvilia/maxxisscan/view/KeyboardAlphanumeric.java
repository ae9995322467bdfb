/*
 * Shows a key grid built from the lp_sz string array resource, plus switch, delete and close
 * buttons, and sends every tap to one nested onClickListener. A grid tap passes sz[i], the entry
 * at the tapped position in the same array the adapter was built from. The key text therefore
 * comes from the resource, not from the drawn cell. The listener must be set before the first tap,
 * because every handler calls it without a null check.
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
import com.calvilia.maxxisscan.palmeshop.adapter.LicensePlateSzGridViewAdapter;

public class KeyboardAlphanumeric extends LinearLayout{
    GridView gv_keyboard_digital_letter;
    LinearLayout ll_switch_keyboard;
    LicensePlateSzGridViewAdapter szAdapter;
    View view;
    Context mContext;
    //  字母 数字
    String[] sz;


    onClickListener onClickListener;

    /**
     * Overloads View.setOnClickListener with the nested interface type, so it does not replace the
     * view's own click listener.
     */
    public void setOnClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public KeyboardAlphanumeric(Context context) {
        super(context);
    }

    public KeyboardAlphanumeric(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        // The key array is loaded before initViews because both the adapter and the grid item
        // handler read it; only this constructor loads it and builds the views.
        sz=mContext.getResources().getStringArray(R.array.lp_sz);
        initViews();
    }

    public KeyboardAlphanumeric(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        view= LayoutInflater.from(mContext).inflate(R.layout.keyboard_alphanumeric, this);
        gv_keyboard_digital_letter=(GridView)view.findViewById(R.id.gv_keyboard_digital_letter);
        szAdapter = new LicensePlateSzGridViewAdapter(sz,mContext);
        gv_keyboard_digital_letter.setAdapter(szAdapter);
        ll_switch_keyboard=(LinearLayout)view.findViewById(R.id.ll_switch_keyboard);
        ll_switch_keyboard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch row has no key of its own; the listener decides which keyboard to
                // show next.
                onClickListener.onSwitchKeyboardListener();
            }
        });

        LinearLayout ll_keyboard_provinces_delete=(LinearLayout)view.findViewById(R.id.ll_keyboard_alphanumber_delete);
        ll_keyboard_provinces_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.OnDeleteClickListener();
            }
        });
        ImageView iv_keyboard_provinces_close=(ImageView)view.findViewById(R.id.iv_keyboard_alphanumber_close);
        iv_keyboard_provinces_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.OnCloseClickListener();
            }
        });
        gv_keyboard_digital_letter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onClickListener.OnItemClickListener(sz[i]);
            }
        });

    }

    /**
     * Callbacks for the four kinds of tap; CarCodeInput implements them to edit the active cell
     * and to swap keyboards.
     */
    public interface onClickListener{
        void OnDeleteClickListener();
        void OnCloseClickListener();
        void OnItemClickListener(String s);
        void onSwitchKeyboardListener();

    }

    public LicensePlateSzGridViewAdapter getSzAdapter() {
        return szAdapter;
    }
}
