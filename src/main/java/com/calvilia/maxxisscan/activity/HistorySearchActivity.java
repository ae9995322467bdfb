/*
 * Collects history-search filters (a keyword, an optional start and end date, and which of the
 * valid and invalid result boxes are ticked) and passes them on as Intent extras. onCreate reads
 * the previous filters and a mode value from the launching Intent into fields. initViews then
 * pushes those values into the bound views, which hold the live state while the screen is open.
 * onViewClicked handles every click: it clears inputs, opens date pickers that check start/end
 * order through Utils.isDate, and on search copies the views back into the fields. It then either
 * starts the result screen or returns the extras to the caller, depending on type.
 */
package com.calvilia.maxxisscan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.adapter.HistorySearchAdapter;
import com.calvilia.maxxisscan.entity.SearchType;
import com.calvilia.maxxisscan.utils.DateUtils;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 历史搜索页面
 */
public class HistorySearchActivity extends BaseActivity {

    @BindView(R.id.et_history_search)
    EditText et_history_search;
    @BindView(R.id.iv_history_search_close)
    ImageView iv_history_search_close;
    @BindView(R.id.tv_history_search_startTime)
    TextView tv_history_search_startTime;
    @BindView(R.id.ll_history_search_startTime)
    LinearLayout ll_history_search_startTime;
    @BindView(R.id.tv_history_search_endTime)
    TextView tv_history_search_endTime;
    @BindView(R.id.ll_history_search_endTime)
    LinearLayout ll_history_search_endTime;
    @BindView(R.id.cb_history_search_valid)
    CheckBox cb_history_search_valid;
    @BindView(R.id.cb_history_search_invalid)
    CheckBox cb_history_search_invalid;
    @BindView(R.id.ll_history_search)
    LinearLayout ll_history_search;
    @BindView(R.id.iv_history_search_startTime_close)
    ImageView iv_history_search_startTime_close;
    @BindView(R.id.iv_history_search_endTime_close)
    ImageView iv_history_search_endTime_close;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    Gson gson;

    /**
     * Size tags shown in the horizontal list. They come from the Intent extra mList, or are built
     * as defaults in initViews, and are sent back out under the same key when searching.
     */
    HistorySearchAdapter historySearchTopAdapter;
    ArrayList<SearchType> mList;
    /**
     * Read from extra type, default 0. A value of 1 starts the result screen, 2 returns the extras
     * with setResult, and any other value only closes this screen.
     */
    int type;

    /**
     * Created during field initialisation with the no-argument constructor, so it dispatches on
     * the looper of the thread building the activity. It turns message codes into UI feedback:
     * 1001 calls Utils.showBuilder, 2001 shows an error and 3 shows a photo-failure toast.
     */
    Handler handlerHttp = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1001:
                    Utils.showBuilder(null, HistorySearchActivity.this);
                    break;
                case 2001://获取数据失败
                    // The error text comes from msg.obj. An empty string falls back to the generic
                    // network-error toast, and any other text is shown as is.
                    String error = msg.obj.toString();
                    //网络异常，数据获取失败
                    if (error == null || error.equals("")){
                        ToastUtil.showNetworkError(HistorySearchActivity.this);
                    }else {
                        ToastUtil.show(HistorySearchActivity.this, error);
                    }
                    break;
                case 3://拍照失败
                    ToastUtil.show(HistorySearchActivity.this,"图片出现问题,请重新拍照选择!");
                    break;
            }
        }
    };

    String startTime = "";
    String endTime = "";
    /**
     * Uses the encoding noted in onViewClicked. The default of 2 ticks both boxes when the Intent
     * does not carry this extra.
     */
    int validateResult = 2;
    String keyWords = "";

    /**
     * 初始化BaseViews
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_search);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle(getString(R.string.history_search_title));
        gson = new Gson();
        // Null when the extra is absent; initViews replaces null with a default list.
        mList = (ArrayList<SearchType>) getIntent().getSerializableExtra("mList");
        // getStringExtra returns null for a missing key, so these fields can be null until the
        // search row overwrites them from the views.
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        validateResult = getIntent().getIntExtra("validateResult", 2);
        keyWords = getIntent().getStringExtra("keyWords");
        type = getIntent().getIntExtra("type", 0);
        initViews();
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        // Without a list from the caller, ten default tags are built for the horizontal list.
        if (mList == null){
            mList = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                SearchType searchType = new SearchType();
                // i + 12 is added as integers before the string is appended, so i = 0 gives "12寸"
                // and i = 9 gives "21寸".
                searchType.setText(i + 12 + "寸");
                mList.add(searchType);
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays the tags out as a single scrolling row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv.setLayoutManager(linearLayoutManager);
        historySearchTopAdapter = new HistorySearchAdapter(HistorySearchActivity.this, mList);
        rcv.setAdapter(historySearchTopAdapter);
        // Any value other than 0, 1 or 2 leaves both boxes as the layout defines them.
        switch (validateResult){
            case 0:
                cb_history_search_invalid.setChecked(true);
                cb_history_search_valid.setChecked(false);
                break;
            case 1:
                cb_history_search_invalid.setChecked(false);
                cb_history_search_valid.setChecked(true);
                break;
            case 2:
                cb_history_search_invalid.setChecked(true);
                cb_history_search_valid.setChecked(true);
                break;
        }

        // Registered before setText below, so setting the restored keyword already runs
        // afterTextChanged and shows the clear icon when text exists.
        et_history_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0){
                    iv_history_search_close.setVisibility(View.VISIBLE);
                }else {
                    // GONE removes the clear icon from the layout while the field is empty.
                    iv_history_search_close.setVisibility(View.GONE);
                }
            }
        });
        et_history_search.setText(keyWords);
        // Moves the cursor to the end of the restored keyword so typing continues after it.
        et_history_search.setSelection(et_history_search.getText().toString().length());

        // The date clear icons use INVISIBLE rather than GONE, so the row keeps its width when no
        // date is set.
        tv_history_search_startTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())){
                    iv_history_search_startTime_close.setVisibility(View.VISIBLE);
                }else {
                    iv_history_search_startTime_close.setVisibility(View.INVISIBLE);
                }
            }
        });

        tv_history_search_endTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())){
                    iv_history_search_endTime_close.setVisibility(View.VISIBLE);
                }else {
                    iv_history_search_endTime_close.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Runs after both date watchers are attached, so each clear icon matches the restored
        // date.
        tv_history_search_startTime.setText(startTime);
        tv_history_search_endTime.setText(endTime);
    }

    @OnClick({R.id.iv_history_search_close, R.id.ll_history_search_startTime,
            R.id.ll_history_search_endTime, R.id.ll_history_search,
            R.id.iv_history_search_startTime_close, R.id.iv_history_search_endTime_close})
    public void onViewClicked(View view) {
        // One handler serves all six clickable views, which the binding routes here by id.
        switch (view.getId()) {
            case R.id.iv_history_search_close:
                et_history_search.setText("");
                break;
            case R.id.ll_history_search_startTime:
                // The picker opens at today's date each time, not at the date already shown.
                Calendar startDate = Calendar.getInstance();

                //时间选择器
                TimePickerView pvStartTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The chosen date is formatted as yyyy-MM-dd, the same form read back from
                        // the end-date view.
                        String startTime = DateUtils.getTime(date, "yyyy-MM-dd");
                        String endTime = tv_history_search_endTime.getText().toString();
                        // With no end date, any start date is accepted. Otherwise the start is
                        // applied only when Utils.isDate(start, end) returns false, and a toast is
                        // shown when it returns true.
                        if (endTime == null || endTime.equals("")) {
                            tv_history_search_startTime.setText(startTime);
                        } else {
                            boolean isDate = Utils.isDate(startTime, endTime);
                            if (!isDate) {
                                tv_history_search_startTime.setText(startTime);
                            } else {
                                ToastUtil.show(HistorySearchActivity.this, "开始时间不能大于结束时间");
                            }
                        }
                    }
                }).setType(TimePickerView.Type.YEAR_MONTH_DAY)//设置要显示的内容，默认是显示年月日时分秒
                        .setLabel("", "", "", "", "", "")
                        .setDividerColor(Color.DKGRAY)
                        .setContentSize(20)
                        .setDate(startDate)
                        .setRangDate(null, null)
                        .build();
                // The start-date view is passed to show and reaches onTimeSelect as v, which this
                // listener does not read.
                pvStartTime.show(tv_history_search_startTime);

                break;
            case R.id.iv_history_search_startTime_close:
                tv_history_search_startTime.setText("");
                break;
            case R.id.ll_history_search_endTime:
                Calendar selectedDate = Calendar.getInstance();
                //时间选择器
                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String startTime = tv_history_search_startTime.getText().toString();
                        String endTime = DateUtils.getTime(date, "yyyy-MM-dd");
                        if (startTime == null || startTime.equals("")) {
                            tv_history_search_endTime.setText(endTime);
                        } else {
                            // Arguments are in the opposite order from the start-date picker. The
                            // end date is applied only when Utils.isDate(end, start) returns true.
                            boolean isDate = Utils.isDate(endTime, startTime);
                            if (isDate) {
                                tv_history_search_endTime.setText(endTime);
                            } else {
                                ToastUtil.show(HistorySearchActivity.this, "结束时间不能小于开始时间");
                            }
                        }
                    }
                }).setType(TimePickerView.Type.YEAR_MONTH_DAY)//设置要显示的内容，默认是显示年月日时分秒
                        .setLabel("", "", "", "", "", "")
                        .setDividerColor(Color.DKGRAY)
                        .setContentSize(20)
                        .setDate(selectedDate)
                        .setRangDate(null, null)
                        .build();
                pvTime.show(tv_history_search_endTime);
                break;
            case R.id.iv_history_search_endTime_close:
                tv_history_search_endTime.setText("");
                break;
            case R.id.ll_history_search:
                // The view texts become the field values. A cleared date becomes an empty string
                // rather than null.
                startTime = tv_history_search_startTime.getText().toString();
                endTime = tv_history_search_endTime.getText().toString();
                //0 废品 1合格品 2全部品(全部品)
                if (cb_history_search_invalid.isChecked()){
                    validateResult = 0;
                }
                if (cb_history_search_valid.isChecked()){
                    validateResult = 1;
                }
                if(cb_history_search_invalid.isChecked() && cb_history_search_valid.isChecked()){
                    validateResult = 2;
                }
                startTime = tv_history_search_startTime.getText().toString();
                endTime = tv_history_search_endTime.getText().toString();
                keyWords = et_history_search.getText().toString();

                Intent intent = new Intent(HistorySearchActivity.this, HistorySearchResultActivity.class);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                intent.putExtra("validateResult", validateResult);
                intent.putExtra("keyWords", keyWords);
                // The list is sent back so the next screen or caller can hand it to this screen
                // again.
                intent.putExtra("mList", mList);
                // Both branches use the same extras; only type decides whether they open a new
                // screen or go back to the caller.
                switch (type){
                    case 1:
                        startActivity(intent);
                        break;
                    case 2:
                        setResult(1, intent);
                        break;
                }
                // The screen closes in every case, including types that neither start nor return
                // anything.
                finish();
                break;
        }
    }


}
