/*
 * Shows a paged, searchable list of service packages for the employee's shop. On confirm, it folds
 * the items of every checked package into a map of selected product items and finishes with result
 * code 40. A search edit, pull-to-refresh and load-more each set page and type, then call
 * getPackagingItem, which builds a GET URL and hands it to HttpVolley. The network callback turns
 * the JSON reply into a Message for the handler, which either shows a message or parses the Result
 * list and, by type, replaces or appends to the list the adapter displays. The listeners, the
 * request builder and the handler share page, type and keyword, so each caller sets them before
 * starting a request.
 */
package com.calvilia.maxxisscan.palmeshop.activity.addActivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.ServicePackagingAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.palmeshop.bean.ServicePackage;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicePackagingActivity extends Activity implements View.OnClickListener {

    /**
     * Fields bound by ButterKnife.bind in onCreate; they are null before that call and after the
     * binding's unbind.
     */
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_co_sousuo)
    ImageView iv_co_sousuo;
    @BindView(R.id.et_ss_ssgjc)
    EditText et_ss_ssgjc;
    @BindView(R.id.iv_ss_gjcClose)
    ImageView iv_ss_gjcClose;
    @BindView(R.id.lv_set_service_packaging)
    AutoListView lv_set_service_packaging;
    @BindView(R.id.tv_right)
    TextView tv_right;

    /**
     * Backing list held by the adapter; it is only cleared and refilled in place, so
     * notifyDataSetChanged on the same adapter shows the new rows.
     */
    private List<ServicePackage> mLsit;
    private ServicePackagingAdapter mAdapter;
    Employee employee;
    Gson gson;
    /**
     * Request mode read when a reply arrives: 0 replaces the list and ends the refresh, 1 appends
     * and ends the load, 2 also replaces.
     */
    int type;
    /**
     * Search text sent as the keywords parameter; an empty string is sent as an empty value.
     */
    String keyword = "";
    /**
     * One-based page index sent as pageindex; size is sent as pagesize.
     */
    int page = 1;
    int size = 10;
    /**
     * Selected product items keyed by product item id; taken from LinkedHashMapShare's memory map,
     * or a new empty map when that is null, and added to on confirm.
     */
    HashMap<String, ProdItemModel> prodItemModelMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_packaging);
        ButterKnife.bind(this);
        // setStatusBarColor exists only from API level 21, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
        // initView only attaches listeners; initData reads the employee that getPackagingItem
        // needs and starts the first page.
        initView();
        initData();
    }

    private void initView() {
        iv_close.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        iv_ss_gjcClose.setOnClickListener(this);
        et_ss_ssgjc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit, including clearing the field, restarts the search at page 1; the
                // clear icon is shown only while there is text.
                if (TextUtils.isEmpty(s.toString())) {
                    iv_ss_gjcClose.setVisibility(View.GONE);
                    keyword = "";
                } else {
                    iv_ss_gjcClose.setVisibility(View.VISIBLE);
                    keyword = s.toString();
                }
                page = 1;
                // a new search replaces the list instead of appending to it
                type = 0;
                getPackagingItem();
            }
        });
    }

    private void initData() {
        gson = new Gson();
        // The employee's shop id goes into every request URL, so this must be set before
        // getPackagingItem runs.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        prodItemModelMap = LinkedHashMapShare.getInstance().getMemoryMap();
        if (prodItemModelMap == null) {
            prodItemModelMap = new HashMap<>();
        }
        mLsit = new ArrayList<>();
        mAdapter = new ServicePackagingAdapter(mLsit, this);
        lv_set_service_packaging.setAdapter(mAdapter);
        // Pull-to-refresh restarts at page 1 in replace mode and keeps the current keyword.
        lv_set_service_packaging.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                type = 0;
                getPackagingItem();
            }
        });

        lv_set_service_packaging.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page is advanced before the request is sent; a network error steps it
                // back, so the next load asks for the same page again.
                page = page + 1;
                type = 1;
                getPackagingItem();
            }
        });
        // First fetch with page 1 and type at its default 0, so the reply replaces the empty list.
        getPackagingItem();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Confirm does nothing while the list is empty.
                if (mLsit.size() > 0) {
                    // This first pass checks every checked package for items before
                    // prodItemModelMap is changed, so a package without items stops the confirm
                    // and leaves the map as it was.
                    for (ServicePackage packItem : mLsit) {
                        if (packItem.isCheck && (packItem.getServicePKItem() == null || packItem.getServicePKItem().size() == 0)) {
                            ToastUtil.show(this, "服务配件空");
                            return;
                        }
                    }
                    boolean isEmpty = true;
                    for (ServicePackage packItem : mLsit) {
                        if (packItem.isCheck) {
                            isEmpty = false;
                            List<ServicePackage.ServicePKItem> listServicePKItem = packItem.getServicePKItem();
                            if (listServicePKItem != null && listServicePKItem.size() > 0) {
                                for (ServicePackage.ServicePKItem pkItem : listServicePKItem) {
                                    // An item already in the map has its quantity added to the
                                    // stored count: a stored selectNumber of 2 plus a type "1"
                                    // item of quantity 3 gives 5; any other type adds to
                                    // selectNumberPart instead.
                                    if (prodItemModelMap.size() > 0 && prodItemModelMap.containsKey(pkItem.getProdItemId())){
                                        if (pkItem.getType().equals("1")) {
                                            prodItemModelMap.get(pkItem.getProdItemId()).setSelectNumber(prodItemModelMap.get(pkItem.getProdItemId()).getSelectNumber() + pkItem.getQuantity());
                                        }else {
                                            prodItemModelMap.get(pkItem.getProdItemId()).setSelectNumberPart(prodItemModelMap.get(pkItem.getProdItemId()).getSelectNumberPart() + pkItem.getQuantity());
                                        }
                                    }else{
                                        // A new item becomes a ProdItemModel priced from
                                        // getOldPrice; type "1" sets the service fields (count,
                                        // work hour from getSpec), other types set the part fields
                                        // (count, model number, getSpec2 as spec, brand).
                                        ProdItemModel prodItemModel=new ProdItemModel();
                                        prodItemModel.setPrice(pkItem.getOldPrice());
                                        prodItemModel.setProdItemId(pkItem.getProdItemId());
                                        if (pkItem.getType().equals("1")) {
                                            prodItemModel.setSelectNumber(pkItem.getQuantity());
                                            prodItemModel.setProdType("服务");
                                            prodItemModel.setWorkHour(pkItem.getSpec());
                                        }else{
                                            prodItemModel.setSelectNumberPart(pkItem.getQuantity());
                                            prodItemModel.setProdType("配件");
                                            prodItemModel.setModelNum(pkItem.getModelNum());
                                            prodItemModel.setSpec(pkItem.getSpec2());
                                            prodItemModel.setBrandName(pkItem.getBrandName());
                                        }
                                        prodItemModel.setProdItemName(pkItem.getObjName());
                                        prodItemModel.setShopId(pkItem.getCompanyId());
                                        prodItemModelMap.put(pkItem.getProdItemId(), prodItemModel);
                                    }
                                }
                            } else {
                                ToastUtil.show(this, "服务配件空");
                                return;
                            }
                        }
                    }
                    // isEmpty stays true when no package is checked, which only shows a toast and
                    // keeps the screen open.
                    if (isEmpty) {
                        ToastUtil.show(this, "请选择项目");
                    } else {
                        // The intent carries an empty bundle, so the choices are held only in
                        // prodItemModelMap; the caller receives result code 40.
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(this, CustomerCarReceptionOrderActivity.class);//intent是要跳转的界面
                        intent.putExtras(bundle);
                        setResult(40, intent);
                        finish();
                    }
                }
                break;
            case R.id.iv_ss_gjcClose:
                et_ss_ssgjc.setText("");
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    /**
     * Created in a field initializer, so it uses the Looper of the thread that builds the
     * activity; the network callback posts here so list and view changes run on that thread.
     */
    Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // This class never sends 1001 itself; handling it only calls Utils.showBuilder
                // with this activity.
                case 1001:
                    Utils.showBuilder(null, ServicePackagingActivity.this);
                    break;
                case 2001:
                    // 2001 carries the server's Message text; an empty text falls back to the
                    // generic network error toast.
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(ServicePackagingActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(ServicePackagingActivity.this);
                    }
                    break;
                case 3001:
                    String data = msg.obj.toString();
                    // The Result string is parsed as a JSON array of ServicePackage; a null parse
                    // leaves the list empty in replace mode and unchanged in append mode.
                    List<ServicePackage> newPimList = gson.fromJson(data, new TypeToken<List<ServicePackage>>() {
                    }.getType());
                    if (type == 0) {
                        mLsit.clear();
                        if (newPimList != null) {
                            mLsit.addAll(newPimList);
                        }
                        lv_set_service_packaging.setResultSize(mLsit.size());
                        lv_set_service_packaging.onRefreshComplete();
                    } else if (type == 1) {
                        // In append mode the loading footer is finished before the new rows are
                        // added; setResultSize then gets the total row count, not the size of this
                        // page.
                        lv_set_service_packaging.onLoadComplete();
                        if (newPimList != null) {
                            mLsit.addAll(newPimList);
                        }
                        lv_set_service_packaging.setResultSize(mLsit.size());
                    } else if (type == 2) {
                        lv_set_service_packaging.onRefreshComplete();
                        mLsit.clear();
                        if (newPimList != null) {
                            mLsit.addAll(newPimList);
                        }
                        lv_set_service_packaging.setResultSize(mLsit.size());
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    private void getPackagingItem() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                MLog.i("获取服务打包数据:" + response);

                // A reply with Success true forwards Result as message 3001, otherwise Message as
                // 2001; a JSONException, including one from a missing key, is only printed and
                // sends no message.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        Message msg = new Message();
                        msg.obj = result;
                        msg.what = 3001;
                        handler.sendMessage(msg);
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
                MLog.i(error.toString());
                // Only a failed load-more steps the page back, never below 1: if onLoad raised
                // page from 3 to 4, an error returns it to 3; any other mode just ends the
                // refresh.
                if (type == 1) {
                    if (page > 1) {
                        page = page - 1;
                    }
                    lv_set_service_packaging.onLoadComplete();
                } else {
                    lv_set_service_packaging.onRefreshComplete();
                }
                ToastUtil.showNetworkError(ServicePackagingActivity.this);
            }
        };
        // Without a network nothing is sent, so no reply reaches the handler.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.ServicePackageService;
            // With keyword "a b", page 1 and size 10 the query becomes ?id=<shop
            // id>&keywords=a%20b&pagesize=10&pageindex=1.
            path = path + "?id=" + employee.getShopId();
            // The keyword is URL encoded before it is appended to the query.
            path = path + "&keywords=" + Uri.encode(keyword);
            path = path + "&pagesize=" + size;
            path = path + "&pageindex=" + page;
            MLog.i("获取服务打包数据path：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
}
