/*
 * Shows the paged history of scanned goods returns, filtered by a keyword and an optional start
 * and end date, and opens either a record's details or the add-return screen. Every trigger
 * (resume, pull to refresh, load more, typing, picking a date) sets httpType and page and then
 * calls ReturnProductHistory, which builds the GET query and hands the reply to a callback. The
 * callback posts a Message to handler, and the shared list, the adapter and the AutoListView state
 * are changed only there. Each request gets a number from requestSeq, and replies to older
 * requests are ignored, so a reply to an earlier keystroke does not overwrite a newer result.
 */
package com.calvilia.maxxisscan.activity.return_goods;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.adapter.ReturnGoodsListViewAdapter;
import com.calvilia.maxxisscan.entity.ReturnProductModel;
import com.calvilia.maxxisscan.utils.DateUtils;
import com.calvilia.maxxisscan.utils.MLog;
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

/**
 * 描述：扫码退货——退货历史表
 */

public class ReturnGoodsListActivity extends BaseActivity {

    @BindView(R.id.tv_return_goods_list_search_start_time)
    TextView tv_return_goods_list_search_start_time;
    @BindView(R.id.ll_return_goods_list_search_start_time)
    LinearLayout ll_return_goods_list_search_start_time;
    @BindView(R.id.tv_return_goods_list_search_end_time)
    TextView tv_return_goods_list_search_end_time;
    @BindView(R.id.ll_return_goods_list_search_end_time)
    LinearLayout ll_return_goods_list_search_end_time;
    @BindView(R.id.iv_return_goods_list_search)
    ImageView iv_return_goods_list_search;
    @BindView(R.id.et_return_goods_list_search)
    EditText et_return_goods_list_search;
    @BindView(R.id.iv_return_goods_list_search_delete)
    ImageView iv_return_goods_list_search_delete;
    @BindView(R.id.alv_return_goods_list)
    AutoListView alv_return_goods_list;


    /**
     * Both hold the yyyy-MM-dd text copied back from the date labels, and only after a picked date
     * passes the order check.
     */
    String startTimeR;//开始时间
    String endTimeR;//结束时间

    Gson gson;
    /**
     * The adapter is built from this same list; the handler changes it in place with clear and
     * addAll and then calls notifyDataSetChanged.
     */
    List<ReturnProductModel> returnProductModelList;
    ReturnGoodsListViewAdapter returnGoodsListViewAdapter;


    /**
     * Network callbacks post here so list and view updates run on the thread that owns this
     * Handler. 1001 means a 401 reply, 2001 a server failure message, 3001 a page of records as a
     * JSON array string, 4001 a request that failed with a network error.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils. showBuilder(null,ReturnGoodsListActivity.this);
                    break;
                // Failure messages carry no type or sequence number, so they are shown for
                // whatever request produced them, and the list and the refresh or load indicators
                // stay as they are.
                case 2001:
                    String msgStr = msg.obj.toString();

                    if(msgStr != null && !msgStr.equals("")){
                        ToastUtil.show(ReturnGoodsListActivity.this,msgStr);
                    }else {
                        ToastUtil.showNetworkError(ReturnGoodsListActivity.this);
                    }
                    break;
                case 3001:
                    // A reply from a superseded request is dropped, but a load-more footer is
                    // still closed, since a newer refresh only calls onRefreshComplete. E.g. a
                    // load with seq 4 is in flight, the user types (seq 5), and reply 4 arrives:
                    // the footer stops and the list waits for reply 5.
                    if (msg.arg2 != requestSeq) {
                        if (msg.arg1 == 2) {
                            alv_return_goods_list.onLoadComplete();
                        }
                        break;
                    }
                    String Data = msg.obj.toString();
                    // Data is a JSON array string; the TypeToken keeps the generic element type,
                    // which List.class alone would lose, so Gson builds ReturnProductModel
                    // objects. "[]" gives an empty list.
                    List<ReturnProductModel> newList = gson.fromJson(Data, new TypeToken<List<ReturnProductModel>>(){}.getType());

                    if (msg.arg1 == 0) {
                        returnProductModelList.clear();
                        returnProductModelList.addAll(newList);
                        alv_return_goods_list.onRefreshComplete();
                        if (returnProductModelList.size() <= 0) {
                            alv_return_goods_list.setResultSize(0);
                        }
                        alv_return_goods_list.setResultSize(returnProductModelList.size());
                    } else if (msg.arg1 == 2) {
                        alv_return_goods_list.onLoadComplete();
                        returnProductModelList.addAll(newList);
                        alv_return_goods_list.setResultSize(newList.size());
                    } else {
                        alv_return_goods_list.onRefreshComplete();
                        returnProductModelList.clear();
                        returnProductModelList.addAll(newList);
                        alv_return_goods_list.setResultSize(returnProductModelList.size());
                    }
                    if(returnGoodsListViewAdapter != null){
                        returnGoodsListViewAdapter.notifyDataSetChanged();
                    }
                    break;
                case 4001:
                    // The page is rolled back only for the latest request; a failed older load
                    // leaves page alone, because a newer request has already set it.
                    if (msg.arg1 == 2) {
                        if (msg.arg2 == requestSeq) {
                            page = page - 1;
                        }
                        alv_return_goods_list.onLoadComplete();
                    } else if (msg.arg2 == requestSeq) {
                        alv_return_goods_list.onRefreshComplete();
                    }
                    break;


            }
        }
    };
    /**
     * Mirrors the search box and starts empty, so the first query sends an empty keyword.
     */
    String keyWord = "";
    int page = 1; // 当前页数
    /**
     * Sent unchanged with every request; only page changes between load-more calls.
     */
    int size = 20; //当前需要获取的页大小
    /**
     * Each request carries its own type and sequence number, and only the response to the latest
     * request changes the list.
     */
    int httpType = 1; //网络请求类型1：刷新  2：下一页数据
    int requestSeq = 0; // sequence number of the latest request

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_goods_list);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle(getString(R.string.return_goods_list_title));
        initView();
        // Requests start only after the views are set up, and their replies come back later
        // through the handler, so gson is set before any reply is parsed.
        gson =new Gson();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground reloads page 1 with the current keyword and dates, so the
        // list is fetched again after coming back from the add or details screens.
        httpType = 1;
        page = 1;
        ReturnProductHistory();
    }

    /**
     * 描述： 初始化控件
     */
    private void initView() {
        returnProductModelList = new ArrayList<ReturnProductModel>();
        returnGoodsListViewAdapter = new ReturnGoodsListViewAdapter(returnProductModelList, this);
        alv_return_goods_list.setAdapter(returnGoodsListViewAdapter);

        alv_return_goods_list.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                httpType = 1;
                ReturnProductHistory();
            }
        });
        alv_return_goods_list.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // page is raised before the request and is rolled back if the request fails with
                // a network error, so the next load asks for the same page again.
                page = page +1 ;
                httpType = 2;
                ReturnProductHistory();
            }
        });
        alv_return_goods_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size check compares against position, and the record sent is the one at
                // position - 1, e.g. a tap at position 3 sends the record at index 2.
                if (returnProductModelList.size() >= position){
                    Intent intent = new Intent(ReturnGoodsListActivity.this, ReturnGoodsDetailsActivity.class);
                    // The record goes into the Intent under "returnProduct", so ReturnProductModel
                    // must be Serializable or Parcelable for putExtra to accept it.
                    intent.putExtra("returnProduct", returnProductModelList.get(position-1));
                    startActivity(intent);
                }
            }
        });
        // tv_right comes from the base title bar; here it becomes the add-return button, which
        // onViewClicked handles.
        tv_right.setText(getString(R.string.return_goods_list_add));
        tv_right.setVisibility(View.VISIBLE);

        et_return_goods_list_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit resets to page 1 and sends a new request, so while typing several
                // requests can be in flight, and requestSeq lets only the reply to the last
                // keystroke update the list.
                keyWord = s.toString();
                if (TextUtils.isEmpty(keyWord)) {
                    iv_return_goods_list_search_delete.setVisibility(View.GONE);
                } else {
                    iv_return_goods_list_search_delete.setVisibility(View.VISIBLE);
                }
                httpType = 1;
                page = 1;
                ReturnProductHistory();
            }
        });
    }

    /**
     * All four clicks arrive here through the binding class, and the view id decides which action
     * runs.
     */
    @OnClick({R.id.tv_right, R.id.ll_return_goods_list_search_start_time, R.id.ll_return_goods_list_search_end_time, R.id.iv_return_goods_list_search_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                Intent intent = new Intent(ReturnGoodsListActivity.this, AddReturnGoodsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_return_goods_list_search_start_time://开始时间
                // The picker opens on the current date with no range limit, and the chosen date is
                // formatted as yyyy-MM-dd before any check.
                Calendar startDate = Calendar.getInstance();
                TimePickerView startTimea = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调

                        String startTime = DateUtils.getTime(date, "yyyy-MM-dd");
                        String endTime = tv_return_goods_list_search_end_time.getText().toString();
                        // When an end date is already set, the new start is kept only if
                        // Utils.isDate(start, end) returns false; otherwise a toast says the start
                        // may not be later than the end, and nothing changes.
                        if (endTime != null && !endTime.equals("")){
                            if (!Utils.isDate(startTime,endTime)){
                                tv_return_goods_list_search_start_time.setText(startTime);
                                // startTimeR is null until a date is picked, and the query then
                                // carries an empty value.
                                startTimeR = tv_return_goods_list_search_start_time.getText().toString();
                                //网络
                                httpType = 1;
                                page = 1;
                                ReturnProductHistory();
                            }else {
                                ToastUtil.show(ReturnGoodsListActivity.this, "开始时间不能大于结束时间");
                            }
                        }else {
                            tv_return_goods_list_search_start_time.setText(startTime);
                            startTimeR = tv_return_goods_list_search_start_time.getText().toString();
                            //网络
                            httpType = 1;
                            page = 1;
                            ReturnProductHistory();
                        }
                    }
                })
                        .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                        .setLabel("", "", "", "", "", "")
                        .setDividerColor(Color.DKGRAY)
                        .setContentSize(20)
                        .setDate(startDate)
                        .setRangDate(null, null)
                        .build();
                startTimea.show(tv_return_goods_list_search_start_time);
                break;
            case R.id.ll_return_goods_list_search_end_time://结束时间
                Calendar selectedDate = Calendar.getInstance();
                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调

                        String startTime = tv_return_goods_list_search_start_time.getText().toString() ;
                        String endTime = DateUtils.getTime(date, "yyyy-MM-dd");
                        // Here Utils.isDate gets the arguments the other way round, and the date
                        // is kept when it returns true; when it returns false, a toast says the
                        // end may not be earlier than the start.
                        if (startTime != null && !startTime.equals("")){
                            if (Utils.isDate(endTime,startTime)){
                                tv_return_goods_list_search_end_time.setText(endTime);
                                endTimeR = tv_return_goods_list_search_end_time.getText().toString();
                                //网络
                                httpType = 1;
                                page = 1;
                                ReturnProductHistory();
                            }else {
                                ToastUtil.show(ReturnGoodsListActivity.this, "结束时间不能小于开始时间");
                            }
                        }else {
                            // With no start date set yet, any end date is accepted.
                            tv_return_goods_list_search_end_time.setText(endTime);
                            endTimeR = tv_return_goods_list_search_end_time.getText().toString();
                            //网络
                            httpType = 1;
                            page = 1;
                            ReturnProductHistory();
                        }
                    }
                }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                        .setLabel("", "", "", "", "", "")
                        .setDividerColor(Color.DKGRAY)
                        .setContentSize(20)
                        .setDate(selectedDate)
                        .setRangDate(null, null)
                        .build();
                pvTime.show(tv_return_goods_list_search_end_time);
                break;
            case R.id.iv_return_goods_list_search_delete:
                // Clearing the text fires afterTextChanged, which hides this icon and reloads page
                // 1 without a keyword.
                et_return_goods_list_search.setText("");
                break;
        }
    }


    /**
     * 描述：扫码退货历史
     */
    private void ReturnProductHistory() {
        // The type and a new sequence number are captured in finals, so the callback reports the
        // request it belongs to even if httpType or requestSeq change before the reply arrives.
        // E.g. a load sends seq 7, a refresh sends seq 8 before 7 answers, and reply 7 is then
        // ignored.
        final int reqType = httpType;
        final int reqSeq = ++requestSeq;

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取扫码退货历史:" + response);
                try {
                    // A success reply is read as Success, then Result, whose text is parsed again
                    // as JSON to reach Data; Data is passed on as a string for the handler to
                    // parse.
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String Result = jsonObject.getString("Result");
                        String Data = new JSONObject(Result).getString("Data");
                        Message msg = new Message();
                        msg.obj = Data;
                        msg.what = 3001;
                        msg.arg1 = reqType;
                        msg.arg2 = reqSeq;
                        handler.sendMessage(msg);
                    } else {
                        // With Success false, the server's Message text is shown through the 2001
                        // case.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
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
                // A 401 shows the prompt; other Volley errors end the pending refresh or load.
                if(error.networkResponse != null && error.networkResponse.statusCode == 401){
                    handler.sendEmptyMessage(1001);
                } else {
                    Message msg = new Message();
                    msg.what = 4001;
                    msg.arg1 = reqType;
                    msg.arg2 = reqSeq;
                    handler.sendMessage(msg);
                }
            }
        };

        // With no network nothing is sent, and the request ends as one that failed.
        if (Utils.isNetworkAvailable(this)) {
            // E.g. keyword "a b", no dates and page 2 give
            // ?keyword=a%20b&startTime=&page=2&size=20&endTime= appended to the base path.
            String path = Urls.ReturnProductHistory;
            // The keyword and dates are URL encoded, and a date not yet picked is sent empty.
            path = path + "?keyword=" + Uri.encode(keyWord);
            path = path + "&startTime=" + (startTimeR == null ? "" : Uri.encode(startTimeR));
            path = path + "&page=" + page;
            path = path + "&size=" + size;
            path = path + "&endTime=" + (endTimeR == null ? "" : Uri.encode(endTimeR));
            MLog.i("获取扫码退货历史："+path);
            HttpVolley.volleStringRequestGetString(path, ncbv,handler);
        } else {
            // The failure goes through the handler like a network error, so the pending indicator
            // ends and a load rolls page back.
            handler.obtainMessage(4001, reqType, reqSeq).sendToTarget();
        }
    }
}
