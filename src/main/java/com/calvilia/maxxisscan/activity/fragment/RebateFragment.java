/*
 * Shows a pull-to-refresh list of rebate records for one year, fetched over HTTP and drawn through
 * RebateListViewAdatper. initViews picks the starting year, makes the first GetRebateList call and
 * wires up refresh, item taps and a year picker, each of which can lead to a new request. The
 * request callback passes successful Result JSON to the handler as message 3001. The handler
 * parses it with Gson and replaces or extends the shared RebateModelList depending on httpType.
 * Failures complete the list's refresh or load indicator and show a toast.
 */
package com.calvilia.maxxisscan.activity.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.MainActivity;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.RebateDetailActivity;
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

public class RebateFragment extends Fragment {

    View view;
    @BindView(R.id.alv_rebate)
    AutoListView alv_rebate;
    Unbinder unbinder;
    Gson gson;
    Employee employee;
    /**
     * Backing list shared with the adapter; it is changed in place with clear and addAll so the
     * adapter keeps the same reference, then notifyDataSetChanged is called.
     */
    List<RebateModel> RebateModelList;
    RebateListViewAdatper rebateListViewAdatper;
    /**
     * Year sent as the Years query parameter, as a decimal string; set in initViews and by the
     * picker's OK button.
     */
    String Years;

    /**
     * Built with no Looper argument, so it runs on the looper of the thread that creates the
     * fragment; list and toast updates posted from request callbacks run there.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case 1001:
                    Utils.showBuilder(null,getActivity());
                    break;
                // Shows msg.obj as a toast, falling back to the generic network-error toast when
                // the text is empty.
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(getActivity(), msgStr);
                    } else {
                        ToastUtil.showNetworkError(getActivity());
                    }
                    break;
                case 3001:
                    // unbind in onDestroyView sets alv_rebate to null, so a reply that arrives
                    // after the view is gone is dropped here.
                    if (alv_rebate == null) {
                        break;
                    }
                    String Data = msg.obj.toString();

                    // Result is parsed as a JSON array; the success path turns a null Result into
                    // "[]", so newList is then empty rather than null and the toast below still
                    // appears.
                    List<RebateModel> newList = gson.fromJson(Data, new TypeToken<List<RebateModel>>() {
                    }.getType());
                    if (newList == null || newList.size() == 0) {
                        ToastUtil.show(getActivity(), "玛元正在核算中");
                    }
                    // httpType 0 replaces the list and completes both indicators, 2 appends, and
                    // any other value replaces and completes only the refresh indicator;
                    // setResultSize always gets the new total, e.g. 5 items plus an appended 3
                    // gives 8.
                    if (httpType == 0) {
                        RebateModelList.clear();
                        if(newList!=null){
                            RebateModelList.addAll(newList);
                        }
                        alv_rebate.onRefreshComplete();
                        alv_rebate.onLoadComplete();
                        alv_rebate.setResultSize(RebateModelList.size());
                    } else if (httpType == 2) {
                        alv_rebate.onLoadComplete();
                        if(newList!=null){
                            RebateModelList.addAll(newList);
                        }
                        alv_rebate.setResultSize(RebateModelList.size());
                    } else {
                        alv_rebate.onRefreshComplete();
                        RebateModelList.clear();
                        if(newList!=null){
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.rebate_fragment,null);
        // Binding must come before initViews, which uses alv_rebate; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        employee = (Employee)SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();
        initViews();
        return view;

    }

    /**
     * 初始化 ViewS
     */
    private void initViews() {

        RebateModelList = new ArrayList<>();
        rebateListViewAdatper = new RebateListViewAdatper(getActivity(),RebateModelList);
        alv_rebate.setAdapter(rebateListViewAdatper);
        Years = Utils.getCurrentYear();
        // The month is the text after the first four characters; for "01" or "1" the previous year
        // is requested, so a Years value N becomes N-1 through integer parsing and string
        // concatenation.
        String month = Utils.getCurrentYearMonth().substring(4);
        if("01".equals(month)||"1".equals(month)){
            Years=Integer.parseInt(Years)-1+"";
        }
        // The first load runs while httpType is still 0, so its result replaces the list.
        GetRebateList();
        alv_rebate.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting httpType to 0 makes the reply replace the list instead of appending to
                // it.
                httpType = 0;
                GetRebateList();
            }
        });


        alv_rebate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions are offset by one: position 0 is ignored and position n opens the item
                // at index n-1, passed in the Intent as the "RebateModel" extra.
                if (position - 1 > -1) {
                    Intent intent = new Intent(getActivity(), RebateDetailActivity.class);
                    intent.putExtra("RebateModel", RebateModelList.get(position - 1));
                    getActivity().startActivity(intent);
                }
            }
        });
        // Registers with the static MainActivity.myActivity so its year action opens this
        // fragment's picker dialog.
        MainActivity.myActivity.setOnYearClickListener(new MainActivity.OnYearClickListener() {
            @Override
            public void onClickRebateYear() {
                showDialog();
            }
        });

    }
    private AlertDialog alertDialog;
    private DatePicker mDatePicker;
    private Button cancleButton,okButton;
    /**
     * Opens a full-width dialog anchored at the bottom, with a DatePicker whose range ends now;
     * only the picked year is used, and OK reloads the list for it.
     */
    private void showDialog(){
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(new Date());
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        // The dialog is shown before its window is customised, since AlertDialog installs its own
        // content when first shown and would replace a content view set earlier.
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
        mDatePicker = (DatePicker)win.findViewById(R.id.datePicker);
        // The minimum date is the first day of January of this fixed year, and the maximum is the
        // current moment, so years after the current one cannot be picked.
        mCalendar.set(mCalendar.YEAR,2018);
        mCalendar.set(mCalendar.MONTH,0);
        mCalendar.set(mCalendar.DAY_OF_MONTH,1);
        mDatePicker.setMinDate(mCalendar.getTimeInMillis());
        mDatePicker.setMaxDate(new Date().getTime());
        final LinearLayout buttonGroup = (LinearLayout)win.findViewById(R.id.buttonGroup);
        cancleButton = (Button)win.findViewById(R.id.cancelButton);
        okButton = (Button)win.findViewById(R.id.okButton);

        // Hide the month and day columns so only the year can be picked
        ((ViewGroup)((ViewGroup)mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
        ((ViewGroup)((ViewGroup)mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);

        int width = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        buttonGroup.measure(width,height);
        mDatePicker.measure(width,height);

        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Calendar calendar = Calendar.getInstance();
                calendar.set(calendar.YEAR,mDatePicker.getYear());
                calendar.getTime();
                // Only the year is read from the picker; it becomes Years and the list is reloaded
                // as a refresh.
                Years =""+ mDatePicker.getYear();
                httpType = 0;
                GetRebateList();
            }
        });

    }
    /**
     * Controls how a reply updates the list: 0 replaces it, 2 appends to it, as handled in case
     * 3001 and in the failure branches.
     */
    int httpType = 0;
    /**
     * Builds the reply callback and, when a network is available, sends a GET to
     * Urls.GetRebateList with ?Years= appended, handing the handler to HttpVolley along with it.
     */
    private void GetRebateList() {
            NetCallBackVolley ncbv = new NetCallBackVolley() {
                @Override
                public void onMyRespone(String response) {
                    MLog.i("返利记录:"+response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getBoolean and getString throw JSONException if Success or Result is
                        // missing or of the wrong type; then only the stack trace is printed and
                        // no list indicator is completed.
                        Boolean status = jsonObject.getBoolean("Success");
                        if (status) {
                            // The raw Result text goes to the handler unparsed, and Gson parsing
                            // and list changes happen in case 3001.
                            String result = jsonObject.getString("Result");
                            if(result == null || "null".equals(result))result="[]";
                            android.os.Message msg = new android.os.Message();
                            msg.obj = result;
                            msg.what = 3001;
                            handler.sendMessage(msg);
                        } else {
                            if (alv_rebate == null) {
                                return;
                            }
                            // On a refresh the old items are cleared so the list shows empty;
                            // otherwise only the load indicator is completed and the existing
                            // items stay.
                            if (httpType == 0) {
                                alv_rebate.onRefreshComplete();
                                RebateModelList.clear();
                            } else {
                                alv_rebate.onLoadComplete();
                            }
                            alv_rebate.setResultSize(RebateModelList.size());
                            if (rebateListViewAdatper != null) {
                                rebateListViewAdatper.notifyDataSetChanged();
                            }
                            android.os.Message msg = new android.os.Message();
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
                    if (alv_rebate == null) {
                        return;
                    }
                    // Same reset as the unsuccessful-response branch, followed by the
                    // network-error toast shown directly instead of through the handler.
                    if (httpType == 0) {
                        alv_rebate.onRefreshComplete();
                        RebateModelList.clear();
                    } else {
                        alv_rebate.onLoadComplete();
                    }
                    alv_rebate.setResultSize(RebateModelList.size());
                    if (rebateListViewAdatper != null) {
                        rebateListViewAdatper.notifyDataSetChanged();
                    }
                    ToastUtil.showNetworkError(getActivity());
                }
            };
            // With no network the request is skipped entirely and the list indicator is completed.
            if (Utils.isNetworkAvailable(getActivity())) {
                String path = Urls.GetRebateList;
                path+="?Years="+Years;
                MLog.i("返利记录："+path);
                HttpVolley.volleStringRequestGetString(path, ncbv, handler);

            } else if (httpType == 0) {
                alv_rebate.onRefreshComplete();
            } else {
                alv_rebate.onLoadComplete();
            }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets alv_rebate to null, which the handler and callbacks check before touching
        // the list view.
        unbinder.unbind();
    }
}
