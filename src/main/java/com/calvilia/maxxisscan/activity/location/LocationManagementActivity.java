/*
 * Shows the account's shops in a paged list and opens detail or creation screens from it.
 * GetSubShop fetches one page of 20 rows, using the shared pageNo and httpType. A refresh (type 0)
 * replaces the list on success, while load-more (type 2) appends rows and steps pageNo back when
 * the request fails. onResume always starts over from page one, so the list loads when the screen
 * first shows and reloads after returning from AddShopActivity. Tapping a row fetches that shop's
 * detail first, and only then opens ShopDetailActivity with it.
 */
package com.calvilia.maxxisscan.activity.location;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.activity.base.BaseAdapter;
import com.calvilia.maxxisscan.activity.location.adapter.LocationManagementAdapter;
import com.calvilia.maxxisscan.entity.SubShopModel;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationManagementActivity extends BaseActivity {
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
    @BindView(R.id.SwipeRefreshView)
    SwipeRefreshView SwipeRefreshView;
    /**
     * The adapter is built over mList, which is assigned once in init and only mutated afterwards,
     * so rows change through clear/addAll plus notifyDataSetChanged.
     */
    LocationManagementAdapter mAdapter;
    List<SubShopModel> mList;
    Gson gson;
    Dialog dialog;
    /**
     * Both paging values are sent with every list request as the Page and Size strings.
     */
    int pageSize = 20;
    int pageNo = 1;//页码
    /**
     * Set before each GetSubShop call and read in its callbacks to decide whether to clear the
     * list and whether to roll pageNo back.
     */
    int httpType = 0;//0刷新 2加载更多
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_management);
        ButterKnife.bind(this);
        gson = new Gson();
        initBaseViews();
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load happens here rather than in onCreate, since onResume always follows
        // onCreate; coming back from another screen also drops the loaded pages and fetches page
        // one again.
        pageNo = 1;
        httpType = 0;
        GetSubShop();
    }
    private void init() {
        setTitle("门店管理");
        iv_right.setVisibility(View.VISIBLE);
        mList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new LocationManagementAdapter(mList,this);
        RecyclerView.setLayoutManager(manager);
        RecyclerView.setAdapter(mAdapter);

        SwipeRefreshView.setColorSchemeResources(
                android.R.color.holo_orange_light, android.R.color.holo_orange_light,
                android.R.color.holo_orange_dark, android.R.color.holo_orange_dark);
        SwipeRefreshView.setDistanceToTriggerSync(300);// 下拉距离达到300时，释放执行onRefresh回调
        SwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                httpType = 0;
                SwipeRefreshView.setRefreshing(true);
                GetSubShop();
            }
        });
        SwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored while a pull refresh is running, so a load-more cannot
                // switch httpType to 2 while that refresh's reply is pending.
                if (!SwipeRefreshView.isRefreshing()) {
                    // The page is increased before the request and is rolled back on failure,
                    // so a failed load retries that page next time.
                    pageNo++;
                    httpType = 2;
                    GetSubShop();
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view,int position) {
               // The position indexes mList directly, which matches the adapter's rows because
               // both use the same list.
               GetSubShopDetail(mList.get(position).getShopId());
            }
        });
    }

    @OnClick(R.id.iv_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                // Started without asking for a result; a newly added shop shows up because
                // onResume reloads the list when this screen returns.
                Intent intent = new Intent(this, AddShopActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 门店详情
     */
    private void GetSubShopDetail(String ShopId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ShopId", ShopId);
        MLog.i("三级门店详情:", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                MLog.i("三级门店详情:" + response);
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Result is parsed as a single SubShopModel; when the parse yields null,
                        // e.g. Result holding JSON null, a failure toast is shown instead of
                        // opening the detail screen.
                        SubShopModel subShopModel = gson.fromJson(jsonObject.getString("Result"), new TypeToken<SubShopModel>() {
                        }.getType());
                        if (subShopModel != null) {
                            Intent intent = new Intent(LocationManagementActivity.this, ShopDetailActivity.class);
                            // The parsed model is passed whole as the subShopModel extra.
                            intent.putExtra("subShopModel", subShopModel);
                            startActivity(intent);
                        } else {
                            ToastUtil.show("门店信息获取失败");
                        }
                    } else {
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
                if (dialog != null) {
                    dialog.dismiss();
                }
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(LocationManagementActivity.this);
                }
            }

        };
        if (Utils.isNetworkAvailable(this)) {
            // A new loading dialog is built for each detail request and stored in dialog, which
            // both callbacks dismiss.
            dialog = Utils.createLoadingDialog(LocationManagementActivity.this, "获取数据中,请稍后...");
            dialog.show();
            HttpVolley.volleStringRequestPost(Urls.GetSubShopDetail, map, ncbv);
        }
    }

    /**
     * 门店列表
     */
    private void GetSubShop() {
        HashMap<String, String> map = new HashMap<>();
        // Paging values go out as strings; for example, after pages 1 and 2 are shown, the next
        // load-more sends Page 3 and Size 20.
        map.put("Page", pageNo + "");
        map.put("Size", pageSize + "");
        MLog.i("查看三级门店列表:", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                MLog.i("查看三级门店列表:" + response);
                // Both spinners stop on any reply, before parsing, so a malformed body doesn't
                // leave them running.
                SwipeRefreshView.setRefreshing(false);
                SwipeRefreshView.setLoading(false);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        List<SubShopModel> list = gson.fromJson(jsonObject.getString("Result"), new TypeToken<List<SubShopModel>>() {
                        }.getType());
                        // A refresh clears the list only after a successful reply, so when the
                        // refresh fails the old rows stay visible.
                        if (httpType == 0) {
                            mList.clear();
                        }
                        // A null or empty page adds nothing, but the adapter is still notified.
                        if (list != null && list.size() > 0) {
                            mList.addAll(list);
                        }
                        if (null != mAdapter) {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Example: with pages 1 and 2 shown, load-more raises pageNo to 3; a reply
                        // with Success false brings it back to 2.
                        if (httpType == 2) {
                            pageNo--;
                        }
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
                SwipeRefreshView.setRefreshing(false);
                SwipeRefreshView.setLoading(false);
                // Transport errors and HTTP errors such as 401 get the same load-more rollback as
                // a Success false reply.
                if (httpType == 2) {
                    pageNo--;
                }
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(LocationManagementActivity.this);
                }
            }

        };
        // Offline, no request is sent, and a spinner already started by the pull is stopped
        // here.
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestPost(Urls.GetSubShop, map, ncbv);
        } else {
            SwipeRefreshView.setRefreshing(false);
            SwipeRefreshView.setLoading(false);
            if (httpType == 2) {
                pageNo--;
            }
        }
    }
}
