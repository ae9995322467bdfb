/*
 * Shows a paged list of orders grouped by creation date in an expandable list, with two tabs (isPf
 * false or true) that each keep their own keyword, status and payStatus filter. Resuming,
 * pull-to-refresh, load-more, keyword edits and filter taps each set type and the paging fields,
 * then call getPageOrder. getPageOrder builds a GET URL from the active tab's filter and sends it
 * through HttpVolley. The reply is posted to the handler as message 3001 or 2001, tagged with a
 * request number, and only the answer to the latest request is applied. On success the handler
 * replaces or extends somList according to type and calls convertData, which rebuilds groupData
 * and childData for OrderManageElvAdapter; tapping a row opens that order's details.
 */
package com.calvilia.maxxisscan.palmeshop.activity.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.ConsumptionOrderActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.OrderManageElvAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderModel;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.MyExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单管理
 */

public class OrderManageActivity extends BaseTwoActivity {

    Button btn_xfdd;
    Button btn_pfdd;
    MyExpandableListView elv_wm;
    TextView tv_order_manage_all, tv_order_manage_tobefinished, tv_order_manage_forthe,
            tv_order_manage_fordispatching,
            tv_order_manage_all_line, tv_order_manage_tobefinished_line, tv_order_manage_forthe_line,
            tv_order_manage_fordispatching_line;
    TextView tv_order_manage_settlement, tv_order_manage_settlement_line;
    TextView tv_order_manage_all_maxxis, tv_order_manage_all_line_maxxis,
            tv_order_manage_forthe_maxxis, tv_order_manage_forthe_line_maxxis,
            tv_order_manage_settlement_maxxis, tv_order_manage_settlement_line_maxxis;
    /**
     * et_om_ssgjc and et_ssgjc_maxxis hold the keywords of the isPf false and isPf true tabs, and
     * each of them sends a request on every edit.
     */
    EditText et_om_ssgjc, et_ssgjc_maxxis;
    ImageView iv_om_gdglDelete, iv_om_gdglDelete_maxxis, iv_om_xfkd;
    LinearLayout ll_order_manage_all, ll_order_manage_tobefinished, ll_order_manage_forthe, ll_order_manage_fordispatching;
    LinearLayout ll_order_manage_settlement, ll_dd_title, ll_xfdd, ll_pfdd;
    LinearLayout ll_order_manage_all_maxxis, ll_order_manage_forthe_maxxis, ll_order_manage_settlement_maxxis;
    RelativeLayout rl_sousuo, rl_sousuo_maxxis;

    /**
     * Built once in initViews over groupData and childData themselves, so those two collections
     * are cleared and refilled in place and never replaced; notifyDataSetChanged then shows the
     * change.
     */
    OrderManageElvAdapter adapter;
    /**
     * Distinct creation-date keys from getCreateTime(2), in the order each first appears in
     * somList; group index i here matches key i of childData.
     */
    private List<String> groupData;
    /**
     * Maps a group index to the orders of that group; after convertData the keys run from 0 to
     * groupData.size()-1.
     */
    private Map<Integer, List<SimpleOrderModel>> childData;
    /**
     * Page number sent to the server, starting at 1; load-more raises it before the request, and a
     * failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Rows per page, normally 10; onResume may enlarge it to reload every loaded page at once, and
     * a refresh or filter tap sets it back to 10.
     */
    private int size = 10;
    private String keyword = "";
    /**
     * Filters of the isPf false tab; an empty string sends the parameter with no value. status
     * starts at "1", the value the ll_order_manage_fordispatching tap sets, so the first load uses
     * that filter.
     */
    private String status = "1";
    private String payStatus = "";
    /**
     * Keyword and filters of the isPf true tab, kept apart from the fields above so each tab keeps
     * its own when the user switches back.
     */
    private String status_maxxis = "";
    private String payStatus_maxxis = "";
    private String keyword_maxxis = "";
    /**
     * Number of the latest request; an answer to an earlier one is dropped.
     */
    private int requestSeq;

    /**
     * Every order loaded since the last refresh, filter tap or search, in server order; groupData
     * and childData are derived from it by convertData.
     */
    List<SimpleOrderModel> somList;
    Gson gson;
    /**
     * Kind of the latest request: 1 is refresh, 2 is load-more, and any other value (3 is used) is
     * search. Each assignment is followed in the same method by getPageOrder, so when an answer's
     * number matches requestSeq, this still names that answer's request.
     */
    int type;
    /**
     * Taken from the intent extra ltyb; when it is not 0 it adds IsExtensionOrder=1 to the request
     * and is passed on to the details screen.
     */
    private int ltyb;
    /**
     * True while the btn_pfdd tab is active; it picks which keyword and filter set getPageOrder
     * sends, adds kind=2, and adds an extra to the details intent.
     */
    boolean isPf;
    /**
     * Created in a field initializer while the activity is built on the main thread, so every
     * message runs on the main thread, where the list views can be updated.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Shows the Utils builder dialog; this class never posts 1001 itself, but the
                // handler is also handed to HttpVolley.
                case 1001:
                    Utils.showBuilder(null, OrderManageActivity.this);
                    break;
                case 2001:
                    // A failed answer is shown and ends its refresh or load; a failed load-more
                    // gives its page back.
                    if (msg.arg1 != requestSeq) {
                        // The stale failure leaves the list and its loading indicators untouched.
                        break;
                    }
                    // An empty obj means there was no server message, as after a parse error or a
                    // Volley error, so the generic network-error toast is shown instead.
                    String msgStr = msg.obj.toString();
                    if (!msgStr.equals("")) {
                        ToastUtil.show(OrderManageActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(OrderManageActivity.this);
                    }
                    // A load-more raised page before sending, so page 3 falls back to 2 and the
                    // next load-more asks for 3 again.
                    if (type == 2) {
                        page--;
                        elv_wm.onLoadComplete();
                    } else {
                        elv_wm.onRefreshComplete();
                    }
                    break;
                case 3001:
                    // A success that is no longer the latest request is dropped, so a slow reply
                    // to an old keyword cannot overwrite the newer list.
                    if (msg.arg1 != requestSeq) {
                        break;
                    }
                    String data = msg.obj.toString();
                    // A refresh discards everything loaded and keeps only this answer; somList is
                    // replaced by the list Gson returns.
                    if (type == 1) {//刷新
                        groupData.clear();
                        childData.clear();
                        somList.clear();
                        somList = gson.fromJson(data, new TypeToken<List<SimpleOrderModel>>() {
                        }.getType());
                        convertData();
                        elv_wm.onRefreshComplete();
                        // setResultSize gets the row count of this answer alone in every branch;
                        // in the refresh branch somList holds only that answer.
                        elv_wm.setResultSize(somList.size());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        elv_wm.setSelection(elv_wm.getFirstVisibleItem());
                    } else if (type == 2) {//加载
                        // Load-more appends to somList and leaves groupData in place; convertData
                        // then adds any new dates after the old ones and rebuilds every child
                        // list.
                        elv_wm.onLoadComplete();
                        List<SimpleOrderModel> newList = gson.fromJson(data, new TypeToken<List<SimpleOrderModel>>() {
                        }.getType());
                        somList.addAll(newList);
                        convertData();
                        elv_wm.setResultSize(newList.size());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {//搜索
                        // A search empties the list as a refresh does, but keeps the same somList
                        // object and copies the answer into it.
                        elv_wm.onRefreshComplete();
                        groupData.clear();
                        childData.clear();
                        somList.clear();
                        List<SimpleOrderModel> newList = gson.fromJson(data, new TypeToken<List<SimpleOrderModel>>() {
                        }.getType());
                        somList.addAll(newList);
                        elv_wm.setResultSize(newList.size());
                        convertData();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // childData has one key per group after convertData, so every group is opened;
                    // because group taps are consumed, the groups stay open.
                    for (int i = 0; i < childData.size(); i++) {// 展开分组
                        elv_wm.expandGroup(i);
                    }
                    break;
            }
        }
    };

    /**
     * Runs after onCreate and on each return from another screen, and reloads every page loaded so
     * far in one request: with page 3 and size 10, size becomes 30 and page 1, so rows 1 to 30 are
     * fetched again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        type = 1;
        // size must be multiplied before page is reset to 1. A later load-more then asks for page
        // 2 at size 30, which is rows 31 to 60 and follows on from the reload.
        size = size * page;
        page = 1;
        getPageOrder();
    }

    /**
     * somList and gson are made here because the first request comes from onResume, which follows
     * onCreate, and its answer needs both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage);
        somList = new ArrayList<>();
        gson = new Gson();
        initTitle();
        initViews();
    }

    /**
     * 设置标题栏
     */
    private void initTitle() {
        initBaseViews();
        // Only an ltyb of exactly 1 picks this title, while initViews treats any non-zero ltyb as
        // set.
        if (getIntent().getIntExtra("ltyb", 0) == 1) {
            setTitle("施工管理");
        } else {
            setTitle(getResources().getString(R.string.om_title));
        }
    }

    /**
     * 初始化Views
     */
    private void initViews() {
        // Read again and kept in a field for the request URL and the details intent.
        ltyb = getIntent().getIntExtra("ltyb", 0);
        iv_om_xfkd = (ImageView) this.findViewById(R.id.iv_om_xfkd);
        iv_om_xfkd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the new-order screen with type 1; coming back resumes this activity, and
                // onResume reloads the list.
                Intent intent = new Intent(OrderManageActivity.this, ConsumptionOrderActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);

            }
        });

        // Both collections must exist before the adapter is built, because it is given these same
        // objects.
        groupData = new ArrayList<>();
        childData = new HashMap<>();
        elv_wm = (MyExpandableListView) findViewById(R.id.elv_wm);
        adapter = new OrderManageElvAdapter(this, groupData, childData);
        elv_wm.setGroupIndicator(null);
        elv_wm.setAdapter(adapter);
        elv_wm.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming the group click keeps groups from collapsing when tapped.
                return true;
            }
        });
        elv_wm.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(OrderManageActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                // The tapped positions index straight into childData, which matches what the
                // adapter shows because both read the same map. The maxxis extra is added only on
                // the isPf tab, and ltyb is passed on only when it is not 0.
                intent.putExtra("OrderId", childData.get(groupPosition).get(childPosition).getOrderId());
                intent.putExtra("type", 2);
                if(isPf){
                    intent.putExtra("maxxis",892);
                }
                if(ltyb != 0){
                    intent.putExtra("ltyb", ltyb);
                }
                startActivity(intent);
                return true;
            }
        });
        elv_wm.setOnRefreshListener(new MyExpandableListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts at page 1 with size 10, undoing any size that
                // onResume enlarged.
                page = 1;
                type = 1;
                size = 10;
                getPageOrder();
            }
        });
        elv_wm.setOnLoadListener(new MyExpandableListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // page is raised before the request; the handler's 2001 branch lowers it again if
                // this request fails.
                page++;
                type = 2;
                getPageOrder();
            }
        });


        et_om_ssgjc = (EditText) this.findViewById(R.id.et_om_ssgjc);
        et_om_ssgjc.setHint("请输入车牌号、姓名、手机、单号、制单人");
        iv_om_gdglDelete = (ImageView) this.findViewById(R.id.iv_om_gdglDelete);
        iv_om_gdglDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher below, which reloads with an empty keyword.
                et_om_ssgjc.setText("");
            }
        });
        et_om_ssgjc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                // Each edit empties the shown list at once and starts a new search from page 1.
                // Typing two letters sends two requests, and requestSeq drops the answer to the
                // first.
                groupData.clear();
                childData.clear();
                adapter.notifyDataSetChanged();
                if (str.length() > 0) {
                    page = 1;
                    keyword = str;
                    type = 3;
                    getPageOrder();
                } else {
                    // An empty box hides the delete icon and searches with no keyword, listing
                    // orders under the current filter again.
                    iv_om_gdglDelete.setVisibility(View.GONE);
                    page = 1;
                    keyword = "";
                    type = 3;
                    getPageOrder();
                }
            }
        });


        ll_order_manage_all = (LinearLayout) this.findViewById(R.id.ll_order_manage_all);
        // The filter rows, tab buttons and the isPf true delete icon all use this activity's
        // onClick.
        ll_order_manage_all.setOnClickListener(this);
        ll_order_manage_tobefinished = (LinearLayout) this.findViewById(R.id.ll_order_manage_tobefinished);
        ll_order_manage_tobefinished.setOnClickListener(this);
        ll_order_manage_forthe = (LinearLayout) this.findViewById(R.id.ll_order_manage_forthe);
        ll_order_manage_forthe.setOnClickListener(this);
        ll_order_manage_fordispatching = (LinearLayout) this.findViewById(R.id.ll_order_manage_fordispatching);
        ll_order_manage_fordispatching.setOnClickListener(this);

        tv_order_manage_all = (TextView) this.findViewById(R.id.tv_order_manage_all);
        tv_order_manage_tobefinished = (TextView) this.findViewById(R.id.tv_order_manage_tobefinished);
        tv_order_manage_forthe = (TextView) this.findViewById(R.id.tv_order_manage_forthe);
        tv_order_manage_fordispatching = (TextView) this.findViewById(R.id.tv_order_manage_fordispatching);

        tv_order_manage_all_line = (TextView) this.findViewById(R.id.tv_order_manage_all_line);
        tv_order_manage_tobefinished_line = (TextView) this.findViewById(R.id.tv_order_manage_tobefinished_line);
        tv_order_manage_forthe_line = (TextView) this.findViewById(R.id.tv_order_manage_forthe_line);
        tv_order_manage_fordispatching_line = (TextView) this.findViewById(R.id.tv_order_manage_fordispatching_line);

        ll_order_manage_settlement = (LinearLayout) this.findViewById(R.id.ll_order_manage_settlement);
        tv_order_manage_settlement = (TextView) this.findViewById(R.id.tv_order_manage_settlement);
        tv_order_manage_settlement_line = (TextView) this.findViewById(R.id.tv_order_manage_settlement_line);
        ll_order_manage_settlement.setOnClickListener(this);


        ll_dd_title = (LinearLayout) this.findViewById(R.id.ll_dd_title);
        btn_xfdd = (Button) this.findViewById(R.id.btn_xfdd);
        btn_xfdd.setOnClickListener(this);
        btn_pfdd = (Button) this.findViewById(R.id.btn_pfdd);
        btn_pfdd.setOnClickListener(this);
        rl_sousuo = (RelativeLayout) this.findViewById(R.id.rl_sousuo);
        rl_sousuo_maxxis = (RelativeLayout) this.findViewById(R.id.rl_sousuo_maxxis);
        et_ssgjc_maxxis = (EditText) this.findViewById(R.id.et_ssgjc_maxxis);
        iv_om_gdglDelete_maxxis = (ImageView) this.findViewById(R.id.iv_om_gdglDelete_maxxis);
        iv_om_gdglDelete_maxxis.setOnClickListener(this);
        et_ssgjc_maxxis.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The isPf true box works the same way without an empty-text branch; an empty
                // string is stored as the keyword directly.
                groupData.clear();
                childData.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                keyword_maxxis = editable.toString();
                type = 3;
                getPageOrder();
            }
        });

        ll_xfdd = (LinearLayout) this.findViewById(R.id.ll_xfdd);
        ll_pfdd = (LinearLayout) this.findViewById(R.id.ll_pfdd);

        ll_order_manage_all_maxxis = (LinearLayout) this.findViewById(R.id.ll_order_manage_all_maxxis);
        ll_order_manage_all_maxxis.setOnClickListener(this);
        tv_order_manage_all_maxxis = (TextView) this.findViewById(R.id.tv_order_manage_all_maxxis);
        tv_order_manage_all_line_maxxis = (TextView) this.findViewById(R.id.tv_order_manage_all_line_maxxis);
        ll_order_manage_forthe_maxxis = (LinearLayout) this.findViewById(R.id.ll_order_manage_forthe_maxxis);
        ll_order_manage_forthe_maxxis.setOnClickListener(this);
        tv_order_manage_forthe_maxxis = (TextView) this.findViewById(R.id.tv_order_manage_forthe_maxxis);
        tv_order_manage_forthe_line_maxxis = (TextView) this.findViewById(R.id.tv_order_manage_forthe_line_maxxis);
        ll_order_manage_settlement_maxxis = (LinearLayout) this.findViewById(R.id.ll_order_manage_settlement_maxxis);
        ll_order_manage_settlement_maxxis.setOnClickListener(this);
        tv_order_manage_settlement_maxxis = (TextView) this.findViewById(R.id.tv_order_manage_settlement_maxxis);
        tv_order_manage_settlement_line_maxxis = (TextView) this.findViewById(R.id.tv_order_manage_settlement_line_maxxis);


    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, then the view id selects the tab, the filter or the clear
        // action.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_xfdd:
                // btn_xfdd and btn_pfdd swap which search bar and filter row is shown and set
                // isPf. Each tab's filter fields are untouched, so the reload below uses the
                // filter last chosen on that tab.
                rl_sousuo.setVisibility(View.VISIBLE);
                rl_sousuo_maxxis.setVisibility(View.GONE);
                ll_xfdd.setVisibility(View.VISIBLE);
                ll_pfdd.setVisibility(View.GONE);
                btn_xfdd.setTextColor(getResources().getColor(R.color.white));
                btn_xfdd.setBackgroundColor(getResources().getColor(R.color.yellow));
                btn_pfdd.setTextColor(getResources().getColor(R.color.black));
                btn_pfdd.setBackgroundColor(getResources().getColor(R.color.DDDDDD));
                isPf = false;
                break;
            case R.id.btn_pfdd:
                rl_sousuo.setVisibility(View.GONE);
                rl_sousuo_maxxis.setVisibility(View.VISIBLE);
                ll_xfdd.setVisibility(View.GONE);
                ll_pfdd.setVisibility(View.VISIBLE);
                btn_xfdd.setTextColor(getResources().getColor(R.color.black));
                btn_xfdd.setBackgroundColor(getResources().getColor(R.color.DDDDDD));
                btn_pfdd.setTextColor(getResources().getColor(R.color.white));
                btn_pfdd.setBackgroundColor(getResources().getColor(R.color.yellow));
                isPf = true;
                break;
            case R.id.iv_om_gdglDelete_maxxis:
                // Clearing the text also fires the isPf true watcher, which sends a request; the
                // reload at the end sends another, so requestSeq drops the watcher's answer.
                et_ssgjc_maxxis.setText("");
                break;
            //全部
            case R.id.ll_order_manage_all:
                // Each filter case highlights its own label and line and sets the isPf false
                // filter: all sends both empty, tobefinished sends status 4, forthe sends
                // payStatus 2, fordispatching sends status 1, and settlement sends payStatus 1.
                tv_order_manage_all.setTextColor(getResources().getColor(R.color.orange));
                tv_order_manage_tobefinished.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_order_manage_forthe.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_order_manage_fordispatching.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_order_manage_all_line.setVisibility(View.VISIBLE);
                tv_order_manage_tobefinished_line.setVisibility(View.GONE);
                tv_order_manage_forthe_line.setVisibility(View.GONE);
                tv_order_manage_fordispatching_line.setVisibility(View.GONE);
                tv_order_manage_settlement.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_order_manage_settlement_line.setVisibility(View.GONE);
                status = "";
                payStatus = "";
                break;
            //完工
            case R.id.ll_order_manage_tobefinished:
                tv_order_manage_all.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_order_manage_tobefinished.setTextColor(getResources().getColor(R.color.orange));
                tv_order_manage_forthe.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_order_manage_fordispatching.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_order_manage_all_line.setVisibility(View.GONE);
                tv_order_manage_tobefinished_line.setVisibility(View.VISIBLE);
                tv_order_manage_forthe_line.setVisibility(View.GONE);
                tv_order_manage_fordispatching_line.setVisibility(View.GONE);
                tv_order_manage_settlement.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_order_manage_settlement_line.setVisibility(View.GONE);
                status = "4";
                payStatus = "";
                break;
            //欠款
            case R.id.ll_order_manage_forthe:
                tv_order_manage_all.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_order_manage_tobefinished.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_order_manage_forthe.setTextColor(getResources().getColor(R.color.orange));
                tv_order_manage_fordispatching.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_order_manage_all_line.setVisibility(View.GONE);
                tv_order_manage_tobefinished_line.setVisibility(View.GONE);
                tv_order_manage_forthe_line.setVisibility(View.VISIBLE);
                tv_order_manage_fordispatching_line.setVisibility(View.GONE);
                tv_order_manage_settlement.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_order_manage_settlement_line.setVisibility(View.GONE);
                status = "";
                payStatus = "2";
                break;
            case R.id.ll_order_manage_fordispatching:
                tv_order_manage_all.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_order_manage_tobefinished.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_order_manage_forthe.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_order_manage_fordispatching.setTextColor(getResources().getColor(R.color.orange));
                tv_order_manage_all_line.setVisibility(View.GONE);
                tv_order_manage_tobefinished_line.setVisibility(View.GONE);
                tv_order_manage_forthe_line.setVisibility(View.GONE);
                tv_order_manage_fordispatching_line.setVisibility(View.VISIBLE);
                tv_order_manage_settlement.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_order_manage_settlement_line.setVisibility(View.GONE);
                status = "1";
                payStatus = "";
                break;
            //结算
            case R.id.ll_order_manage_settlement:
                tv_order_manage_all.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_order_manage_tobefinished.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_order_manage_forthe.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_order_manage_fordispatching.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_order_manage_all_line.setVisibility(View.GONE);
                tv_order_manage_tobefinished_line.setVisibility(View.GONE);
                tv_order_manage_forthe_line.setVisibility(View.GONE);
                tv_order_manage_fordispatching_line.setVisibility(View.GONE);
                tv_order_manage_settlement.setTextColor(getResources().getColor(R.color.orange));
                tv_order_manage_settlement_line.setVisibility(View.VISIBLE);
                status = "";
                payStatus = "1";
                break;


            case R.id.ll_order_manage_all_maxxis:
                // The isPf true row has three filters and sets only status_maxxis and
                // payStatus_maxxis: all sends both empty, forthe sends payStatus 2, and settlement
                // sends payStatus 1.
                tv_order_manage_all_maxxis.setTextColor(getResources().getColor(R.color.orange));
                tv_order_manage_all_line_maxxis.setVisibility(View.VISIBLE);
                tv_order_manage_forthe_maxxis.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_order_manage_forthe_line_maxxis.setVisibility(View.GONE);
                tv_order_manage_settlement_maxxis.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_order_manage_settlement_line_maxxis.setVisibility(View.GONE);
                status_maxxis = "";
                payStatus_maxxis = "";
                break;
            case R.id.ll_order_manage_forthe_maxxis:
                tv_order_manage_all_maxxis.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_order_manage_all_line_maxxis.setVisibility(View.GONE);
                tv_order_manage_forthe_maxxis.setTextColor(getResources().getColor(R.color.orange));
                tv_order_manage_forthe_line_maxxis.setVisibility(View.VISIBLE);
                tv_order_manage_settlement_maxxis.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_order_manage_settlement_line_maxxis.setVisibility(View.GONE);
                status_maxxis = "";
                payStatus_maxxis = "2";
                break;
            case R.id.ll_order_manage_settlement_maxxis:
                tv_order_manage_all_maxxis.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_order_manage_all_line_maxxis.setVisibility(View.GONE);
                tv_order_manage_forthe_maxxis.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_order_manage_forthe_line_maxxis.setVisibility(View.GONE);
                tv_order_manage_settlement_maxxis.setTextColor(getResources().getColor(R.color.orange));
                tv_order_manage_settlement_line_maxxis.setVisibility(View.VISIBLE);
                status_maxxis = "";
                payStatus_maxxis = "1";
                break;

        }

        // Every click that reaches this method, whether a case matched or not, ends here: the list
        // is emptied and reloaded from page 1 with size 10 as a refresh.
        elv_wm.showMore();
        page = 1;
        type = 1;
        size = 10;
        // The list is cleared before the request, so it stays empty until the answer arrives or
        // the request fails.
        groupData.clear();
        childData.clear();
        adapter.notifyDataSetChanged();
        getPageOrder();
    }

    /**
     * 转换数据
     */
    private void convertData() {
        //groupdata
        for (int i = 0; i < somList.size(); i++) {
            SimpleOrderModel som = somList.get(i);
            // getCreateTime(2) is compared as a string; contains keeps each date once, in
            // first-seen order, and leaves dates already in groupData where they are, which
            // load-more relies on.
            if (!groupData.contains(som.getCreateTime(2))) {
                groupData.add(som.getCreateTime(2));
            }
        }
        //childdata
        for (int i = 0; i < groupData.size(); i++) {
            // Each group gets a fresh list of every order with its date, scanning somList once per
            // group, and put replaces the old list under that index. Example: dates A, A, B give
            // groupData [A, B] and childData {0: two orders, 1: one}; a load-more of B, C then
            // gives [A, B, C], with B holding two orders.
            List<SimpleOrderModel> list = new ArrayList<>();
            for (int j = 0; j < somList.size(); j++) {
                SimpleOrderModel som = somList.get(j);
                if (som.getCreateTime(2).equals(groupData.get(i))) {
                    list.add(som);
                }
            }
            childData.put(i, list);
        }
    }

    /**
     * 获取订单数据
     */
    private void getPageOrder() {
        // The number is taken before sending and carried in arg1 of every reply message. With
        // requests 5 and 6 in flight, the answer to 5 finds requestSeq at 6 and is dropped.
        final int seq = ++requestSeq;
        // A dropped answer never reaches onLoadComplete, so the load-more state has to end here
        // instead.
        if (type != 2) {
            // A refresh, search or filter replaces a load-more still under way.
            elv_wm.onLoadComplete();
        }
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的订单数据:" + response);
                try {
                    // Success true posts 3001 with the Data array; a failure message is posted
                    // as 2001, and so is a JSON parse error, with no message.
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing Success, Result or Data key throws JSONException and ends in the
                    // catch below.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Result is read as text and parsed again as an object; Data is passed on
                        // as text, and Gson turns it into SimpleOrderModel objects in the handler
                        // on the main thread.
                        String result = jsonObject.getString("Result");
                        JSONObject o = new JSONObject(result);
                        String data = o.getString("Data");
                        Message msg = new Message();
                        msg.obj = data;
                        msg.what = 3001;
                        msg.arg1 = seq;
                        handler.sendMessage(msg);
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        msg.arg1 = seq;
                        handler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The empty string marks the failure as having no server message, so the
                    // handler shows the network-error toast.
                    handler.obtainMessage(2001, seq, 0, "").sendToTarget();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                // The error is only logged; the posted message is empty, as after a parse failure.
                handler.obtainMessage(2001, seq, 0, "").sendToTarget();
            }
        };

        // With no network nothing is sent, and the request ends as one that failed.
        if (Utils.isNetworkAvailable(OrderManageActivity.this)) {
            String path = Urls.getPageOrder;
            // Example: the isPf false tab with page 1, size 10, an empty keyword and the starting
            // filter gives ?page=1&size=10&keyword=&status=1&payStatus=, and empty filters are
            // sent with no value.
            path += "?page=" + page;
            path += "&size=" + size;
            // The active tab's keyword is URL-encoded, so spaces and reserved characters stay in it.
            path += "&keyword=" + Uri.encode(isPf ? keyword_maxxis : keyword);
            if (isPf) {
                // The isPf true tab adds kind=2 and sends its own filter fields.
                path += "&kind=" + 2;
                path += "&status=" + status_maxxis;
                path += "&payStatus=" + payStatus_maxxis;
            } else {
                path += "&status=" + status;
                path += "&payStatus=" + payStatus;
            }
            if(ltyb != 0){
                path += "&IsExtensionOrder=1";
            }
            MLog.i("获取订单数据：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        } else {
            // onMyErrorResponse posts a 2001 message instead of acting at once, so the toast and a
            // load-more's page restore happen after this call returns.
            ncbv.onMyErrorResponse(new VolleyError());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
