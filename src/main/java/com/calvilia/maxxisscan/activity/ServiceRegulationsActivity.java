/*
 * Lets the user spend the store's point balance on exchange items. GetShopPointsDetail loads the
 * balance and, only on success, calls GetExchangeItem, which loads the rule text and the item
 * groups; both requests share one loading dialog. The groups appear as horizontal tabs with an
 * animated underline, and the selected group's items appear in a vertical list. Item counts chosen
 * on any tab are kept in linkedHashMap, keyed by item id, so they survive tab switches, and
 * total() reprices them after every change. Submit checks the total against the balance and posts
 * the map's contents through SaveShopPointExchange.
 */
package com.calvilia.maxxisscan.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nineoldandroids.view.ViewHelper;
import com.calvilia.maxxisscan.MainActivity;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.adapter.ServiceRegulationsAdapter;
import com.calvilia.maxxisscan.adapter.ServiceRegulationsTabAdapter;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.ServiceRegulations;
import com.calvilia.maxxisscan.entity.ServiceRegulationsContent;
import com.calvilia.maxxisscan.entity.ShopPointItem;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点数使用
 */
public class ServiceRegulationsActivity extends BaseActivity {

    /**
     * These views are injected by ButterKnife.bind in onCreate and stay null before that call, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.tv_service_regulations_gas_accumulated)
    TextView tv_service_regulations_gas_accumulated;
@BindView(R.id.tv_service_regulations_usage_quantity)
    TextView tv_service_regulations_usage_quantity;
@BindView(R.id.RecyclerViewTop)
    RecyclerView RecyclerViewTop;
@BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
@BindView(R.id.ll_service_regulations_submit)
    LinearLayout ll_service_regulations_submit;
@BindView(R.id.tv_right)
    TextView tv_right;
@BindView(R.id.tv_tab_line)
    TextView tv_tab_line;
    Gson gson;
    Dialog dialog;
    ServiceRegulationsAdapter serviceRegulationsAdapter;
    ServiceRegulationsTabAdapter serviceRegulationsTabAdapter;
    /**
     * Rule description taken from the item response and handed to CountingRuleActivity; it stays
     * null until that response arrives.
     */
    String content;
    /**
     * Item groups from the server, used as the tab adapter's backing list; each group carries its
     * own list of exchange items.
     */
    ArrayList<ServiceRegulations> mTabList;
    /**
     * Backing list of the item adapter. It is cleared and refilled in place with the current tab's
     * items, so the adapter keeps a valid reference to it.
     */
    ArrayList<ServiceRegulationsContent> mData;
    /**
     * Current selection keyed by item id, holding the item objects themselves. Insertion order is
     * kept, so the submitted list follows the order in which items were first chosen.
     */
    LinkedHashMap<String, ServiceRegulationsContent> linkedHashMap;
    Employee employee;
    /**
     * Width of one tab, read from the tab adapter; it is the per-tab step of the underline when
     * the old and new tabs are both on screen.
     */
    private int lineOffset;
    private LinearLayoutManager manager;
    /**
     * True while an underline animation runs; tab clicks are ignored during that time.
     */
    boolean isRuning;
    /**
     * Read from the "type" extra. With 1, the back arrow is hidden, the prompt dialog is shown,
     * and a successful exchange continues to MainActivity.
     */
    private int type;
    Dialog tsDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_regulations);
        ButterKnife.bind(this);
        initBaseViews();
        employee= (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson=new Gson();
        setTitle("点数使用");
        setRight("使用规则");
        tv_right.setVisibility(View.VISIBLE);
        type = getIntent().getIntExtra("type",0);
        if (type==1){
            iv_left.setVisibility(View.GONE);
            showTsDialog();
        }
        // The adapters are built around these list objects, and the network callbacks later fill
        // the same objects, so those callbacks only need to call notifyDataSetChanged.
        linkedHashMap=new LinkedHashMap<>();
        mTabList = new ArrayList<>();
        mData = new ArrayList<>();
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        serviceRegulationsTabAdapter = new ServiceRegulationsTabAdapter(this, mTabList);
        lineOffset = (int) (serviceRegulationsTabAdapter.with);
        RecyclerViewTop.setLayoutManager(manager);
        RecyclerViewTop.setAdapter(serviceRegulationsTabAdapter);
        serviceRegulationsTabAdapter.setOnItemClickListener(new ServiceRegulationsTabAdapter.OnItemClick() {
            @Override
            public void onItemClick(ServiceRegulationsTabAdapter.ItemHolder itemHolder, ServiceRegulations serviceRegulations, int position) {
                // A click that arrives during an animation is dropped entirely, so both the
                // selection and the list stay on the previous tab.
                if(!isRuning){
                    // The previous tab's view and model are deselected only when a holder was
                    // recorded by an earlier click. Before the first click this holder is null,
                    // even though GetExchangeItem marks group 0 as selected.
                    if(serviceRegulationsTabAdapter.mlastViewHodler!=null){
                        ((ServiceRegulationsTabAdapter.ItemHolder)serviceRegulationsTabAdapter.mlastViewHodler).tv_tab_item.setEnabled(false);
                        mTabList.get(lastPosition).setSelect(false);
                    }
                    itemHolder.tv_tab_item.setEnabled(true);
                    serviceRegulations.setSelect(true);
                    // When the old tab has been scrolled off screen, the line has no on-screen
                    // start point. It then starts from the screen width when moving left, or from
                    // itemMax when moving right, and ends at the clicked child's x. index turns an
                    // adapter position into a child index; for example, position 5 with first
                    // visible position 3 gives child 2.
                    if (manager.findViewByPosition(lastPosition)==null){
                        int index = position - manager.findFirstVisibleItemPosition();
                        if (position<lastPosition){
                            ObjectAnimator[] animator={getTransltionAnimator(tv_tab_line, MainActivity.screenWidth, manager.getChildAt(index).getX())};
                            animatorSet(animator);
                        }else {
                            ObjectAnimator[] animator={getTransltionAnimator(tv_tab_line, itemMax, manager.getChildAt(index).getX())};
                            animatorSet(animator);
                        }
                    }else {
                        // When both tabs are on screen, the line slides by the tab distance times
                        // lineOffset. For example, going from tab 1 to tab 3 with lineOffset 200
                        // moves it 400 px to the right.
                        ObjectAnimator[] animator={getTransltionAnimator(tv_tab_line, tv_tab_line.getX(), tv_tab_line.getX()+ (position-lastPosition)* lineOffset)};
                        animatorSet(animator);
                    }
                    serviceRegulationsTabAdapter.mlastViewHodler=itemHolder;
                    lastPosition=position;
                    // mData is rebuilt from the clicked group, and saved counts are copied in from
                    // the map, so items chosen earlier show their counts again.
                    mData.clear();
                    for (ServiceRegulationsContent serviceRegulationsContent : mTabList.get(position).getExchangeItem()) {
                        if (linkedHashMap.containsKey(serviceRegulationsContent.getItemId())){
                            serviceRegulationsContent.setSelectNumber(linkedHashMap.get(serviceRegulationsContent.getItemId()).getSelectNumber());
                        }
                        mData.add(serviceRegulationsContent);
                    }
                    if (serviceRegulationsAdapter!=null){
                        serviceRegulationsAdapter.notifyDataSetChanged();

                    }

                }
            }
        });
        RecyclerViewTop.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Keeps the underline under the selected tab while the strip scrolls. If that tab
                // has no view, the line is parked two tab widths left of the origin, out of sight.
                View firstVisible = manager.getChildAt(0);
                if(manager.findViewByPosition(lastPosition)!=null){
                    lastx=firstVisible.getX();
                    ViewHelper.setTranslationX(tv_tab_line, manager.findViewByPosition(lastPosition).getX());
                }else{
                    ViewHelper.setTranslationX(tv_tab_line,-2*serviceRegulationsTabAdapter.with
                    );
                }
                // itemMax keeps the smallest x the first visible child has reached; since it
                // starts at 0, it is never positive.
                itemMax=Math.min(itemMax, manager.getChildAt(0).getX());
            }
        });
     LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(this);
        verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView.setLayoutManager(verticalLayoutManager);
        serviceRegulationsAdapter = new ServiceRegulationsAdapter(this, mData);
        RecyclerView.setAdapter(serviceRegulationsAdapter);
        // The adapter has already set the new selectNumber on the item. On the first add the item
        // itself is stored; after that its count is copied onto the stored entry.
        serviceRegulationsAdapter.setOnAddClickLinstener(new ServiceRegulationsAdapter.addClickLinstener() {
            @Override
            public void onAddClickLinstener(ServiceRegulationsContent serviceRegulationsContent) {
                if(linkedHashMap.containsKey(serviceRegulationsContent.getItemId())){
                    linkedHashMap.get(serviceRegulationsContent.getItemId()).setSelectNumber(serviceRegulationsContent.getSelectNumber());
                }else{
                    linkedHashMap.put(serviceRegulationsContent.getItemId(), serviceRegulationsContent);
                }
                total();
            }
        });
        // A count of zero removes the item, so it is neither totalled nor submitted. Any other
        // count is copied onto an entry that must already exist, put there by an earlier add or by
        // the preload in GetExchangeItem.
        serviceRegulationsAdapter.setOnSubClickLinstener(new ServiceRegulationsAdapter.subClickLinstener() {
            @Override
            public void onSubClickLinstener(ServiceRegulationsContent serviceRegulationsContent) {
                if(serviceRegulationsContent.getSelectNumber()==0){
                    linkedHashMap.remove(serviceRegulationsContent.getItemId());
                }else{
                    linkedHashMap.get(serviceRegulationsContent.getItemId()).setSelectNumber(serviceRegulationsContent.getSelectNumber());
                }
                total();
            }
        });
        // Starts the request chain; the items load only after the balance has arrived.
        GetShopPointsDetail();
    }
    /**
     * Plays the given animators together for 400 ms, with isRuning set at start and cleared at end
     * so tab clicks wait for the slide to finish.
     */
    public void animatorSet(ObjectAnimator[] animator){
        AnimatorSet set = new AnimatorSet();
        if(!set.isRunning()){
            for (int i=0;i<animator.length;i++){
                set.playTogether(animator[i]);
            }
            set.setDuration(400);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isRuning=true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isRuning=false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            set.start();
        }
    }
    /**
     * startX and endX are absolute translationX values, not offsets, so callers pass positions
     * such as a child's x.
     */
    public ObjectAnimator getTransltionAnimator(View target,float startX,float endX){
        return ObjectAnimator.ofFloat(target, "translationX", startX, endX);
    }
    /**
     * Builds a full-screen prompt from dialog_ts. Touching outside does not close it; only its
     * confirm view or the back key does.
     */
    private void showTsDialog() {
        // 1、使用LayoutInflater来加载dialog_ts.xml布局文件
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.dialog_ts, null);
        LinearLayout layout = (LinearLayout) contentView
                .findViewById(R.id.dialog_view);
        TextView tv_sure= (TextView) contentView
                .findViewById(R.id.tv_sure);

        // 2、创建Dialog
        tsDialog = new Dialog(this, R.style.loading_dialog);
        tsDialog.setCancelable(true);
        tsDialog.setCanceledOnTouchOutside(false);
        tsDialog.setContentView(layout, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.FILL_PARENT));
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tsDialog.dismiss();
            }
        });
        tsDialog.show();
    }
    int pageNo=1;
    @OnClick({R.id.tv_right,R.id.ll_service_regulations_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the rules screen with the rule text, which is still null if the item response
            // has not arrived yet.
            case R.id.tv_right:
                Intent intent = new Intent(this, CountingRuleActivity.class);
                intent.putExtra("content", content);
                startActivity(intent);

                break;
            // Submit needs at least one selected item and a total no greater than the balance. For
            // example, with a balance of 500 and a total of 600 the over-limit toast appears and
            // nothing is sent.
            case R.id.ll_service_regulations_submit:
                if(linkedHashMap.size()==0){
                    ToastUtil.show(this,"请选择兑换商品");
                }else if (total>CurrentPoint){
                    ToastUtil.show(this,"点数超出");
                }else {
                    SaveShopPointExchange();
                }
                break;
        }
    }
    /**
     * Sums count times cost over every selected entry, across all tabs. For example, 2 × 150 + 1 ×
     * 100 gives 400, shown with the points suffix.
     */
    private void total() {
        total=0;
        for (String key:linkedHashMap.keySet()){
            total = total + linkedHashMap.get(key).getSelectNumber() * linkedHashMap.get(key).getItemCost();
        }
        tv_service_regulations_usage_quantity.setText(total+"点");
    }
/**
 * Built on the main thread, so the network callbacks post UI work here. Message 1001 is sent after
 * an HTTP 401 and calls Utils.showBuilder; message 2001 shows msg.obj as a toast unless it is
 * empty.
 */
Handler handler=new Handler(){
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 1001:
                Utils.showBuilder(null,ServiceRegulationsActivity.this);
                break;
            case 2001:
                String msgStr = msg.obj.toString();
                if (!msgStr.equals("")) {
                    ToastUtil.show(ServiceRegulationsActivity.this, msgStr);
                }
                break;
        }
    }
};
    int httpType;
    /**
     * Cost of the current selection, recomputed by total() after every add or subtract.
     */
    private long total;
    /**
     * Index of the selected tab; it starts at 0 to match the group that is marked selected on
     * load.
     */
    private int lastPosition=0;
    /**
     * Balance from GetShopPointsDetail. It is 0 until that response arrives, so until then submit
     * rejects any positive total.
     */
    private int CurrentPoint;
    float lastx=0;
    float itemMax=0;
    /**
     * Loads the rule text and the item groups, and dismisses the loading dialog that
     * GetShopPointsDetail created. It must run after that method, because dialog is only assigned
     * there.
     */
    private void GetExchangeItem() {
        NetCallBackVolley ncbv=new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                MLog.i("查看门店点数兑换详细信息:"+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // A missing Result, sent as empty or as the text null, leaves the tabs and
                        // the list empty.
                        if (!TextUtils.isEmpty(result)&&!result.equals("null")){
                            JSONObject object = new JSONObject(result);
                            content = object.getString("ExchangeRuleDesc");
                            // Without a rule description, the rules button is hidden.
                            if (TextUtils.isEmpty(content)||content.equals("null")){
                                tv_right.setVisibility(View.GONE);
                            }
                            List<ServiceRegulations> list  = gson.fromJson(object.getString("ExchangeItemGroup"), new TypeToken<List<ServiceRegulations>>() {
                            }.getType());
                            // Only the first group fills mData at load time. Items whose server
                            // ItemNumber is above 0 are preselected with that count and put into
                            // the map, so the first total() already includes them.
                            if (list!=null&&list.size()>0){
                                list.get(0).setSelect(true);
                                mTabList.addAll(list);
                                for (ServiceRegulationsContent serviceRegulationsContent : list.get(0).getExchangeItem()) {
                                    if(serviceRegulationsContent.getItemNumber()>0){
                                        serviceRegulationsContent.setSelectNumber(serviceRegulationsContent.getItemNumber());
                                        linkedHashMap.put(serviceRegulationsContent.getItemId(), serviceRegulationsContent);
                                    }
                                    mData.add(serviceRegulationsContent);
                                }
                                if (serviceRegulationsAdapter!=null){
                                    serviceRegulationsAdapter.notifyDataSetChanged();
                                }
                                total();
                            }

                            if (serviceRegulationsTabAdapter!=null){
                                serviceRegulationsTabAdapter.notifyDataSetChanged();
                            }
                        }

                    }else{
                        // A false Success passes the server's Message to the handler, which toasts
                        // it on the main thread.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what=2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                // A 401 goes through the handler's message 1001; any other failure shows the
                // generic network error.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(ServiceRegulationsActivity.this);
                }
            }

        };
        if (Utils.isNetworkAvailable(this)){
            MLog.i("查看门店点数兑换详细信息:", Urls.GetExchangeItem);
            HttpVolley.volleStringRequestGetString(Urls.GetExchangeItem, ncbv,handler);
        }
    }
    /**
     * Turns the selection map into ShopPointItem entries holding the item id and the chosen count,
     * then posts them as a JSON array under ExchangeItems.
     */
    private void SaveShopPointExchange() {
        ArrayList<ShopPointItem> list=new ArrayList<>();
        for (String key:linkedHashMap.keySet()){
            ShopPointItem shopPointItem = new ShopPointItem();
            shopPointItem.setItemId(linkedHashMap.get(key).getItemId());
            shopPointItem.setItemNumber(linkedHashMap.get(key).getSelectNumber());
            list.add(shopPointItem);
        }
        HashMap<String, String> map=new HashMap<>();
        map.put("ExchangeItems",gson.toJson(list));
        MLog.i("保存点数：",map.toString());
            NetCallBackVolley ncbv=new NetCallBackVolley() {
                @Override
                public void onMyRespone(String response) {
                    MLog.i("保存点数：",response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Boolean status = jsonObject.getBoolean("Success");
                        // On success, the stored employee's forced-exchange flag is cleared and
                        // saved. When the screen was opened with type 1, MainActivity is started
                        // with the forwarded objectId and objectType before this screen finishes.
                        if (status) {
                            ToastUtil.show(ServiceRegulationsActivity.this,"兑换成功");
                            employee.setForceExchange(false);
                            SharedTools.saveObject(employee,SharedTools.EMPLOYEE);
                            if(type==1){
                                Intent intent = new Intent(ServiceRegulationsActivity.this, MainActivity.class);
                                intent.putExtra("objectId",getIntent().getIntExtra("objectId",0));
                                intent.putExtra("objectType",getIntent().getIntExtra("objectType",0));
                                startActivity(intent);
                            }
                            finish();
                        }else{
                            String strmsg = jsonObject.getString("Message");
                            Message msg = new Message();
                            msg.obj = strmsg;
                            msg.what=2001;
                            handler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onMyErrorResponse(VolleyError error) {
                    // Only a 401 gives feedback here; any other failure leaves the screen
                    // unchanged.
                    if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                        handler.sendEmptyMessage(1001);
                    }
                }
            };
            if (Utils.isNetworkAvailable(this)){
                HttpVolley.volleStringRequestPost(Urls.SaveShopPointExchange, map,ncbv);
            }
        }


    /**
     * Shows the loading dialog, reads Point as the balance, displays it, then calls
     * GetExchangeItem, which dismisses the dialog on that path. The failure, parse-error and
     * network-error paths dismiss it here instead.
     */
    private void GetShopPointsDetail() {
        NetCallBackVolley ncbv=new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取门店点数信息:"+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        JSONObject resultJsonObject=new JSONObject(result);
                        CurrentPoint = resultJsonObject.getInt("Point");
                        tv_service_regulations_gas_accumulated.setText(CurrentPoint+"点");
                        GetExchangeItem();
                    }else{
                        dialog.dismiss();
                        Message msg = new Message();
                        // A false Success shows a fixed notice in place of the server message.
                        msg.obj = "玛元正在核算中";
                        msg.what=2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                if (error.networkResponse!=null&&error.networkResponse.statusCode==401){
                    handler.sendEmptyMessage(1001);
                }else{
                    ToastUtil.showNetworkError(ServiceRegulationsActivity.this);
                }

            }

        };
        if (Utils.isNetworkAvailable(this)){
            dialog= Utils.createLoadingDialog(this,getString(R.string.app_dialog_getData));
            dialog.show();
            String path = Urls.GetShopPointsDetail;
            MLog.i("获取门店点数信息："+path);
            HttpVolley.volleStringRequestGetString(path, ncbv,handler);
        }
    }
    /**
     * Back is consumed: the home screen is launched instead and this activity is not finished. All
     * other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                return true;
            //屏蔽功能按钮
        }
        return super.onKeyDown(keyCode, event);
    }
}
