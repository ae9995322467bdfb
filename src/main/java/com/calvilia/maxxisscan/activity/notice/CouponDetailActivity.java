/*
 * Shows the details of one manually sent coupon and lets the user claim it. onCreate reads
 * ManualSendId and Status from the intent, then posts a query. A non-empty Result is appended to
 * dataList, and setView fills the header from the first record and hands the whole list to
 * CouponDetailAdapter; an empty result shows a toast and closes the screen. Tapping tv_get sends a
 * GET claim request: success shows a toast and finishes, a server refusal is posted to the
 * inherited handler with what 2001, and an HTTP 401 from either request sends 1001. Both requests
 * share one loading dialog.
 */
package com.calvilia.maxxisscan.activity.notice;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.activity.notice.adapter.CouponDetailAdapter;
import com.calvilia.maxxisscan.entity.ShopCouponNew;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponDetailActivity extends BaseActivity {


    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.tv_get_time)
    TextView tv_get_time;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_get)
    TextView tv_get;

    /**
     * Filled only by the query response. setView reads index 0, so the list must be non-empty
     * before setView runs.
     */
    List<ShopCouponNew> dataList ;
    /**
     * Comes from the intent extra and is null if the caller did not supply it. It is sent both as
     * a query parameter and as the claim id.
     */
    String ManualSendId;
    /**
     * Created on the first request and reused for later ones. Every callback dismisses it, whether
     * the request succeeded or failed.
     */
    Dialog dialog;
    /**
     * Sent to the server as GetStatus and also used to choose the label: 1 is 待领取 with the claim
     * button shown, 2 is 已领取, and 3 is 超时未领取.
     */
    int Status;
    CouponDetailAdapter couponDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle("详情");
        ManualSendId = getIntent().getStringExtra("ManualSendId");
        // Defaults to 1 when the extra is absent, so such a screen is treated as unclaimed and
        // offers the claim button.
        Status = getIntent().getIntExtra("Status", 1);
        // The list is created before the request starts, because the response callback appends to
        // it.
        dataList = new ArrayList<>();
        //手工赠送的优惠券信息
        GetManualSendCouponInfo();
    }


    /**
     * Called only after a non-empty response has been added to dataList, so the get(0) below has a
     * record to read.
     */
    private void setView() {

        ShopCouponNew shopCouponNew = dataList.get(0);
        tv_get_time.setText(Utils.getDate(shopCouponNew.getCreateTime(),  "yyyy-MM-dd HH:mm:ss"));
        // When the raw validity time is empty, the server's preformatted text is shown. Otherwise
        // the raw time is formatted with the same pattern as the receive time.
        if (TextUtils.isEmpty(shopCouponNew.getGetValidateTime())) {
            tv_end_time.setText(shopCouponNew.getGetValidateTimeStr());
        } else {
            tv_end_time.setText(Utils.getDate(shopCouponNew.getGetValidateTime(), "yyyy-MM-dd HH:mm:ss"));
        }
        // Only case 1 changes tv_get's visibility. Any other Status leaves it as the layout
        // defines, and a value outside 1 to 3 leaves tv_status unset.
        switch (Status) {
            case 1:
                tv_get.setVisibility(View.VISIBLE);
                tv_status.setText("待领取");

                break;
            case 2:
                tv_status.setText("已领取");
                break;
            case 3:
                tv_status.setText("超时未领取");
                break;

        }

        // canScrollVertically returns false, so this RecyclerView never scrolls vertically by
        // itself.
        rcv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        couponDetailAdapter = new CouponDetailAdapter(this, dataList, Status);
        rcv.setAdapter(couponDetailAdapter);

    }

    /**
     * 获取手工赠送的优惠券信息
     */
    private void GetManualSendCouponInfo() {
        // The query asks for page 1 with a size of 99, so at most 99 records arrive in a single
        // request with no further paging.
        HashMap<String, String> map = new HashMap<>();
        map.put("Source", "2");
        map.put("Page", "1");
        map.put("Size", "99");
        map.put("GetStatus", Status + "");
        map.put("ManualSendId", ManualSendId);
        MLog.i("获取手工赠送的优惠券券列表：" + map.toString());
        //Result	[{}]	为空时没数据
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // The dialog is dismissed before parsing, so it closes even if the body is not
                // valid JSON.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i("获取手工赠送的优惠券券列表:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing Success key throws a JSONException, which is only printed. If
                    // Success is false, nothing is shown and the screen stays empty.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<ShopCouponNew> newList = gson.fromJson(result, new TypeToken<List<ShopCouponNew>>() {
                        }.getType());

                        // A null or empty list finishes the screen instead of calling setView,
                        // which needs at least one record.
                        if (newList != null && newList.size() > 0) {
                            dataList.addAll(newList);
                            setView();

                        } else {
                            ToastUtil.show("未获取到优惠券信息!");
                            finish();
                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i(error.toString());
                // Only a 401 is acted on here, by sending 1001 to the handler. Other failures are
                // only logged, unlike the claim request, which also shows a network error toast.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                }

            }

        };

        // Without a network connection, no dialog appears and no request is made.
        if (Utils.isNetworkAvailable(this)) {
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(this, this.getString(R.string.login_ts_msg));
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }

            HttpVolley.volleStringRequestPost(Urls.GetManualSendCouponInfo, map, ncbv);

        }


    }

    /**
     * 领取手工赠送的优惠券
     */
    private void ReceiveManualSendCouponInfoNews(String manualSendId) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i("领取手工赠送的优惠券:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show("领取成功");
                        finish();

                    } else {
                        // When the server refuses the claim, its Message text is passed to the
                        // inherited handler under what 2001, and the screen stays open.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj=strmsg;
                        msg.what=2001;
                        CouponDetailActivity.this.handler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(CouponDetailActivity.this);

                }

            }

        };

        if (Utils.isNetworkAvailable(this)) {
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(this, this.getString(R.string.login_ts_msg));
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }


            String path = Urls.ReceiveManualSendCouponInfoNews;
            // The query parameter is added only when an id is present. An empty or null id sends
            // the bare path.
            if (!TextUtils.isEmpty(manualSendId)) {
                path = path + "?manualSendId=" + manualSendId;
            }
            MLog.i("领取手工赠送的优惠券：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);

        }


    }

    /**
     * Bound through CouponDetailActivity_ViewBinding, which calls this method from tv_get's click
     * listener.
     */
    @OnClick(R.id.tv_get)
    public void onViewClicked() {
        ReceiveManualSendCouponInfoNews(ManualSendId);
    }
}
