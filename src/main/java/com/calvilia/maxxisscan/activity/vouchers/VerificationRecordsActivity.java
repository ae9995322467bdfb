/*
 * Shows a paged list of used-up coupon records for one shop, fetched by POST and shown in a
 * RecyclerView with pull-to-refresh and load-more. onCreate binds views, reads the stored
 * employee, builds the shop filter list and starts the first fetch. Refresh, load-more and picking
 * a shop from the drop-down popup all set the shared page, type and ShopId fields before calling
 * ShopUseUpCouponList. Its callback then either replaces or extends mLsit, depending on type. A
 * shop with parent ID 0 gets an extra entry with ID "0" plus its sub-shops, which GetSubShop loads
 * into the same list the popup shows.
 */
package com.calvilia.maxxisscan.activity.vouchers;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.activity.vouchers.adapter.VerificationRecordsAdapter;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.SubShopModel;
import com.calvilia.maxxisscan.entity.UseUpCoupon;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.SwipeRefreshView;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyTitlePopup;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyTitlePopupAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationRecordsActivity extends BaseActivity {

    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
    @BindView(R.id.SwipeRefreshView)
    SwipeRefreshView SwipeRefreshView;
    VerificationRecordsAdapter mAdapter;
    Gson gson;
    /**
     * The same instance is handed to the adapter in init, so changing it and calling
     * notifyDataSetChanged updates the screen; it is never reassigned.
     */
    ArrayList<UseUpCoupon> mLsit;
    Employee employee;
    /**
     * The page is 1-based. Load-more raises it, a refresh or a shop change resets it to 1, and a
     * failed or offline load-more lowers it again.
     */
    int page = 1;
    int size = 20;
    int type = 1; //1.刷新 2.加载更多
    @BindView(R.id.tv_content_name)
    TextView tv_content_name;
    @BindView(R.id.iv_content)
    ImageView iv_content;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    MyTitlePopup myPopupWindow;
    /**
     * The entries offered by the popup. For a shop with parent ID 0 it starts with the ID "0"
     * entry, then the employee's own shop, and gains sub-shops when GetSubShop's response arrives.
     * Otherwise it holds only the own shop.
     */
    ArrayList<SubShopModel> mShopList;
    Dialog dialog;
    /**
     * The filter sent as "ShopId" on every records request; "0" when the ID "0" entry is selected.
     */
    String ShopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_records);

        ButterKnife.bind(this);
        gson = new Gson();
        // init calls getters on this object directly, so a stored employee has to be present
        // before this screen opens.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        initBaseViews();
        init();
        // The first fetch runs with page 1, type 1 and the ShopId chosen in init.
        ShopUseUpCouponList();
    }

    private void init() {
        setTitle("核销记录");
        mLsit = new ArrayList<>();
        mShopList = new ArrayList<>();
        // Only a shop whose parent ID is 0 gets the ID "0" entry, the sub-shop request, and "0" as
        // its starting filter.
        if (employee.getParentShopID() == 0) { //一级门店
            SubShopModel subShopModel = new SubShopModel();
            subShopModel.setShopId("0");
            subShopModel.setShopName("全部门店");
            mShopList.add(subShopModel);
            GetSubShop();
            tv_content_name.setText("全部门店");
            ShopId = "0";
        } else {
            tv_content_name.setText(employee.getShopName());
            ShopId = employee.getShopId();
        }
        // The own shop is added in both branches, so the popup never starts empty.
        SubShopModel subShopModel1 = new SubShopModel();
        subShopModel1.setShopId(employee.getShopId());
        subShopModel1.setShopName(employee.getShopName());
        mShopList.add(subShopModel1);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new VerificationRecordsAdapter(VerificationRecordsActivity.this, mLsit);
        RecyclerView.setLayoutManager(manager);
        RecyclerView.setAdapter(mAdapter);

        SwipeRefreshView.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_orange_light, android.R.color.holo_orange_dark,
                android.R.color.holo_orange_dark);

        SwipeRefreshView.setDistanceToTriggerSync(300);

        SwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 with type 1, so the response clears the old rows
                // before adding the new ones.
                SwipeRefreshView.setRefreshing(true);
                page = 1;
                type = 1;
                ShopUseUpCouponList();
            }
        });

        SwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored while a refresh is in flight, so page is not raised on top
                // of a reset. Otherwise page 3 becomes 4, and type 2 makes the response append.
                if (!SwipeRefreshView.isRefreshing()) {
                    page++;
                    type = 2;
                    ShopUseUpCouponList();
                }
            }
        });
    }

    @OnClick({R.id.ll_content})
    public void onViewClicked() {
        initPop();
    }

    /**
     * The popup is built once, on the first tap, using ll_content's width at that moment. Later
     * taps only dim the window and show it again.
     */
    private void initPop() {
        if (myPopupWindow == null) {
            myPopupWindow = new MyTitlePopup(VerificationRecordsActivity.this, ll_content.getWidth(), mShopList);
            myPopupWindow.setAnimationStyle(R.style.report_popwindow_anim_style);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // The window is dimmed to 0.9 alpha while the popup shows; the dismiss listener sets
            // it back to 1.
            params.alpha = 0.9f;
            getWindow().setAttributes(params);
            myPopupWindow.showAsDropDown(ll_content, 0, 0);
            myPopupWindow.setOnItemClickListener(new MyTitlePopupAdapter.onItemClickListener() {
                @Override
                public void click(int position, View view) {
                    myPopupWindow.dismiss();
                    // Picking a shop switches the filter and restarts at page 1 with type 1, so
                    // the previous shop's rows are replaced.
                    ShopId = mShopList.get(position).getShopId();
                    tv_content_name.setText(mShopList.get(position).getShopName());
                    page = 1;
                    type = 1;
                    ShopUseUpCouponList();
                }
            });
            myPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                }
            });
        } else {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.9f;
            getWindow().setAttributes(params);
            myPopupWindow.showAsDropDown(ll_content, 0, 0);
        }
    }

    /**
     * Fetches one page of records for ShopId. If no network is reported, nothing is sent and the
     * refresh and loading spinners are stopped.
     */
    private void ShopUseUpCouponList() {
        // The server gets all three values as strings, for example ShopId "0", Page "2", Size
        // "20".
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ShopId", ShopId);
        map.put("Page", "" + page);
        map.put("Size", "" + size);
        MLog.i("核销车主代金券记录:", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // Both spinners stop on every response, whether it succeeds or fails.
                SwipeRefreshView.setRefreshing(false);
                SwipeRefreshView.setLoading(false);
                MLog.i("核销车主代金券记录:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<UseUpCoupon> newList = gson.fromJson(result,
                                new TypeToken<List<UseUpCoupon>>() {
                                }.getType());
                        // Type 1 clears before adding, so an empty first page leaves an empty
                        // list. On type 2 an empty page leaves the list as it was, and page keeps
                        // its raised value.
                        if (type == 1) {
                            mLsit.clear();
                        }
                        if (newList != null && newList.size() > 0) {
                            mLsit.addAll(newList);
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // When Success is false, the server's Message text goes to the inherited
                        // handler with what 2001.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    // Malformed JSON is only printed; the spinners were already stopped above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                SwipeRefreshView.setRefreshing(false);
                SwipeRefreshView.setLoading(false);
                // A failed load-more rolls page back so the next attempt asks for the same page
                // again: a failed page 4 returns to 3. The page > 1 guard keeps it from dropping
                // below 1.
                if (type == 2 && page > 1) {
                    page--;
                }
                MLog.i(error.toString());
                // A 401 status goes to the handler as message 1001; any other error shows the
                // generic network toast.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(VerificationRecordsActivity.this);
                }
            }
        };
        // When offline, nothing is sent. The spinners and the load-more page are reset the same
        // way as in the error path.
        if (Utils.isNetworkAvailable(VerificationRecordsActivity.this)) {
            HttpVolley.volleStringRequestPost(Urls.ShopUseUpCouponList, map, ncbv);
        } else {
            SwipeRefreshView.setRefreshing(false);
            SwipeRefreshView.setLoading(false);
            if (type == 2 && page > 1) {
                page--;
            }
        }
    }

    /**
     * Asks for page 1 with size 999 to fetch the sub-shops in one call, showing a loading dialog
     * that is created once and reused. Results are appended to mShopList behind the entries added
     * in init; with no network, nothing is sent and no dialog or toast appears.
     */
    private void GetSubShop() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Page", "1");
        map.put("Size", "999");
        MLog.i("查看三级门店列表:", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                if (dialog != null)
                    dialog.dismiss();
                MLog.i("查看三级门店列表:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<SubShopModel> list = gson.fromJson(result,
                                new TypeToken<List<SubShopModel>>() {
                                }.getType());
                        if (list != null && list.size() > 0) {
                            // Nothing is cleared first. In the code shown, only init calls this,
                            // so it runs once per activity.
                            mShopList.addAll(list);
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
                if (dialog != null)
                    dialog.dismiss();
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(VerificationRecordsActivity.this);
                }
            }
        };
        if (Utils.isNetworkAvailable(VerificationRecordsActivity.this)) {
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(VerificationRecordsActivity.this, getString(R.string.app_dialog_hint));
                dialog.show();
            }
            dialog.show();
            HttpVolley.volleStringRequestPost(Urls.GetSubShop, map, ncbv);
        }
    }
}
