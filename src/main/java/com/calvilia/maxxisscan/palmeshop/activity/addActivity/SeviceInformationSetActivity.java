/*
 * Shows a paged, searchable list of service items fetched from the server, and either lets the
 * user maintain them (mode 2 opens AddServiceActivity to add or edit) or lets them choose
 * quantities that go back to the calling screen. Each trigger (resume, pull-to-refresh, load-more,
 * a keyword edit or a category pick in the right-hand drawer) sets page, type, keyword or prodType
 * and then calls getPageProdItem. Its callback posts the rows to the handler, which replaces or
 * appends them according to type and copies quantities from the working selection onto them.
 * Quantities edited in the adapter go into that selection and are merged into the caller's map
 * only when complete is pressed. Drawer categories are cached in ServiceInformationDB, reconciled
 * with the server list by GetProdCate and reordered by drag.
 */
package com.calvilia.maxxisscan.palmeshop.activity.addActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.adapter.CategorySelectionMenuRecyclerViewAdapter;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.adapter.DefaultItemTouchHelpCallback;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.adapter.DefaultItemTouchHelper;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.adapter.RecycleViewDivider;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.QuickOrderCustomerOrderActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.MemberCardDealtActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.MemberCardRenewActivity;
import com.calvilia.maxxisscan.palmeshop.activity.set.AddMemberPackageActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.ServiceContentSetAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.ProdCateModel;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.db.ServiceInformationDB;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the extras "type" (stored as uiType), "maxxis", "carLevel", "prodItemModelMap" and "id".
 * Mode 2 maintains the catalogue; modes 1, 3, 4, 5, 15 and 16 collect quantities and return them
 * through setResult.
 */
public class SeviceInformationSetActivity extends BaseTwoActivity {

    ImageView iv_back;
    TextView iv_add;
    LinearLayout ll_service_complete;
    LinearLayout ll_service_add;
    TextView tv_service_complete_number;

    AutoListView lv_set_service_content;

    ServiceContentSetAdapter adapter;
    /**
     * Load mode read by the 3001 handler case when a page arrives: 1 and 3 replace the rows, 2
     * appends them. Each trigger sets it just before requesting, and the handler reads it when the
     * response arrives, not when the request was made. Value 8 is set before opening
     * AddServiceActivity and matches no handler branch; onResume puts it back to 1.
     */
    int type;

    EditText et_ss_ssgjc;
    ImageView iv_ss_gjcClose;

    LinearLayout ll_service_screening;
    TextView tv_service_prodcateName;


    DrawerLayout drawerlayout;
    RecyclerView rv_category_selection_menu;
    CategorySelectionMenuRecyclerViewAdapter rvAdapter;
    List<ProdCateModel> prodCateModels;

    Employee employee;

    /**
     * Category id sent as prodType. "1" is used at start and whenever the synthetic all-categories
     * entry (id "-1") is picked, and it is also the parentId used to fetch the categories.
     */
    String prodType = "1";

    String keyword = "";
    /**
     * page is 1-based: refresh, search and category changes reset it, load-more advances it and a
     * failed load-more steps it back. size is the fixed page length.
     */
    int page = 1;
    int size = 10;

    /**
     * Runs after onCreate and again on return from AddServiceActivity, so the list reloads from
     * page 1 and shows edits made there. The selection maps are kept, so picked quantities are
     * laid onto the reloaded rows again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        type = 1;
        page = 1;
        getPageProdItem();
    }

    List<ProdItemModel> pimList;
    /**
     * Working selection changed by the adapter's add and sub callbacks. Modes 1, 5, 15 and 16 key
     * it by prodItemId; other modes use prodItemId + type + "A", e.g. id "P7" with type 0 gives
     * "P70A".
     */
    LinkedHashMap<String, ProdItemModel> prodItemModelMapSelecte = new LinkedHashMap<>();
    /**
     * Caller's selection, written only when complete is pressed. Modes 1 and 5 take it from
     * LinkedHashMapShare, modes 3, 4, 15 and 16 from the intent extra, and mode 2 never sets it.
     */
    HashMap<String, ProdItemModel> prodItemModelMap;
    /**
     * When 892, the adapter is built with the extra argument, the item query adds kind=2 and the
     * ConsumerId from the "id" extra, and the value is passed on to AddServiceActivity.
     */
    private int maxxis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarColor(getWindow(), this);
        setContentView(R.layout.layout_set_service_content);
        gson = new Gson();
        pimList = new ArrayList<>();
        prodCateModels = new ArrayList<>();
        // uiType has to be read before initTitle and initView, because both branch on it.
        uiType = getIntent().getIntExtra("type", 0);
        maxxis = getIntent().getIntExtra("maxxis",0);
        initTitle();
        initView();

        // The table must be initialised before GetProdCate, whose response callback inserts and
        // deletes rows in it.
        ServiceInformationDB.init(getApplicationContext());
        GetProdCate();
        // Cached categories fill the drawer straight away; when the GetProdCate response arrives,
        // it prunes and extends this same list rather than replacing it.
        prodCateModels.addAll(ServiceInformationDB.findAll());


        if (uiType == 1 || uiType == 3 || uiType == 4 || uiType == 5|| uiType == 15|| uiType == 16) {
            // initView has already built the adapter with priceType 0, so the car level from the
            // extra is pushed into it here.
            priceType = getIntent().getIntExtra("carLevel", 0);
            adapter.setPriceType(priceType);
            if (uiType == 1 || uiType == 5) {
                prodItemModelMap = LinkedHashMapShare.getInstance().getMemoryMap();
            } else {
                prodItemModelMap = (HashMap<String, ProdItemModel>) getIntent().getSerializableExtra("prodItemModelMap");
                // Keys are collected first and removed after the loop, because removing from a
                // HashMap while iterating its values would throw ConcurrentModificationException.
                // Mode 3 drops entries of item type 2, while modes 4, 15 and 16 drop those of type
                // 0. The key is rebuilt as prodItemId + type + "A", so only entries stored under
                // that form are removed.
                List<String> deleteKey = new ArrayList<>();
                for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                    if (uiType == 3) {
                        if (prodItemModel.getType() == 2) {
                            deleteKey.add(prodItemModel.getProdItemId() + prodItemModel.getType() + "A");
                        }
                    } else {
                        if (prodItemModel.getType() == 0) {
                            deleteKey.add(prodItemModel.getProdItemId() + prodItemModel.getType() + "A");
                        }
                    }
                }
                for (int i = 0; i < deleteKey.size(); i++) {
                    prodItemModelMap.remove(deleteKey.get(i));
                }
            }

            // A null map is replaced by an empty one so the complete handler has somewhere to
            // write.
            if (prodItemModelMap == null) {
                prodItemModelMap = new HashMap<>();
            } else {
                if (prodItemModelMap.size() > 0) {
                    // The badge counts only entries whose getProdType() equals the service label.
                    // For example, two services with 2 and 3 plus a part with 1 show 5.
                    for (String key : prodItemModelMap.keySet()) {
                        if (prodItemModelMap.get(key).getProdType().equals("服务")) {
                            number += prodItemModelMap.get(key).getSelectNumber();
                        }
                    }
                    tv_service_complete_number.setVisibility(View.VISIBLE);
                    tv_service_complete_number.setText("" + number);
                    // The editable selection starts from copies of the caller's current picks, so
                    // existing quantities can be adjusted and reach the caller only on complete.
                    for (String key : prodItemModelMap.keySet()) {
                        prodItemModelMapSelecte.put(key, gson.fromJson(gson.toJson(prodItemModelMap.get(key)), ProdItemModel.class));
                    }
                }
            }
        }
    }

    private void initTitle() {
        initBaseViews();
        // Mode 2 gets the settings title; every other mode gets the add-service title.
        if (uiType == 2) {
            setTitle("服务信息设置");
        } else {
            setTitle("添加服务");
        }
    }

    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_left);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_add = (TextView) findViewById(R.id.title_three_right);
        // Title add button, visible only in mode 2, opens AddServiceActivity in add mode (type 8).
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(SeviceInformationSetActivity.this, AddServiceActivity.class);
                type = 8;
                intent2.putExtra("type", 8);
                if (maxxis == 892){
                    intent2.putExtra("maxxis", 892);
                }
                startActivity(intent2);
            }
        });
        ll_service_complete = (LinearLayout) findViewById(R.id.ll_service_complete);
        ll_service_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extras are put into this bundle for modes 1 and 5.
                Bundle bundle = new Bundle();
                // Keys already in the caller's map get both quantities copied over. New keys are
                // stored under their bare prodItemId, whatever key form the selection used.
                for (String key : prodItemModelMapSelecte.keySet()) {
                    if (prodItemModelMap.containsKey(key)) {
                        prodItemModelMap.get(key).setSelectNumber(prodItemModelMapSelecte.get(key).getSelectNumber());
                        prodItemModelMap.get(key).setSelectNumberPart(prodItemModelMapSelecte.get(key).getSelectNumberPart());
                    } else {
                        prodItemModelMap.put(prodItemModelMapSelecte.get(key).getProdItemId(), prodItemModelMapSelecte.get(key));
                    }
                }
                // The class named in each result intent does not route it. setResult hands it to
                // whichever activity started this one for a result, and the code (40, 48, 45 or
                // 16) tells them apart. Modes 1 and 5 return an empty bundle, so their changes
                // travel only through the shared map edited above.
                if (uiType == 1) {
                    Intent intent = new Intent(SeviceInformationSetActivity.this, CustomerCarReceptionOrderActivity.class);
                    intent.putExtras(bundle);
                    setResult(40, intent);
                    finish();
                } else if (uiType == 5) {
                    Intent intent = new Intent(SeviceInformationSetActivity.this, QuickOrderCustomerOrderActivity.class);
                    intent.putExtras(bundle);
                    setResult(48, intent);
                    finish();
                } else if (uiType == 3 || uiType == 4) {
                    // Mode 4 returns the chosen items with every quantity reset to 0.
                    if (uiType == 4){
                        for (String key:prodItemModelMap.keySet()) {
                            prodItemModelMap.get(key).setSelectNumber(0);
                        }
                    }
                    Intent intent = new Intent(SeviceInformationSetActivity.this, AddMemberPackageActivity.class);
                    bundle.putSerializable("prodItemModelMap", prodItemModelMap);
                    intent.putExtras(bundle);
                    setResult(45, intent);
                    finish();
                } else if(uiType == 15){
                    Intent intent = new Intent(SeviceInformationSetActivity.this, MemberCardDealtActivity.class);
                    bundle.putSerializable("prodItemModelMap", prodItemModelMap);
                    intent.putExtras(bundle);
                    setResult(45, intent);
                    finish();
                } else if(uiType ==16){
                    Intent intent = new Intent(SeviceInformationSetActivity.this, MemberCardRenewActivity.class);
                    bundle.putSerializable("prodItemModelMap", prodItemModelMap);
                    intent.putExtras(bundle);
                    setResult(16, intent);
                    finish();
                }
            }
        });
        tv_service_complete_number = (TextView) findViewById(R.id.tv_service_complete_number);
        ll_service_add = (LinearLayout) findViewById(R.id.ll_service_add);
        // priceType is still its initial 0 here; onCreate sets the real value afterwards.
        if (maxxis == 892){
            adapter = new ServiceContentSetAdapter(pimList, this, priceType, uiType,maxxis);
        }else {
            adapter = new ServiceContentSetAdapter(pimList, this, priceType, uiType);
        }

        // Mode 2 shows only the title add button and turns off the adapter's update flag. Picking
        // modes show the complete and add bars instead.
        if (uiType == 2) {
            iv_add.setVisibility(View.VISIBLE);
            ll_service_complete.setVisibility(View.GONE);
            ll_service_add.setVisibility(View.GONE);
            adapter.setIsShowUpdate(false);
        } else {
            iv_add.setVisibility(View.GONE);
            ll_service_complete.setVisibility(View.VISIBLE);
            ll_service_add.setVisibility(View.VISIBLE);
            adapter.setIsShowUpdate(true);
        }

        lv_set_service_content = (AutoListView) findViewById(R.id.lv_set_service_content);
        lv_set_service_content.setAdapter(adapter);
        lv_set_service_content.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 with the current keyword and category and
                // replaces the rows.
                page = 1;
                type = 1;
                getPageProdItem();
            }
        });
        lv_set_service_content.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more asks for the next page. If it fails, onMyErrorResponse steps page
                // back; e.g. a failed page 3 returns page to 2, so the next load asks for 3 again.
                page += 1;
                type = 2;
                getPageProdItem();
            }
        });

        lv_set_service_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is offset by one, presumably because AutoListView places a header
                // row at position 0. The guard rejects the header and clicks past the end of the
                // data.
                if (position > 0 && pimList.size() > 0 && pimList.size() > position - 1) {
                    // goActivity acts only in mode 2, so row taps do nothing in the picking modes.
                    goActivity(pimList.get(position - 1));
                }
            }
        });

        adapter.setOnSubClickLinstener(new ServiceContentSetAdapter.subClickLinstener() {
            @Override
            public void onSubClickLinstener(ProdItemModel pim) {
                // The same key form as the add callback must be used, or the lookup below misses
                // the entry.
                String key;
                if (uiType == 1 || uiType == 5|| uiType == 15|| uiType == 16) {
                    key = pim.getProdItemId();
                } else {
                    key = pim.getProdItemId() + pim.getType() + "A";
                }
                // Only an item already in the selection is updated; a row that was never added is
                // ignored. Both the count and the part count take pim's selectNumber.
                if (prodItemModelMapSelecte.containsKey(key)) {
                    prodItemModelMapSelecte.get(key).setSelectNumber(pim.getSelectNumber());
                    prodItemModelMapSelecte.get(key).setSelectNumberPart(pim.getSelectNumber());
                }
                notifyData();
            }
        });

        adapter.setOnAddClickLinstener(new ServiceContentSetAdapter.addClickLinstener() {
            @Override
            public void onAddClickLinstener(ProdItemModel pim) {
                String key;

                if (uiType == 1 || uiType == 5|| uiType == 15|| uiType == 16) {
                    key = pim.getProdItemId();
                } else {
                    key = pim.getProdItemId() + pim.getType() + "A";
                }

                if (prodItemModelMapSelecte.containsKey(key)) {
                    prodItemModelMapSelecte.get(key).setSelectNumber(pim.getSelectNumber());
                    prodItemModelMapSelecte.get(key).setSelectNumberPart(pim.getSelectNumber());
                } else {
                    // The row object itself is stored, not a copy, unlike the entries copied from
                    // the caller's map in onCreate.
                    prodItemModelMapSelecte.put(key, pim);
                }
                notifyData();
            }
        });

        adapter.setOnItemClickLinstener(new ServiceContentSetAdapter.ItemClickLinstener() {
            @Override
            public void onItemClickLinstener(ProdItemModel pim) {
                if (uiType == 2) {
                    goActivity(pim);
                }
            }
        });

        et_ss_ssgjc = (EditText) findViewById(R.id.et_ss_ssgjc);
        et_ss_ssgjc.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while there is text to clear.
                if (editable.toString().length() > 0) {
                    iv_ss_gjcClose.setVisibility(View.VISIBLE);
                } else {
                    iv_ss_gjcClose.setVisibility(View.GONE);
                }
                // Every edit, including the one made by the clear icon, restarts from page 1 with
                // the new keyword, so each change sends its own request.
                page = 1;
                type = 1;
                keyword = editable.toString();
                getPageProdItem();
            }
        });

        iv_ss_gjcClose = (ImageView) findViewById(R.id.iv_ss_gjcClose);
        iv_ss_gjcClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_ss_ssgjc.setText("");
            }
        });

        ll_service_screening = (LinearLayout) findViewById(R.id.ll_service_screening);
        ll_service_screening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The category drawer slides in from the right edge.
                drawerlayout.openDrawer(Gravity.RIGHT);
            }
        });

        tv_service_prodcateName = (TextView) findViewById(R.id.tv_service_prodcateName);

        drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        rv_category_selection_menu = (RecyclerView) findViewById(R.id.rv_category_selection_menu);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv_category_selection_menu.setLayoutManager(llm);
        // Drag reordering is handled by onItemTouchCallbackListener, which swaps and saves
        // orderValues.
        DefaultItemTouchHelper itemTouchHelper = new DefaultItemTouchHelper(onItemTouchCallbackListener);
        itemTouchHelper.attachToRecyclerView(rv_category_selection_menu);
        rvAdapter = new CategorySelectionMenuRecyclerViewAdapter(this, prodCateModels);
        rv_category_selection_menu.setAdapter(rvAdapter);
        rv_category_selection_menu.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));

        rvAdapter.setOnItemClickLitener(new CategorySelectionMenuRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                drawerlayout.closeDrawer(Gravity.RIGHT);
                ProdCateModel prodCateModel = prodCateModels.get(position);
                tv_service_prodcateName.setText(prodCateModel.getProdCateName());
                page = 1;
                type = 1;
                // "-1" is the synthetic all-categories entry that GetProdCate puts first; it maps
                // to the default prodType.
                if (prodCateModel.getProdCateId().equals("-1")) {
                    prodType = "1";
                } else {
                    prodType = prodCateModel.getProdCateId();
                }
                getPageProdItem();
            }

            @Override
            public void OnLongClickListener(View view, int position) {

            }
        });


        ll_service_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent2 = new Intent(SeviceInformationSetActivity.this, AddServiceActivity.class);
                type = 8;
                intent2.putExtra("type", 8);
                if (maxxis == 892){
                    intent2.putExtra("maxxis", 892);
                }
                startActivity(intent2);
            }
        });
    }

    int priceType = 0;
    int number = 0;

    /**
     * Editing opens AddServiceActivity with the item and type 9; adding uses type 8 without an
     * item.
     */
    private void goActivity(ProdItemModel pim) {
        if (uiType == 2) {
            Intent intent = new Intent(SeviceInformationSetActivity.this, AddServiceActivity.class);
            intent.putExtra("item", pim);
            intent.putExtra("type", 9);
            if (maxxis == 892){
                intent.putExtra("maxxis", 892);
            }
            startActivity(intent);
        }
    }

    Gson gson;

    /**
     * Sums selectNumber over the loaded rows only, so selected items missing from the current rows
     * (e.g. hidden by the keyword) are not counted. A zero total hides the badge with INVISIBLE,
     * which keeps its space in the layout.
     */
    private void notifyData() {
        int sum = 0;
        for (ProdItemModel prodItemModel : pimList) {
            sum += prodItemModel.getSelectNumber();
        }
        if (sum > 0) {
            tv_service_complete_number.setVisibility(View.VISIBLE);
        } else {
            tv_service_complete_number.setVisibility(View.INVISIBLE);
        }
        tv_service_complete_number.setText("" + sum);

    }

    int uiType = 0;

    /**
     * Swaps two categories: each side is rebuilt as a new object carrying id, name and the other
     * side's orderValue, then put in the other's place and saved.
     */
    DefaultItemTouchHelpCallback onItemTouchCallbackListener = new DefaultItemTouchHelpCallback(new DefaultItemTouchHelpCallback.OnItemTouchCallbackListener() {
        @Override
        public void onSwiped(int adapterPosition) {
        }
        @Override
        public boolean onMove(int srcPosition, int targetPosition) {
            MLog.i("srcPosition:"+srcPosition+"  targetPosition:"+targetPosition);
            // Both orderValues are read before any list change, because the removals below shift
            // the positions.
            int srcOrderValue = prodCateModels.get(srcPosition).getOrderValue();
            int targetOrderValue = prodCateModels.get(targetPosition).getOrderValue();
            ProdCateModel pcmSrcOrderValue = new ProdCateModel();
            pcmSrcOrderValue.setOrderValue(prodCateModels.get(srcPosition).getOrderValue());
            pcmSrcOrderValue.setProdCateId(prodCateModels.get(srcPosition).getProdCateId());
            pcmSrcOrderValue.setProdCateName(prodCateModels.get(srcPosition).getProdCateName());
            ProdCateModel pcmTargetOrderValue = new ProdCateModel();
            pcmTargetOrderValue.setOrderValue(prodCateModels.get(targetPosition).getOrderValue());
            pcmTargetOrderValue.setProdCateId(prodCateModels.get(targetPosition).getProdCateId());
            pcmTargetOrderValue.setProdCateName(prodCateModels.get(targetPosition).getProdCateName());
            pcmSrcOrderValue.setOrderValue(targetOrderValue);
            pcmTargetOrderValue.setOrderValue(srcOrderValue);

            // For adjacent rows, e.g. src 3 and target 2: the first remove takes the target row,
            // the second takes the source row, which has shifted down to 2. The source copy then
            // goes in at 2 and the target copy at 3.
            if (srcPosition > targetPosition) {
                prodCateModels.remove(targetPosition);
                prodCateModels.remove(targetPosition);
                prodCateModels.add(targetPosition,pcmSrcOrderValue);
                prodCateModels.add(srcPosition,pcmTargetOrderValue);
            } else {
                // E.g. src 2 and target 3: removing index 3 first leaves index 2 in place for the
                // second remove. The target copy is then added at 2 and the source copy at 3.
                prodCateModels.remove(targetPosition);
                prodCateModels.remove(srcPosition);
                prodCateModels.add(srcPosition,pcmTargetOrderValue);
                prodCateModels.add(targetPosition,pcmSrcOrderValue);

            }
            // Both rows are written back so the cache holds the swapped orderValues.
            ServiceInformationDB.update(pcmSrcOrderValue);
            ServiceInformationDB.update(pcmTargetOrderValue);
            rvAdapter.notifyDataSetChanged();
            return true;
        }

    });

    /**
     * A Handler built with no looper argument binds to the thread that creates it, here the main
     * thread during construction, so network callbacks reach the UI through it. 1001 goes to
     * Utils.showBuilder, 2001 shows the server message or a network-error toast, and 3001 carries
     * a page of rows as JSON text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, SeviceInformationSetActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(SeviceInformationSetActivity.this);
                    } else {
                        ToastUtil.show(SeviceInformationSetActivity.this, msgStr);
                    }
                    break;
                case 3001:
                    String data = msg.obj.toString();
                    // data is the Data array text taken from the response in getPageProdItem.
                    List<ProdItemModel> newPimList = gson.fromJson(data, new TypeToken<List<ProdItemModel>>() {
                    }.getType());
                    // Refresh (1 or 3) replaces the rows, load-more (2) appends them, and each
                    // tells the list how many rows this page brought.
                    if (type == 1) {
                        pimList.clear();
                        pimList.addAll(newPimList);
                        lv_set_service_content.setResultSize(newPimList.size());
                        lv_set_service_content.onRefreshComplete();
                    } else if (type == 2) {
                        lv_set_service_content.onLoadComplete();
                        pimList.addAll(newPimList);
                        lv_set_service_content.setResultSize(newPimList.size());
                    } else if (type == 3) {
                        lv_set_service_content.onRefreshComplete();
                        pimList.clear();
                        pimList.addAll(newPimList);
                        lv_set_service_content.setResultSize(newPimList.size());
                    }

                    // Carries the working selection's quantities, which include the caller's
                    // picks, onto the freshly loaded rows, matching by prodItemId alone, so
                    // type-suffixed keys still match.
                    if ((uiType == 1 || uiType == 5 || uiType == 3 || uiType == 4 || uiType == 15 || uiType == 16) && prodItemModelMapSelecte.size() > 0) {
                        for (String key : prodItemModelMapSelecte.keySet()) {
                            for (int i = 0; i < pimList.size(); i++) {
                                if (pimList.get(i).getProdItemId().equals(prodItemModelMapSelecte.get(key).getProdItemId())) {
                                    pimList.get(i).setSelectNumber(prodItemModelMapSelecte.get(key).getSelectNumber());
                                }
                            }
                        }
                    }

                    // Quantities and the badge are refreshed after the rows change so both reflect
                    // the reapplied selection.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        notifyData();
                    }
                    break;

            }
        }
    };

    private void getPageProdItem() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取服务配件订单数据:" + response);
                try {
                    // Expected shape: Success flag, Result (an object or a string holding one)
                    // and, inside it, Data. A missing field raises JSONException, which is only
                    // printed, so no message reaches the handler.
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        JSONObject resultJSON = new JSONObject(result);
                        String data = resultJSON.getString("Data");
                        Message msg = new Message();
                        msg.obj = data;
                        msg.what = 3001;
                        handler.sendMessage(msg);
                    } else {
                        // With Success false, the server's Message text is shown as a toast
                        // through the handler.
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
                ToastUtil.showNetworkError(SeviceInformationSetActivity.this);
                // Only a failed load-more rolls page back; page never goes below 1. A refresh just
                // ends its spinner.
                if (type == 2) {
                    if (page > 1) {
                        page--;
                    }
                    lv_set_service_content.onLoadComplete();
                } else if (type == 1 || type == 3) {
                    lv_set_service_content.onRefreshComplete();
                }
            }
        };

        // When no network is available, no request is sent.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.PageProdItem;
            path += "?page=" + page;
            path += "&size=" + size;
            // The keyword is URL encoded, so spaces or '&' in the search text reach the server as
            // typed.
            path += "&keyword=" + Uri.encode(keyword);
            // E.g. page 2 searching "oil filter" in the default category gives
            // ?page=2&size=10&keyword=oil%20filter&prodType=1&AdaptationModel=.
            path += "&prodType=" + prodType;
            path += "&AdaptationModel=" + "";
            if(maxxis == 892){
                path += "&kind=2";
                path += "&ConsumerId="+getIntent().getStringExtra("id");
            }
            MLog.i("获取服务配件数据：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    public void GetProdCate() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取分类:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    // Here Result is the JSON array of categories itself.
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<ProdCateModel> prodCateModelList = new ArrayList<ProdCateModel>();
                        // A synthetic all-categories entry with id "-1" is put in front. Because
                        // it is in every server list built here, the pruning below never removes
                        // it.
                        ProdCateModel prodCateModel = new ProdCateModel();
                        prodCateModel.setProdCateId("-1");
                        prodCateModel.setProdCateName("全部");
                        prodCateModelList.add(prodCateModel);
                        List<ProdCateModel> newlist = gson.fromJson(result, new TypeToken<List<ProdCateModel>>() {
                        }.getType());
                        prodCateModelList.addAll(newlist);
                        // First run with an empty cache: categories get orderValue 0, 1, 2… in
                        // server order and are all saved.
                        if (prodCateModels.size() == 0) {
                            for (int i = 0; i < prodCateModelList.size(); i++) {
                                prodCateModelList.get(i).setOrderValue(i);
                                ServiceInformationDB.insert(prodCateModelList.get(i));
                            }
                            prodCateModels.clear();
                            prodCateModels.addAll(prodCateModelList);
                            rvAdapter.notifyDataSetChanged();
                        } else {
                            // Cached categories whose id and name pair is not in the server list
                            // are dropped, so a renamed category is removed and then added back as
                            // new. E.g. cache [all 0, A 1, B 2] against server [all, B, C] drops
                            // A, rebuilds the table as all 0, B 1, then appends C with 2.
                            List<ProdCateModel> delete = new ArrayList<ProdCateModel>();
                            for (int i = 0; i < prodCateModels.size(); i++) {
                                boolean exist = false;
                                for (int j = 0; j < prodCateModelList.size(); j++) {
                                    if (prodCateModels.get(i).getProdCateId().equals(prodCateModelList.get(j).getProdCateId()) && prodCateModels.get(i).getProdCateName().equals(prodCateModelList.get(j).getProdCateName())) {
                                        exist = true;
                                        break;
                                    }
                                }
                                if (exist == false) {
                                    delete.add(prodCateModels.get(i));
                                }
                            }
                            for (int i = 0; i < delete.size(); i++) {
                                // Removal matches by id alone and stops at the first match.
                                for (int j = 0; j < prodCateModels.size(); j++) {
                                    if (prodCateModels.get(j).getProdCateId().equals(delete.get(i).getProdCateId())) {
                                        prodCateModels.remove(prodCateModels.get(j));
                                        break;
                                    }
                                }

                            }
                            // After any removal the table is cleared and refilled with gap-free
                            // orderValues, keeping the user's order.
                            if(delete.size()>0){
                                ServiceInformationDB.delete();
                                for (int i = 0; i < prodCateModels.size(); i++) {
                                    prodCateModels.get(i).setOrderValue(i);
                                    ServiceInformationDB.insert(prodCateModels.get(i));
                                }
                            }

                            for (int i = 0; i < prodCateModelList.size(); i++) {
                                boolean exist = false;
                                for (int j = 0; j < prodCateModels.size(); j++) {
                                    if (prodCateModels.get(j).getProdCateId().equals(prodCateModelList.get(i).getProdCateId()) && prodCateModels.get(j).getProdCateName().equals(prodCateModelList.get(i).getProdCateName())) {
                                        exist = true;
                                        break;
                                    }
                                }
                                if (exist == false) {
                                    // A new category gets the current list size as orderValue, so
                                    // it sorts after all kept ones.
                                    prodCateModelList.get(i).setOrderValue(prodCateModels.size());
                                    prodCateModels.add(prodCateModelList.get(i));
                                    ServiceInformationDB.insert(prodCateModelList.get(i));
                                }
                            }

                            rvAdapter.notifyDataSetChanged();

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
                MLog.i(error.toString());
                ToastUtil.showNetworkError(SeviceInformationSetActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetProdCate;
            // Categories are fetched under parent 1.
            path += "?parentId=1";
            MLog.i("获取分类：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

}
