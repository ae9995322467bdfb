/*
 * Lets a user pick services or parts into a cart and then hands that cart back to the screen that
 * opened it. getPageProdItem fetches one page of products, using page, size, keyword and prodType
 * as query parameters. Its network callback posts the returned Data string to the Handler, which
 * parses it and either replaces or extends pimList, depending on the shared type field. getData
 * loads the categories for the current parentId into the left list, and clicks there change
 * prodType. Tapping a product adds it to prodItemModelMap; the cart popup edits that map, and the
 * finish button returns it with a result code chosen by the launch type.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.AddAccessoriesActivity;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.AddServiceActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.MemberCardDealtActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.MemberCardRenewActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.SelectServiceFwListViewAdapter;
import com.calvilia.maxxisscan.palmeshop.adapter.SelectServicePopAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.AddServiceBean;
import com.calvilia.maxxisscan.palmeshop.bean.Part;
import com.calvilia.maxxisscan.palmeshop.bean.ProdCateModel;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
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

/**
 *消费提单已选服务和已选配件界面
 */
public class SelectServiceActivity extends Activity implements View.OnClickListener {

    /**
     * One Gson instance shared by the parsing of product-list responses and category responses.
     */
    Gson gson;
    LinearLayout ll_ss_gwc,ll_ss_menu_fw,ll_ss_menu_pj;//总的购物车,菜单服务和菜单配件整个条目
    Button btn_ss_gwc_wc;//完成按钮
    TextView tv_ss_gwc_sl,tv_ss_gwc_money;//总的购物车数量和总价格
    TextView tv_ss_menu_fw,tv_ss_menu_pj;//菜单服务和菜单配件的文字
    /*LeftMenu*/
    List<ProdCateModel> list;//左边菜单列表
    /**
     * Clear button for the search box, visible only while the search text is non-empty.
     */
    ImageView iv_ss_gjcClose;
    /*RightMenuContent*/
    AutoListView alv_ss_fw;//右边滚动列表
    /**
     * Search box; its text watcher restarts loading from page 1 after every change, including a
     * setText("") on an already empty box.
     */
    EditText et_ss_ssgjc;
    ImageView iv_left;

    /**
     * Holds pimList by reference, so every clear or addAll on pimList must be followed by
     * notifyDataSetChanged for the list to show it.
     */
    SelectServiceFwListViewAdapter adapter;
    /**
     * Left category adapter; setPosition marks the highlighted row, and the tab handlers pass -1
     * to clear the highlight.
     */
    SelectServicePopAdapter sxAdapter;
    TextView tv_product_line;//标题下面游动的直线
    /**
     * Second underline, shown instead of tv_product_line when the screen opens on the parts tab
     * (launch type 8).
     */
    TextView tv_product_line_two;

    /**
     * 1-based page index sent with each product request; load-more increments it and a failed
     * load-more rolls it back.
     */
    int page = 1;
    int size = 10;
    /**
     * Sent as the prodType query parameter: "1" on the service tab, "2" on the parts tab, or a
     * category id picked in the left list.
     */
    String prodType = "";
    /**
     * Current search text, URL-encoded into the request; it is empty while the search box is
     * empty.
     */
    String keyword = "";
    List<ProdItemModel> pimList;//服务配件列表，和已选分开
    /**
     * Cart keyed by getProdItemId, so tapping the same product again raises its count instead of
     * adding a second entry.
     */
    HashMap<String,ProdItemModel> prodItemModelMap=new HashMap<>();//选中的服务或配件
    boolean fwSelect = true;//默认第一次加载服务
    /**
     * Cleared for launch type 8 so that the first, programmatic click on the parts tab skips the
     * underline animation; that click sets it back to true.
     */
    boolean pjSelect = true;//默认第一次非配件

    Employee employee;

    /**
     * Read by the Handler to decide whether a response replaces or extends pimList, and by the
     * error callback to decide whether page must be rolled back.
     */
    int type;//1 刷新 2 加载更多 3 查询
    boolean isSxPopShow = false;
    /**
     * "1" for services or "2" for parts; it is sent to the category request and picks the prodType
     * used by the first ("全部") category row.
     */
    String parentId;
    /**
     * Starts at "0", so the first getData call with parentId "1" always fetches.
     */
    String lastTimeParentId = "0";//标记上次的parentId 来判断是否需要重新获取分类
    /**
     * Launch "type" extra, 0 when absent; it picks the first tab, the result code and the Intent
     * class on exit.
     */
    int jumpType;
    /**
     * Launch "priceType" extra: 1, 2 and 3 pick the normal, medium or top price for items with a
     * car grade setting.
     */
    int priceType;
    /**
     * Touch coordinates of the last down and up events on a cart popup row; all rows share these
     * four fields.
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;
    /**
     * Add button in the title bar; it opens the add-service or add-part screen, depending on
     * parentId.
     */
    ImageView right_yjadd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarColor(getWindow(), this);
        setContentView(R.layout.activity_select_service);
        // Logged-in employee read from SharedTools storage.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        jumpType = getIntent().getIntExtra("type",0);
        priceType = getIntent().getIntExtra("priceType",0);
        pimList = new ArrayList<>();
        gson = new Gson();
        initViews();
        // Sets parentId to "1" and requests the service categories before the first tab is chosen
        // below.
        showLeftListview();
        // For launch type 8 the parts tab opens first. Its click handler loads the parts
        // categories and clears the search box, and that setText fires the text watcher, which
        // requests page 1 of the parts list.
        if(jumpType  == 8){
            pjSelect = false;
            ll_ss_menu_pj.performClick();
            tv_product_line_two.setVisibility(View.VISIBLE);
            tv_product_line.setVisibility(View.INVISIBLE);
        }else{
            // Type 1 with prodType "1" requests the first page of services directly, without a tab
            // click.
            type = 1;
            prodType = "1";
            getPageProdItem();
        }
    }
    /**
     * Slides tv_product_line from fromX to the layout's window x plus width×ratio over 50 ms, then
     * stores that end point in fromX so the next slide starts where this one ended. For example, a
     * tab at x=200 with ratio 0 moves the line to 200, and fromX becomes 200.
     */
    private void tvMoveTo(LinearLayout layout, float ratio) {
        //动画实现的view的左边距
        int[] location = new int[2];
        layout.getLocationInWindow(location);
        TranslateAnimation animation = new TranslateAnimation(fromX, location[0]+layout.getWidth()*ratio, 0, 0);
        animation.setDuration(50);//设置动画持续时间
        animation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        fromX = (int) (location[0]+layout.getWidth()*ratio);
        tv_product_line.startAnimation(animation);//给控件设置动画
    }

    /**
     * Same slide as tvMoveTo, except that the target offset is 360×ratio instead of width×ratio.
     */
    private void tvMoveToTwo(LinearLayout layout, float ratio) {
        //动画实现的view的左边距
        int[] location = new int[2];
        layout.getLocationInWindow(location);
        TranslateAnimation animation = new TranslateAnimation(fromX, location[0]+360*ratio, 0, 0);
        animation.setDuration(50);//设置动画持续时间
        animation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        fromX = (int) (location[0]+layout.getWidth()*ratio);
        tv_product_line.startAnimation(animation);//给控件设置动画
    }
    /**
     * End position of the last underline slide, starting at 0.
     */
    float fromX;

    private void initViews() {
        et_ss_ssgjc = (EditText) findViewById(R.id.et_ss_ssgjc);//搜索框
        iv_ss_gjcClose = (ImageView)findViewById(R.id.iv_ss_gjcClose);//搜索框清空按钮
        iv_ss_gjcClose.setOnClickListener(this);
        et_ss_ssgjc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The list is cleared at once so stale rows vanish while the new request is in
                // flight.
                String str = editable.toString();
                pimList.clear();
                adapter.notifyDataSetChanged();
                // Non-empty text uses type 3, so the response replaces the list without chaining a
                // second page. Empty text uses type 1, which also chains page 2.
                if(str.length()>0){
                    iv_ss_gjcClose.setVisibility(View.VISIBLE);
                    keyword = str;
                    type = 3;
                }else{
                    iv_ss_gjcClose.setVisibility(View.GONE);
                    keyword = "";
                    type = 1;
                }
                // A new query always restarts at page 1, whatever was loaded before.
                page = 1;
                getPageProdItem();

            }
        });
        /*购物车*/
        tv_ss_gwc_sl = (TextView) findViewById(R.id.tv_ss_gwc_sl);
        tv_ss_gwc_money = (TextView) findViewById(R.id.tv_ss_gwc_money);//总的购物车
        ll_ss_gwc = (LinearLayout) findViewById(R.id.ll_ss_gwc);
        ll_ss_gwc.setOnClickListener(this);
        btn_ss_gwc_wc = (Button) findViewById(R.id.btn_ss_gwc_wc);
        btn_ss_gwc_wc.setOnClickListener(this);
        tv_product_line = (TextView) findViewById(R.id.tv_product_line);
        tv_product_line_two = (TextView) findViewById(R.id.tv_product_line_two);

        /*主界面*/
        alv_ss_fw = (AutoListView) findViewById(R.id.alv_ss_fw);
        // The adapter receives pimList itself, not a copy, and priceType for its price display.
        adapter = new SelectServiceFwListViewAdapter(SelectServiceActivity.this,pimList,priceType);
        alv_ss_fw.setAdapter(adapter);
        alv_ss_fw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //position 0 为列表头部
                if (position >= 1 && position <= pimList.size()){
                    ProdItemModel pim = pimList.get(position - 1);
                    // For graded items, priceType picks which grade price overwrites price; a null
                    // grade price, or a priceType other than 1 to 3, leaves price unchanged.
                    // Example: priceType 2 with mediumPrice "80" sets price to "80".
                    if(pim.isCarGradeSetting()){
                        switch (priceType){
                            case 1:
                                if(pim.getNormalPrice() == null){
                                    pim.setPrice(pim.getPrice());
                                }else{
                                    pim.setPrice(pim.getNormalPrice());
                                }

                                break;
                            case 2:
                                if(pim.getMediumPrice() == null){
                                    pim.setPrice(pim.getPrice());
                                }else{
                                    pim.setPrice(pim.getMediumPrice());
                                }

                                break;
                            case 3:
                                if(pim.getTopPrice() == null){
                                    pim.setPrice(pim.getPrice());
                                }else{
                                    pim.setPrice(pim.getTopPrice());
                                }

                                break;
                        }
                    }
                    // The new count is read from the cart entry, which may be a different object
                    // from an earlier page load, plus one. The first tap sets 1, and a second tap
                    // on the same id gives 2.
                    if (prodItemModelMap.containsKey(pim.getProdItemId())) {//已选购中
                        pim.setSelectNumber(prodItemModelMap.get(pim.getProdItemId()).getSelectNumber() + 1);
                    } else {
                        pim.setSelectNumber(1);
                    }
                    pim.setActualUnitPrice(pim.getPrice());//实际价格
                    // Replaces any earlier entry for this id with the current list object, so
                    // later count edits in the popup act on this object.
                    prodItemModelMap.put(pim.getProdItemId(), pim);
                    updateNumberMoeny();
                }
            }
        });
        // Pull-to-refresh restarts at page 1 in type 1; the Handler then chains a request for page
        // 2.
        alv_ss_fw.setOnRefreshListener(new AutoListView.OnRefreshListener() {//刷新
            @Override
            public void onRefresh() {
                page = 1;
                type = 1;
                getPageProdItem();
            }
        });
        // page is incremented before the request; the error callback decrements it again so a
        // retry asks for the same page.
        alv_ss_fw.setOnLoadListener(new AutoListView.OnLoadListener() {//加载更多
            @Override
            public void onLoad() {
                page += 1;
                type = 2;
                getPageProdItem();
            }
        });
        /*左边菜单*/
        tv_ss_menu_fw = (TextView) findViewById(R.id.tv_ss_menu_fw);
        tv_ss_menu_pj = (TextView) findViewById(R.id.tv_ss_menu_pj);
        list = new ArrayList<>();
        // showLeftListview, called after initViews, replaces both list and sxAdapter with the ones
        // bound to the left ListView. The tab handlers therefore act on that later adapter.
        sxAdapter = new SelectServicePopAdapter(SelectServiceActivity.this,list,1);
        ll_ss_menu_fw = (LinearLayout) findViewById(R.id.ll_ss_menu_fw);
        ll_ss_menu_fw.setOnClickListener(new View.OnClickListener() {//服务
            @Override
            public void onClick(View v) {
                // getData refetches categories only when parentId differs from the last fetched
                // one.
                parentId = "1";
                getData();
                pimList.clear();
                adapter.notifyDataSetChanged();
                tvMoveTo(ll_ss_menu_fw, 0);
                // prodType, type and page must be set before the setText("") below, because that
                // call runs the text watcher, which sends the request with these values.
                prodType = "1";
                type = 1;
                page = 1;
                et_ss_ssgjc.setText("");
                tv_ss_menu_pj.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_ss_menu_fw.setTextColor(getResources().getColor(R.color.orange));
                sxAdapter.setPosition(-1);
                tv_product_line_two.setVisibility(View.INVISIBLE);
                tv_product_line.setVisibility(View.VISIBLE);
            }
        });
        ll_ss_menu_pj = (LinearLayout) findViewById(R.id.ll_ss_menu_pj);//配件
        ll_ss_menu_pj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parts tab: the same sequence as the service tab, with parentId and prodType "2".
                parentId = "2";
                getData();
                pimList.clear();
                adapter.notifyDataSetChanged();
                // pjSelect is false only for the click made from onCreate with launch type 8; that
                // click skips the slide and re-arms it for later taps.
                if (pjSelect) {
                    tvMoveTo(ll_ss_menu_pj, 0);
                } else {
                    pjSelect = true;
                }
                prodType = "2";
                type = 1;
                page = 1;
                et_ss_ssgjc.setText("");
                tv_ss_menu_pj.setTextColor(getResources().getColor(R.color.orange));
                tv_ss_menu_fw.setTextColor(getResources().getColor(R.color.text_gray_6));
                sxAdapter.setPosition(-1);
                fwSelect = false;
            }
        });
        /*新增*/
        right_yjadd = (ImageView)findViewById(R.id.title_three_right);
        right_yjadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();


                // On the service side this opens the add-service screen with request code 24;
                // otherwise it opens the add-part screen with request code 25. Both results are
                // handled in onActivityResult.
                if(parentId == "1"){
                    intent.setClass(SelectServiceActivity.this,AddServiceActivity.class);
                    intent.putExtra("type",1);
                    startActivityForResult(intent,24);
                }else{
                    intent.setClass(SelectServiceActivity.this, AddAccessoriesActivity.class);
                    intent.putExtra("type",1);
                    startActivityForResult(intent,25);
                }
            }
        });
        iv_left = (ImageView)findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
    }

    /**
     * 更新总的购物车物品数量和金额
     */
   private void updateNumberMoeny(){
       int number = 0;
       double money = 0;
       for (ProdItemModel pim:prodItemModelMap.values()){
           number += pim.getSelectNumber();
           money += pim.getSelectNumber() * Double.parseDouble(pim.getPrice());
       }
       tv_ss_gwc_sl.setText("×"+number);
       tv_ss_gwc_money.setText(Utils.formatFloatNumber(money));
   }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaves with result code 1002 and no extras, so the cart is not passed back; only the
            // Intent's target class depends on jumpType.
            case R.id.iv_left:
                if(jumpType == 7){
                    Intent intent_shouy = new Intent(SelectServiceActivity.this, ConsumptionOrderActivity.class);
                    setResult(1002, intent_shouy);
                    finish();
                }else if(jumpType == 15){
                    Intent intent_shouy = new Intent(SelectServiceActivity.this, MemberCardDealtActivity.class);
                    setResult(1002,intent_shouy);
                    finish();
                }else if(jumpType == 7 || jumpType == 8){
                    Intent intent_shouy = new Intent(SelectServiceActivity.this, MemberCardDealtActivity.class);
                    setResult(1002, intent_shouy);
                    finish();
                }else{
                    Intent intent_shouy = new Intent(SelectServiceActivity.this, MemberCardRenewActivity.class);
                    setResult(1002,intent_shouy);
                    finish();
                }

                break;
            case R.id.iv_ss_gjcClose:
                et_ss_ssgjc.setText("");
                break;
            // The cart popup opens only when the cart has at least one entry; otherwise a toast
            // asks the user to pick something.
            case R.id.ll_ss_gwc://显示已选服务或者配件的弹窗
                if (prodItemModelMap.size()==0){
                    ToastUtil.show(this,"请选择服务或配件!");
                    return;
                }else
                    showXzlbPop(v);
                break;
            // The cart map goes back under "prodItemModelMap". The result code is 7 for launch
            // type 7, 15 for 15, RESULT_FIRST_USER+33 (34) for 8, and 16 for any other type.
            case R.id.btn_ss_gwc_wc:
                Bundle bundle = new Bundle();
                bundle.putSerializable("prodItemModelMap",prodItemModelMap);
                if(jumpType == 7){
                    Intent intent = new Intent(SelectServiceActivity.this, ConsumptionOrderActivity.class);
                    intent.putExtras(bundle);
                    setResult(7,intent);
                    finish();
                }else if(jumpType == 15){
                    Intent intent = new Intent(SelectServiceActivity.this, MemberCardDealtActivity.class);
                    intent.putExtras(bundle);
                    setResult(15,intent);
                    finish();
                }else if(jumpType == 7 || jumpType == 8){
                    Intent intent = new Intent(SelectServiceActivity.this, QuickOrderCustomerOrderActivity.class);
                    intent.putExtras(bundle);
                    setResult(RESULT_FIRST_USER+33,intent);
                    finish();
                }else{
                    Intent intent = new Intent(SelectServiceActivity.this, MemberCardDealtActivity.class);
                    intent.putExtras(bundle);
                    setResult(16,intent);
                    finish();
                }

                break;
        }
    }


    /**
     * Created in a field initializer on the main thread, so it runs network results on the main
     * thread, where the list and views can be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:Utils.showBuilder(null, SelectServiceActivity.this);break;
                // Failure message from the server: a blank message falls back to the generic
                // network-error toast.
                case 2001: {//请求数据失败
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(SelectServiceActivity.this);
                    }else {
                        ToastUtil.show(SelectServiceActivity.this,msgStr);
                    }
                }
                break;
                // Data holds the JSON array of products for the requested page.
                case 3001: {
                    String data = msg.obj.toString();
                    List<ProdItemModel> newPimList = gson.fromJson(data,
                            new TypeToken<List<ProdItemModel>>(){}.getType());
                    // A refresh replaces the list and at once requests page 2 as a load-more, so a
                    // refresh shows the first two pages (20 items with size 10).
                    if (type==1) {//下拉刷新
                        pimList.clear();
                        pimList.addAll(newPimList);
                        alv_ss_fw.setResultSize(newPimList.size());
                        alv_ss_fw.onRefreshComplete();
                        page = 2;
                        type = 2;
                        getPageProdItem();
                    }else if (type == 2) {//加载更多
                        alv_ss_fw.onLoadComplete();
                        pimList.addAll(newPimList);
                        alv_ss_fw.setResultSize(newPimList.size());
                    }else if(type == 3){//分类查询

                        alv_ss_fw.onRefreshComplete();
                        pimList.clear();
                        pimList.addAll(newPimList);
                        alv_ss_fw.setResultSize(newPimList.size());
                    }
                    if (adapter!=null)
                        adapter.notifyDataSetChanged();
                }
                break;
            }

        }
    };
    /**
     * 按页查询条件下的服务或配件列表
     */
    private void getPageProdItem() {
        // With Success true, Result is a JSON string whose Data field is posted as 3001; with
        // Success false, Message is posted as 2001. A JSONException is only printed.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i( "获取到的订单数据:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");//判断网络返回结果
                    if (status) {
                        String result = jsonObject.getString("Result");
                        JSONObject jsono = new JSONObject(result);
                        String data = jsono.getString("Data");
                        Message msg = new Message();
                        msg.obj = data;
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
                ToastUtil.showNetworkError(SelectServiceActivity.this);
                if (type == 2) {
                    page -= 1;
                    alv_ss_fw.onLoadComplete();
                } else {
                    alv_ss_fw.onRefreshComplete();
                }
            }
        };
        // When offline, the error callback runs directly with an empty VolleyError, applying the
        // same rollback.
        if (Utils.isNetworkAvailable(this)){
            String path = Urls.PageProdItem;
            path += "?page=" + page;
            path += "&size=" + size;
            // Only the keyword is URL-encoded; page, size and prodType are appended as they are.
            path += "&keyword=" + Uri.encode(keyword);
            path += "&prodType=" + prodType;
            MLog.i( "获取服务配件数据：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        } else {
            ncbv.onMyErrorResponse(new VolleyError());
        }
    }
    /**
     * Binds the left category list, fetches the service categories, and turns category taps into
     * filtered product queries.
     */
    private void showLeftListview() {
        parentId = "1";
        ListView lv_sstp = (ListView) findViewById(R.id.left_listview);
        // New list and adapter objects replace the ones made in initViews; getData fills this
        // list.
        list = new ArrayList<>();
        sxAdapter = new SelectServicePopAdapter(SelectServiceActivity.this,list,1);
        lv_sstp.setAdapter(sxAdapter);
        getData();
        lv_sstp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,final View view, int position, long id) {
                pimList.clear();
                adapter.notifyDataSetChanged();
                page =1;
                type = 3;
                // Row 0 is the "全部" row that getData inserts, so it queries the whole active tab
                // ("1" or "2") rather than a category id.
                if (position == 0){
                    if (parentId.equals("1")){
                        prodType = "1";
                    }else{
                        prodType = "2";
                    }
                }else {
                    prodType = list.get(position).getProdCateId();
                }
                getPageProdItem();
                // Highlights the tapped category; the tab handlers reset this to -1.
                sxAdapter.setPosition(position);//对应分类
                sxAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Fetches the category list for parentId, skipping the request when parentId equals the last
     * fetched one, so repeated taps on the same tab keep the current categories.
     */
    public void getData(){

        if (!lastTimeParentId.equals(parentId)) {
            NetCallBackVolley ncbv = new NetCallBackVolley() {
                @Override
                public void onMyRespone(String response) {
                    MLog.i( "获取分类:" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Boolean status = jsonObject.getBoolean("Success");//判断网络返回结果
                        if (status) {
                            String result = jsonObject.getString("Result");
                            // Unlike the product list, Result here is parsed directly as the
                            // array.
                            List<ProdCateModel> newlist = gson.fromJson(result,new TypeToken<List<ProdCateModel>>(){}.getType());
                            list.clear();
                            // A synthetic "全部" row with id "1" always comes first, ahead of the
                            // server categories.
                            ProdCateModel pcm = new ProdCateModel();
                            pcm.setProdCateId("1");
                            pcm.setProdCateName("全部");
                            list.add(pcm);
                            list.addAll(newlist);
                            sxAdapter.notifyDataSetChanged();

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
                    ToastUtil.showNetworkError(SelectServiceActivity.this);
                }
            };
            if (Utils.isNetworkAvailable(this)){
            String path = Urls.GetProdCate;
            path += "?parentId="+parentId;
            // lastTimeParentId is updated before the response arrives, so a failed request is not
            // retried for the same parentId until the other tab has been chosen. When offline
            // nothing is sent and it stays unchanged, so the next tab tap retries.
            lastTimeParentId = parentId;
            MLog.i( "获取分类：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
            }
        }

    }

    /**
     * 显示购物车
     * @param v
     */
    private void showXzlbPop(View v){
        View xzlbPopView = LayoutInflater.from(this).inflate(R.layout.select_service_xzlb_pop,null);//已选列表弹窗
        WindowManager wm = getWindowManager();
        int height= wm.getDefaultDisplay().getHeight() ;
        final PopupWindow xjPop = new PopupWindow(xzlbPopView, WindowManager.LayoutParams.MATCH_PARENT, height/2);
        LinearLayout ll_s_xzlb = (LinearLayout)xzlbPopView.findViewById(R.id.ll_s_xzlb);
        //循环取出已经勾选的
        for (final ProdItemModel pim:prodItemModelMap.values()) {
            View item = LayoutInflater.from(this).inflate(R.layout.select_service_xzlb_pop_item,null);
            TextView tv_ss_xzlb_name = (TextView)item.findViewById(R.id.tv_ss_xzlb_name);//服务名称
            ImageView iv_ss_xzlb_jian = (ImageView)item.findViewById(R.id.iv_ss_xzlb_jian);//减
            final TextView tv_ss_xzlb_number = (TextView)item.findViewById(R.id.tv_ss_xzlb_number);//数量
            ImageView iv_ss_xzlb_jia = (ImageView)item.findViewById(R.id.iv_ss_xzlb_jia);//加
            final TextView tv_ss_xzlb_money = (TextView)item.findViewById(R.id.tv_ss_xzlb_money);//金额

            final TextView btn_delete_box = (TextView)item.findViewById(R.id.btn_delete_box);//删除
            // A swipe left of more than 20 px reveals the row's delete button, and a swipe right
            // of more than 20 px hides it. Returning true consumes every touch on the row.
            item.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            x1 = event.getX();
                            y1 = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            x2 = event.getX();
                            y2 = event.getY();
                            if ((x1-x2) > 20) {
                                btn_delete_box.setVisibility(View.VISIBLE);
                                // A fresh click listener is attached on each left swipe; it
                                // replaces the previous one.
                                btn_delete_box.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Deleting removes both the cart entry and its row, and
                                        // closes the popup once the cart is empty.
                                        prodItemModelMap.remove(pim.getProdItemId());
                                        ll_s_xzlb.removeView(item);
                                        if(prodItemModelMap.size() == 0){
                                            xjPop.dismiss();
                                        }

                                    }
                                });
                            }
                            if ((x2-x1) > 20) {
                                btn_delete_box.setVisibility(View.GONE);
                            }
                            break;
                        default:break;
                    }
                    return true;
                }

            });

            if (pim.getProdItemName()!=null&&!pim.getProdItemName().equals("")) {
                tv_ss_xzlb_name.setText(pim.getProdItemName());//服务名称
            }
            if (pim.getProdType().equals("配件")){
            }
            tv_ss_xzlb_number.setText(pim.getSelectNumber()+"");//当前购买数量
            // Row amount is count × price, formatted the same way as the bottom-bar total.
            tv_ss_xzlb_money.setText(Utils.formatFloatNumber(pim.getSelectNumber()*Double.parseDouble(pim.getPrice())));//金额
            //商品数量减
            iv_ss_xzlb_jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At a count of 1, minus removes the entry and its row instead of going to 0;
                    // the popup closes when the cart becomes empty.
                    if (pim.getSelectNumber() > 1) {
                        pim.setSelectNumber(pim.getSelectNumber()-1);
                        tv_ss_xzlb_number.setText(pim.getSelectNumber()+"");//当前购买数量
                        tv_ss_xzlb_money.setText(Utils.formatFloatNumber(pim.getSelectNumber()*Double.parseDouble(pim.getPrice())));//金额
                    }else{
                        ll_s_xzlb.removeView(item);
                        prodItemModelMap.remove(pim.getProdItemId());
                        if(prodItemModelMap.size() == 0){
                            if(xjPop != null && xjPop.isShowing()){
                                xjPop.dismiss();
                            }
                        }
                    }
                }
            });
            // Plus has no upper limit. Bottom-bar totals are updated only when the popup is
            // dismissed.
            iv_ss_xzlb_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pim.setSelectNumber(pim.getSelectNumber()+1);
                    tv_ss_xzlb_number.setText(pim.getSelectNumber()+"");//当前购买数量
                    tv_ss_xzlb_money.setText(Utils.formatFloatNumber(pim.getSelectNumber()*Double.parseDouble(pim.getPrice())));//金额
                }
            });
            ll_s_xzlb.addView(item);

        }

        // Outside touches dismiss the popup; a background drawable is set because PopupWindow
        // needs one for outside-touch dismissal on older Android releases.
        xjPop.setOutsideTouchable(true);
        xjPop.setBackgroundDrawable(new BitmapDrawable());
        xjPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This call replaces the input mode set on the line above, so ADJUST_RESIZE is the mode
        // kept.
        xjPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        xjPop.setAnimationStyle(android.R.style.Animation_Dialog);
        xjPop.setTouchable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity window to 50% alpha while the popup is shown; the dismiss listener
        // restores it to 1.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        xjPop.setFocusable(true);

        // This replaces the dialog animation set earlier, so the custom style is the one used.
        xjPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        xjPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        // Tapping the popup's own background also dismisses it.
        xzlbPopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (xjPop != null && xjPop.isShowing()) {
                    xjPop.dismiss();
                }
            }
        });

        // Recomputes the bottom-bar totals because count changes made in the popup do not update
        // them directly.
        xjPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateNumberMoeny();
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Same exit as the back arrow: result code 1002 with no extras, so the cart is not passed
     * back.
     */
    @Override
    public void onBackPressed() {
        if(jumpType == 7){
            Intent intent_shouy = new Intent(SelectServiceActivity.this, ConsumptionOrderActivity.class);
            setResult(1002, intent_shouy);
            finish();
        }else if(jumpType == 15){
            Intent intent_shouy = new Intent(SelectServiceActivity.this, MemberCardDealtActivity.class);
            setResult(1002,intent_shouy);
            finish();
        }else if(jumpType == 7 || jumpType == 8){
            Intent intent_shouy = new Intent(SelectServiceActivity.this, MemberCardDealtActivity.class);
            setResult(1002, intent_shouy);
            finish();
        }else{
            Intent intent_shouy = new Intent(SelectServiceActivity.this, MemberCardRenewActivity.class);
            setResult(1002,intent_shouy);
            finish();
        }

    }

    /**
     * A null data Intent is ignored, so cancelled add screens change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                // A service created on the add screen becomes a cart entry with count 1 at its own
                // price. An existing entry with the same id is replaced, and its count resets to
                // 1.
                case 24:
                    AddServiceBean bean = (AddServiceBean) data.getSerializableExtra("addServiceBean");
                    ProdItemModel prodItemModel = new ProdItemModel();
                    prodItemModel.setProdItemId(bean.getProdItemID());
                    prodItemModel.setProdItemName(bean.getProductName());
                    prodItemModel.setProdType("服务");
                    prodItemModel.setSelectNumber(1);
                    prodItemModel.setPrice(bean.getPrice());
                    prodItemModelMap.put(prodItemModel.getProdItemId(),prodItemModel);
                    updateNumberMoeny();
                    break;
                // A new part is added in the same way, typed "配件".
                case 25:
                    Part part = (Part) data.getSerializableExtra("part");
                    ProdItemModel prod = new ProdItemModel();
                    prod.setProdItemId(part.getProdItemID());
                    prod.setProdItemName(part.getProductName());
                    prod.setProdType("配件");
                    prod.setSelectNumber(1);
                    prod.setPrice(part.getPrice());
                    prodItemModelMap.put(prod.getProdItemId(),prod);
                    updateNumberMoeny();
                    break;
            }
        }
    }

    /**
     * Empties the cart when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        prodItemModelMap.clear();
    }
}
