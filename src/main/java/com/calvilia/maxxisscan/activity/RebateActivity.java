/*
 * Shows a year's list of rebate records for one of two tabs and opens a detail screen for a tapped
 * row. The selected tab (type) and year (Years) form the query of GetRebateList, which sends a GET
 * request. Its callback passes the outcome to a Handler by message code: 3001 carries the result
 * JSON, 2001 a message text and 1001 an authorization failure. On 3001 the handler parses the JSON
 * into RebateModelList, the same list the adapter shows, and httpType decides whether the rows are
 * replaced or appended. Tab clicks, pull-to-refresh and the year picker all reset httpType to 0
 * and reload.
 */
package com.calvilia.maxxisscan.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.adapter.RebateListViewAdatper;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.RebateModel;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.AutoListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RebateActivity extends BaseActivity {
    /**
     * The adapter is built over this list object, so it is filled in place and never reassigned
     * after init(); the adapter only redraws after notifyDataSetChanged.
     */
    List<RebateModel> RebateModelList;
    Employee employee;
    /**
     * Year sent as the Years query parameter; set in init() and replaced by the year chosen in the
     * picker dialog.
     */
    String Years;
    @BindView(R.id.iv_rebate_year)
    ImageView iv_rebate_year;
    @BindView(R.id.alv_rebate)
    AutoListView alv_rebate;

    @BindView(R.id.tv_rkfl)
    TextView tv_rkfl;
    @BindView(R.id.v_rkfl)
    View v_rkfl;
    @BindView(R.id.ll_rkfl)
    LinearLayout ll_rkfl;

    @BindView(R.id.tv_ckfl)
    TextView tv_ckfl;
    @BindView(R.id.v_ckfl)
    View v_ckfl;
    @BindView(R.id.ll_ckfl)
    LinearLayout ll_ckfl;

    RebateListViewAdatper rebateListViewAdatper;

    private DatePicker mDatePicker;
    private AlertDialog alertDialog;
    Unbinder unbinder;
    Gson gson;
    private Button cancleButton;
    private Button okButton;
    /**
     * Created without a Looper, so messages are handled on the thread that built the activity. The
     * network callback sends all three result codes here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    // Sent when the request fails with HTTP 401.
                    Utils.showBuilder(null, RebateActivity.this);
                    break;
                case 2001://出错啦
                    // An empty text falls back to the generic network error toast.
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(RebateActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(RebateActivity.this);
                    }
                    break;
                case 3001://获取数据成功
                    String Data = msg.obj.toString();
                    // The text is a JSON array; a "null" Result was already turned into "[]", so
                    // parsing yields an empty list instead of failing.
                    List<RebateModel> newList = gson.fromJson(Data, new TypeToken<List<RebateModel>>() {
                    }.getType());
                    // An empty result only adds a toast; the branches below still run, so a
                    // refresh with no rows clears the list shown.
                    if (newList == null || newList.size() == 0) {
                        ToastUtil.show(RebateActivity.this, "玛元正在核算中");
                    }
                    // httpType 0 replaces the rows and ends both the refresh and load indicators,
                    // 2 appends and ends only loading, and any other value replaces and ends only
                    // refreshing.
                    if (httpType == 0) {
                        RebateModelList.clear();
                        if (newList != null) {
                            RebateModelList.addAll(newList);
                        }
                        alv_rebate.onRefreshComplete();
                        alv_rebate.onLoadComplete();
                        alv_rebate.setResultSize(RebateModelList.size());
                    } else if (httpType == 2) {
                        alv_rebate.onLoadComplete();
                        if (newList != null) {
                            RebateModelList.addAll(newList);
                        }
                        alv_rebate.setResultSize(RebateModelList.size());
                    } else {
                        alv_rebate.onRefreshComplete();
                        RebateModelList.clear();
                        if (newList != null) {
                            RebateModelList.addAll(newList);
                        }
                        alv_rebate.setResultSize(RebateModelList.size());
                    }

                    if (rebateListViewAdatper != null) {
                        rebateListViewAdatper.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };


    /**
     * Read by the handler and both failure paths to choose between replacing and appending rows.
     */
    int httpType = 0;//0=刷新 2=加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebate);
        // Binding happens after setContentView because the views must exist to be looked up.
        unbinder = ButterKnife.bind(this);
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();
        initBaseViews();
        init();
    }

    /**
     * Must run after binding, since it configures bound views, and it creates the shared list
     * before the first request can fill it.
     */
    private void init() {
        iv_rebate_year.setVisibility(View.VISIBLE);
        setTitle("返利明细");
        RebateModelList = new ArrayList<>();
        rebateListViewAdatper = new RebateListViewAdatper(this, RebateModelList);
        alv_rebate.setAdapter(rebateListViewAdatper);

        // When the text after the first four characters of the year-month is "01" or "1", the
        // previous year is used; for example a year of N becomes N-1.
        Years = Utils.getCurrentYear();
        String month=Utils.getCurrentYearMonth().substring(4);
        if("01".equals(month)||"1".equals(month))
        {
            Years=(Integer.parseInt(Years)-1)+"";
        }
        // The first load is requested before the refresh listener is attached, with httpType still
        // 0, so it replaces the empty list.
        GetRebateList();

        alv_rebate.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                httpType = 0;
                GetRebateList();
            }
        });
        alv_rebate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of the data index: position 3 opens
                // RebateModelList.get(2), and position 0 or any position past the data opens
                // nothing.
                if ((position - 1) > -1 && RebateModelList.size() > 0 && (position - 1) < RebateModelList.size()) {
                    Intent intent = new Intent(RebateActivity.this, RebateDetailActivity.class);
                    intent.putExtra("RebateModel", RebateModelList.get(position - 1));
                    // The detail screen gets the extra flag only when the second tab is active.
                    if (type == 2)
                        intent.putExtra("isAxp", true);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Selected tab, 1 or 2, sent as the Type query parameter and reflected on screen by
     * changeState().
     */
    int type = 1;

    @OnClick({R.id.iv_rebate_year, R.id.ll_rkfl, R.id.ll_ckfl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_rkfl:
                // Tapping the tab already selected does nothing; switching restyles the tabs and
                // reloads with httpType 0 so the new tab's rows replace the old ones.
                if (type != 1) {
                    type = 1;
                    changeState();
                    httpType = 0;
                    GetRebateList();
                }
                break;
            case R.id.ll_ckfl:
                if (type != 2) {
                    type = 2;
                    changeState();
                    httpType = 0;
                    GetRebateList();
                }
                break;
            case R.id.iv_rebate_year:
                showDialog();
                break;
        }
    }

    /**
     * The selected tab's label is enabled and its indicator view visible; the other tab's label is
     * disabled and its indicator hidden, which still keeps its space in the layout.
     */
    private void changeState() {
        switch (type) {
            case 1:
                tv_rkfl.setEnabled(true);
                v_rkfl.setVisibility(View.VISIBLE);
                tv_ckfl.setEnabled(false);
                v_ckfl.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tv_rkfl.setEnabled(false);
                v_rkfl.setVisibility(View.INVISIBLE);
                tv_ckfl.setEnabled(true);
                v_ckfl.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Builds a bottom-aligned, full-width dialog containing a date picker limited to a fixed
     * earliest date set in code and today.
     */
    private void showDialog() {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(new Date());

        alertDialog = new AlertDialog.Builder(this).create();
        // The dialog is shown first and its window content is replaced afterwards with the picker
        // layout, so the window lookups below depend on show() having run.
        alertDialog.show();
        Window win = alertDialog.getWindow();
        win.setWindowAnimations(R.style.mypopwindow_anim_style);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        win.setAttributes(lp);
        win.setContentView(R.layout.view_date_picker_dialog);
        mDatePicker = (DatePicker) win.findViewById(R.id.datePicker);

        mCalendar.set(Calendar.YEAR, 2018);
        mCalendar.set(Calendar.MONTH, Calendar.JANUARY);
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mDatePicker.setMinDate(mCalendar.getTimeInMillis());
        mDatePicker.setMaxDate(new Date().getTime());

        final LinearLayout buttonGroup = (LinearLayout) win.findViewById(R.id.buttonGroup);
        cancleButton = (Button) win.findViewById(R.id.cancelButton);
        // Right after these lookups, two children of the picker's inner row are hidden by index,
        // which depends on the order of the picker's internal child views.
        okButton = (Button) win.findViewById(R.id.okButton);
        ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
        ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
        //要想获取layout或其它组件的高度必须先测量
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED specs lets each view take its unconstrained natural size
        // before the dialog lays it out.
        buttonGroup.measure(w, h);
        mDatePicker.measure(w, h);
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the picked year is used; month and day are ignored, and the list reloads
                // with its rows replaced.
                alertDialog.dismiss();
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, mDatePicker.getYear());
                calendar.getTime();
                Years = mDatePicker.getYear() + "";
                // The list of the tab shown (type 1 or 2) is reloaded for the year picked.
                if (type != 0) {
                    httpType = 0;
                    GetRebateList();
                }
            }
        });
    }

    /**
     * Builds the request URL from Years and type and posts outcomes to the handler; with no
     * network it only ends the refresh indicator.
     */
    private void GetRebateList() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("返利记录:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");

                        // A missing or "null" Result is turned into an empty JSON array so the
                        // handler can parse it.
                        if (result == null || result.equals("null")) {
                            result = "[]";
                        }
                        Message msg = new Message();
                        msg.obj = result;
                        msg.what = 3001;
                        handler.sendMessage(msg);
                    } else {
                        // On Success false, a refresh clears the rows while a load keeps them, and
                        // a fixed message is then shown through code 2001.
                        if (httpType == 0) {
                            alv_rebate.onRefreshComplete();
                            RebateModelList.clear();
                        } else {
                            alv_rebate.onLoadComplete();
                        }
                        alv_rebate.setResultSize(RebateModelList.size());
                        if (rebateListViewAdatper != null)
                            rebateListViewAdatper.notifyDataSetChanged();
                        Message msg = new Message();
                        msg.obj = "玛元正在核算中";
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                // HTTP 401 goes to the handler's 1001 case; every other failure resets the list
                // state the same way as Success false and shows the network error toast.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    if (httpType == 0) {
                        alv_rebate.onRefreshComplete();
                        RebateModelList.clear();
                    } else {
                        alv_rebate.onLoadComplete();
                    }
                    alv_rebate.setResultSize(RebateModelList.size());
                    if (rebateListViewAdatper != null)
                        rebateListViewAdatper.notifyDataSetChanged();
                    ToastUtil.showNetworkError(RebateActivity.this);
                }
            }
        };

        // When no network is available, no request is sent and the refresh indicator is
        // cleared.
        if (Utils.isNetworkAvailable(RebateActivity.this)) {

            String path = Urls.GetRebateList;
            path += "?Years=" + Years;
            // For example, year N on the second tab gives "?Years=N&Type=2" appended to the base
            // URL.
            path += "&Type=" + type;
            MLog.i("返利记录：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        } else {
            alv_rebate.onRefreshComplete();
        }
    }

}
