/*
 * Shows a paged, searchable list of accessory items loaded from the server, with a right-hand
 * drawer of categories whose order is cached in a local database and can be changed by dragging.
 * The integer extra "type" (held in uiType) sets the mode: 2 opens an item for editing, 8 hands
 * one picked item back with result 57, and 1, 3, 4, 5, 15 and 16 let the user set counts that are
 * returned when the complete bar is tapped. Page responses are parsed in the network callback and
 * posted to handler as 3001 (item data) or 2001 (server message). The handler then replaces or
 * extends pimList depending on the type field. Counts picked on this screen live in
 * prodItemModelMapSelecte and are merged into prodItemModelMap only on complete.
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
import android.widget.RelativeLayout;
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
import com.calvilia.maxxisscan.palmeshop.activity.maintain.MaintainRecommendedActivity;
import com.calvilia.maxxisscan.palmeshop.activity.set.AddMemberPackageActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.PeiJianContentSetAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.ProdCateModel;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.db.AccessoriesInformationDB;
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
 * Relies on BaseTwoActivity for initBaseViews and for the base onClick that this class forwards
 * to.
 */
public class AccessoriesInformationSetActivity extends BaseTwoActivity{
	ImageView iv_back;
	EditText et_ss_ssgjc;
	EditText et_ss_car_ssgjc;
	ImageView iv_ss_gjcClose;
	ImageView iv_ss_car_gjcClose;
	TextView iv_add;
	Employee employee;
	//1--刷新 2--加载更多 3--刷新
	int type;
	/**
	 * When 892, it is forwarded to AddAccessoriesActivity and adds kind=2 and ConsumerId to every
	 * page request.
	 */
	private int maxxis;
	LinearLayout ll_service_complete;
	TextView tv_service_complete_number;

	LinearLayout ll_service_add;
	RelativeLayout rl_pjxx_sousuo;
	RelativeLayout rl_acessories_car_sousuo,rl_acessories_sousuo;

	/**
	 * Category filter sent as prodType; "2" is what the synthetic "全部" category (id -1) maps back
	 * to, and mode 8 replaces it with the ProdCateID extra.
	 */
	String prodType="2";
	String keyword="";
	/**
	 * One-based page index; onLoad increments it and a failed load-more steps it back, so a retry
	 * asks for the same page again.
	 */
	int page=1;
	int size=10;
	/**
	 * Text of the car-model search box, sent URL-encoded with every page request.
	 */
	String AdaptationModel="";
	
	AutoListView lv_pjxx_content;
	PeiJianContentSetAdapter adapter;
	/**
	 * The handler clears and refills this same list object and then calls notifyDataSetChanged on
	 * the adapter that was built over it.
	 */
	List<ProdItemModel> pimList;

	DrawerLayout drawerlayout;//侧滑菜单
	RecyclerView rv_category_selection_menu;
	LinearLayout ll_service_screening;
	TextView tv_service_prodcateName;
	CategorySelectionMenuRecyclerViewAdapter rvAdapter;

	/**
	 * Used both to parse the item and category JSON arrays and to deep-copy incoming selections
	 * through a JSON round trip.
	 */
	Gson gson;

	/**
	 * Runs after onCreate as well, so it sends the first page request, and it reloads page 1
	 * whenever the user comes back, for example from AddAccessoriesActivity. In mode 8, initView
	 * has already sent a page-1 request, so two go out at start.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		type=1;
		page=1;
		getPageProdItem();
	}

	/**
	 * Reads the mode first, builds the views, loads the cached categories, and then, only in the
	 * selection modes, sets up prodItemModelMap, the badge count and the working copy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pjxx_content);
		gson = new Gson();
		pimList=new ArrayList<ProdItemModel>();
		// Must be read before initTitle and initView, since both branch on uiType. A missing extra
		// gives 0, which gets the "添加配件" title and a visible complete bar, but tapping it and
		// tapping items do nothing.
		uiType=getIntent().getIntExtra("type",0);
		// Created before initView because rvAdapter is built over this list there.
		prodCateModels=new ArrayList<ProdCateModel>();
		maxxis=getIntent().getIntExtra("maxxis",0);

		initTitle();
		initView();

		// Loading the cached list first lets the drawer show the saved order at once; GetProdCate
		// later reconciles it with the server's list.
		AccessoriesInformationDB.init(getApplicationContext());
		prodCateModels.addAll(AccessoriesInformationDB.findAll());
		GetProdCate();//获取分类选项

		// Selection modes only; the price level comes from carLevel and is pushed to the adapter,
		// which was created while priceType was still 0.
		if(uiType==1||uiType==3||uiType==4||uiType==5||uiType==15||uiType==16){
			priceType=getIntent().getIntExtra("carLevel",0);
			adapter.setPriceType(priceType);
			if (uiType==1||uiType==5) {
				// Modes 1 and 5 work on the map returned by LinkedHashMapShare. The complete
				// handler merges into that map in place, and their result intents carry no map.
				prodItemModelMap = LinkedHashMapShare.getInstance().getMemoryMap();
			}else{
				// The other selection modes receive the map as a serialized extra, keyed as
				// prodItemId + type + "A", for example "P7" with type 2 gives "P72A".
				prodItemModelMap=(HashMap<String, ProdItemModel>) getIntent().getSerializableExtra("prodItemModelMap");
				//移除不需要的类型
				List<String> deleteKey=new ArrayList<String>();
				// Mode 3 drops entries of type 2, and modes 4, 15 and 16 drop entries of type 0.
				// Keys are gathered first and removed after the loop, because removing from a
				// HashMap while iterating its values would throw ConcurrentModificationException.
				if (prodItemModelMap!=null) {
					for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
						if (uiType==3) {
							if (prodItemModel.getType()==2) {
								deleteKey.add(prodItemModel.getProdItemId() + prodItemModel.getType() + "A");
							}
						}else{
							if (prodItemModel.getType()==0) {
								deleteKey.add(prodItemModel.getProdItemId() + prodItemModel.getType() + "A");
							}
						}
					}
				}
				// When the map is null, deleteKey stays empty, so this loop never touches the null
				// map.
				for (int i = 0; i < deleteKey.size(); i++) {
					prodItemModelMap.remove(deleteKey.get(i));
				}
			}
			
			// A null map becomes empty so that the complete handler can merge into it without null
			// checks.
			if (prodItemModelMap==null) {
				prodItemModelMap = new HashMap<String, ProdItemModel>();
			}else{
				if (prodItemModelMap.size() > 0) {
					for (String key : prodItemModelMap.keySet()) {
						// Only entries whose prodType is "配件" add to the badge, using their part
						// count; part counts of 2 and 3 show "5". The next notifyData call
						// overwrites this with the sum over the loaded rows.
						if (prodItemModelMap.get(key).getProdType().equals("配件")) {
							number += prodItemModelMap.get(key).getSelectNumberPart();
						}
					}
					tv_service_complete_number.setVisibility(View.VISIBLE);
					tv_service_complete_number.setText(number + "");
					// prodItemModelMapSelecte starts from copies of the incoming selection, so count
					// edits reach the caller only on complete.
					for (String key : prodItemModelMap.keySet()) {
						prodItemModelMapSelecte.put(key, gson.fromJson(gson.toJson(prodItemModelMap.get(key)), ProdItemModel.class));
					}
				}
			}
		}
	}
	/**
	 * initBaseViews runs before setTitle; mode 2 and mode 8 get their own titles and every other
	 * mode gets "添加配件".
	 */
	private void initTitle() {
		initBaseViews();
		if (uiType==2) {
			setTitle("配件信息设置");
		}else if(uiType==8){
			setTitle("更换配件");
		}else{
			setTitle("添加配件");
		}
	}
	/**
	 * Finds the views and attaches every listener; the listeners share page, type, keyword,
	 * AdaptationModel and prodType, and each change resets to page 1 and reloads.
	 */
	public void initView() {
		iv_back=(ImageView)findViewById(R.id.iv_left);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The top-right add button is shown only in mode 2 and opens an empty
		// AddAccessoriesActivity.
		iv_add=(TextView) findViewById(R.id.title_three_right);
		iv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(AccessoriesInformationSetActivity.this,AddAccessoriesActivity.class);
				if (maxxis==892) {
					intent.putExtra("maxxis",892);
				}
				startActivity(intent);
				
			}
		});

		lv_pjxx_content=(AutoListView)findViewById(R.id.lv_pjxx_content);
		// priceType is still 0 here; the selection modes and mode 8 later pass the real level with
		// setPriceType.
		adapter=new PeiJianContentSetAdapter(pimList,this,priceType,uiType);
		lv_pjxx_content.setAdapter(adapter);
		// Pull-to-refresh restarts at page 1 with type 1, so the handler replaces the list instead
		// of appending.
		lv_pjxx_content.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page=1;
				type=1;
				getPageProdItem();
			}
		});
		// Load-more uses type 2, so the handler appends the new page to pimList.
		lv_pjxx_content.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				page++;
				type=2;
				getPageProdItem();
			}
		});

		ll_service_complete=(LinearLayout)findViewById(R.id.ll_service_complete);

		ll_service_add=(LinearLayout)findViewById(R.id.ll_service_add);
		// Mode 2 is a plain edit list, so the complete bar and add row are hidden and the
		// adapter's update controls are turned off.
		if(uiType==2){
			iv_add.setVisibility(View.VISIBLE);
			ll_service_complete.setVisibility(View.GONE);
			ll_service_add.setVisibility(View.GONE);
			adapter.setIsShowUpdate(false);
		}else {
			iv_add.setVisibility(View.GONE);
			ll_service_complete.setVisibility(View.VISIBLE);
			ll_service_add.setVisibility(View.VISIBLE);
			adapter.setIsShowUpdate(true);
		}

		ll_service_complete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Merges the working selection back into prodItemModelMap. Known keys only get
				// their counts. New items get an empty remark and are stored under prodItemId. Each
				// caller type then gets its own result code: 40, 48, 45 or 16.
				Bundle bundle = new Bundle();
				if (uiType==1) {
					for (String key : prodItemModelMapSelecte.keySet()) {
						if (prodItemModelMap.containsKey(key)) {
							prodItemModelMap.get(key).setSelectNumber(prodItemModelMapSelecte.get(key).getSelectNumber());
							prodItemModelMap.get(key).setSelectNumberPart(prodItemModelMapSelecte.get(key).getSelectNumberPart());
						}else{
							prodItemModelMapSelecte.get(key).setRemark("");
							prodItemModelMap.put(prodItemModelMapSelecte.get(key).getProdItemId(),prodItemModelMapSelecte.get(key));
						}
					}
					Intent intent=new Intent(AccessoriesInformationSetActivity.this,CustomerCarReceptionOrderActivity.class);
					// For modes 1 and 5 the bundle stays empty; the merged counts live in the map
					// obtained from LinkedHashMapShare.
					intent.putExtras(bundle);
					setResult(40, intent);
					AccessoriesInformationSetActivity.this.finish();
				}else if (uiType==5) {
					for (String key : prodItemModelMapSelecte.keySet()) {
						if (prodItemModelMap.containsKey(key)) {
							prodItemModelMap.get(key).setSelectNumber(prodItemModelMapSelecte.get(key).getSelectNumber());
							prodItemModelMap.get(key).setSelectNumberPart(prodItemModelMapSelecte.get(key).getSelectNumberPart());
						}else{
							prodItemModelMapSelecte.get(key).setRemark("");
							prodItemModelMap.put(prodItemModelMapSelecte.get(key).getProdItemId(),prodItemModelMapSelecte.get(key));
						}
					}
					Intent intent=new Intent(AccessoriesInformationSetActivity.this,QuickOrderCustomerOrderActivity.class);
					intent.putExtras(bundle);
					setResult(48, intent);
					AccessoriesInformationSetActivity.this.finish();
				}else if (uiType==3||uiType==4) {
					for (String key : prodItemModelMapSelecte.keySet()) {
						if (prodItemModelMap.containsKey(key)) {
							prodItemModelMap.get(key).setSelectNumber(prodItemModelMapSelecte.get(key).getSelectNumber());
							prodItemModelMap.get(key).setSelectNumberPart(prodItemModelMapSelecte.get(key).getSelectNumberPart());
						}else{
							prodItemModelMapSelecte.get(key).setRemark("");
							prodItemModelMap.put(prodItemModelMapSelecte.get(key).getProdItemId(),prodItemModelMapSelecte.get(key));
						}
					}
					// Mode 4 clears every count after the merge, so newly added items are reset
					// too, and the caller gets the item set with all counts at 0.
					if (uiType==4) {
						//数量清零
						for (String key : prodItemModelMap.keySet()) {
							prodItemModelMap.get(key).setSelectNumber(0);
							prodItemModelMap.get(key).setSelectNumberPart(0);
						}
					}
					// The class named here does not pick the receiver; setResult delivers to
					// whichever activity started this one for a result, and only the extras and
					// the code matter.
					Intent intent=new Intent(AccessoriesInformationSetActivity.this, AddMemberPackageActivity.class);
					bundle.putSerializable("prodItemModelMap", prodItemModelMap);
					intent.putExtras(bundle);
					setResult(45, intent);
					AccessoriesInformationSetActivity.this.finish();
				}else if (uiType==15) {
					for (String key : prodItemModelMapSelecte.keySet()) {
						if (prodItemModelMap.containsKey(key)) {
							prodItemModelMap.get(key).setSelectNumber(prodItemModelMapSelecte.get(key).getSelectNumber());
							prodItemModelMap.get(key).setSelectNumberPart(prodItemModelMapSelecte.get(key).getSelectNumberPart());
						}else{
							prodItemModelMapSelecte.get(key).setRemark("");
							prodItemModelMap.put(prodItemModelMapSelecte.get(key).getProdItemId(),prodItemModelMapSelecte.get(key));
						}
					}
					Intent intent=new Intent(AccessoriesInformationSetActivity.this, MemberCardDealtActivity.class);
					bundle.putSerializable("prodItemModelMap", prodItemModelMap);
					intent.putExtras(bundle);
					setResult(45, intent);
					AccessoriesInformationSetActivity.this.finish();
				}
				else if (uiType==16) {
					for (String key : prodItemModelMapSelecte.keySet()) {
						if (prodItemModelMap.containsKey(key)) {
							prodItemModelMap.get(key).setSelectNumber(prodItemModelMapSelecte.get(key).getSelectNumber());
							prodItemModelMap.get(key).setSelectNumberPart(prodItemModelMapSelecte.get(key).getSelectNumberPart());
						}else{
							prodItemModelMapSelecte.get(key).setRemark("");
							prodItemModelMap.put(prodItemModelMapSelecte.get(key).getProdItemId(),prodItemModelMapSelecte.get(key));
						}
					}
					Intent intent=new Intent(AccessoriesInformationSetActivity.this, MemberCardRenewActivity.class);
					bundle.putSerializable("prodItemModelMap", prodItemModelMap);
					intent.putExtras(bundle);
					setResult(16, intent);
					AccessoriesInformationSetActivity.this.finish();
				}
			}
		});

		tv_service_complete_number=(TextView)findViewById(R.id.tv_service_complete_number);

		et_ss_ssgjc=(EditText)findViewById(R.id.et_ss_ssgjc);
		// Each text change resets to page 1 and sends a new request, so typing a word sends one
		// request per keystroke.
		et_ss_ssgjc.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				// iv_ss_gjcClose is assigned further down in initView; this watcher first runs on
				// later edits, when it is already set.
				if (s.toString().length()>0) {
					iv_ss_gjcClose.setVisibility(View.VISIBLE);
				}else{
					iv_ss_gjcClose.setVisibility(View.GONE);
				}
				page=1;
				type=1;
				keyword=s.toString();
				getPageProdItem();
			}
		});
		iv_ss_car_gjcClose=(ImageView) findViewById(R.id.iv_ss_car_gjcClose);
		// Clearing the text fires the car-model watcher, which hides this icon and reloads page 1
		// with an empty AdaptationModel.
		iv_ss_car_gjcClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_ss_car_ssgjc.setText("");
			}
		});
		et_ss_car_ssgjc=(EditText)findViewById(R.id.et_ss_car_ssgjc);
		et_ss_car_ssgjc.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length()>0) {
					iv_ss_car_gjcClose.setVisibility(View.VISIBLE);
				}else{
					iv_ss_car_gjcClose.setVisibility(View.GONE);
				}
				page=1;
				type=1;
				AdaptationModel=s.toString();
				getPageProdItem();
			}
		});
		iv_ss_gjcClose=(ImageView) findViewById(R.id.iv_ss_gjcClose);
		iv_ss_gjcClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_ss_ssgjc.setText("");
			}
		});

		// List positions are shifted by one against pimList: position 1 maps to index 0 and
		// position 0 is ignored.
		lv_pjxx_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				if (pimList.size() > 0) {
					// With 10 rows, position 10 opens index 9, while position 11 fails the size
					// check and is ignored.
					if (i > 0 && pimList.size() > i -1) {
						ProdItemModel pim=pimList.get(i - 1);
						goActivity(pim);
					}
				}
			}
		});
		// Handles count changes reported by the adapter for items already selected. Items not in
		// the working map are ignored, and a count of 0 stays in the map rather than being
		// removed.
		adapter.setOnSubClickLinstener(new PeiJianContentSetAdapter.subClickLinstener() {
			@Override
			public void onSubClickLinstener(ProdItemModel pim) {
				// Modes 1, 5, 15 and 16 key by prodItemId alone; modes 3 and 4 use prodItemId +
				// type + "A", so "P7" with type 0 becomes "P70A".
				String key="";
				if(uiType==1||uiType==5||uiType==15||uiType==16){
					key=pim.getProdItemId();
				}else{
					key=pim.getProdItemId() + pim.getType()+"A";
				}
				// Both the count and the part count are set from getSelectNumber.
				if (prodItemModelMapSelecte.containsKey(key)) {
					prodItemModelMapSelecte.get(key).setSelectNumber(pim.getSelectNumber());
					prodItemModelMapSelecte.get(key).setSelectNumberPart(pim.getSelectNumber());
				}
				notifyData();
			}
		});
		adapter.setOnAddClickLinstener(new PeiJianContentSetAdapter.addClickLinstener() {
			@Override
			public void onAddClickLinstener(ProdItemModel pim) {
				String key="";
				if(uiType==1||uiType==5||uiType==15||uiType==16){
					key=pim.getProdItemId();
				}else{
					key=pim.getProdItemId() + pim.getType()+"A";
				}

				if (prodItemModelMapSelecte.containsKey(key)) {
					prodItemModelMapSelecte.get(key).setSelectNumber(pim.getSelectNumber());
					prodItemModelMapSelecte.get(key).setSelectNumberPart(pim.getSelectNumber());
				}else{
					// A first-time pick stores the object passed in by the adapter as it is, not a
					// JSON copy like the ones made in onCreate.
					prodItemModelMapSelecte.put(key,pim);
				}
				notifyData();
			}
		});
		adapter.setOnItemClickLinstener(new PeiJianContentSetAdapter.ItemClickLinstener() {
			@Override
			public void onItemClickLinstener(ProdItemModel pim) {
				goActivity(pim);
			}
		});

		ll_service_screening=(LinearLayout)findViewById(R.id.ll_service_screening);
		ll_service_screening.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				drawerlayout.openDrawer(Gravity.RIGHT);
			}
		});

	    //分类筛选
	    tv_service_prodcateName=(TextView)findViewById(R.id.tv_service_prodcateName);
	    drawerlayout=(DrawerLayout)findViewById(R.id.drawerlayout);
	    rv_category_selection_menu = (RecyclerView) findViewById(R.id.rv_category_selection_menu);
	    LinearLayoutManager llm = new LinearLayoutManager(this);
	    rv_category_selection_menu.setLayoutManager(llm);
		// The drag callback is a field initialized at declaration, so it already exists when
		// onCreate reaches this point.
		DefaultItemTouchHelper itemTouchHelper = new DefaultItemTouchHelper(onItemTouchCallbackListener);
		itemTouchHelper.attachToRecyclerView(rv_category_selection_menu);
	    // The adapter is built over prodCateModels; GetProdCate and onMove change that list and
	    // then call notifyDataSetChanged.
	    rvAdapter = new CategorySelectionMenuRecyclerViewAdapter(this, prodCateModels);
		rv_category_selection_menu.setAdapter(rvAdapter);
		rv_category_selection_menu.addItemDecoration(new RecycleViewDivider(
				this, LinearLayoutManager.VERTICAL));
	    rvAdapter.setOnItemClickLitener(new CategorySelectionMenuRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onClickListener(View view, int position) {
				//关闭
				drawerlayout.closeDrawer(Gravity.RIGHT);
				// The position indexes prodCateModels directly, so it follows any reordering done
				// by dragging.
				ProdCateModel prodCateModel= prodCateModels.get(position);
		    	tv_service_prodcateName.setText(prodCateModel.getProdCateName());
		    	page=1;
				type=1;
				// The "-1" id belongs only to the "全部" entry added by GetProdCate and maps back to
				// prodType "2".
				if (prodCateModel.getProdCateId().equals("-1")) {
					prodType="2";
				}else{
					prodType=prodCateModel.getProdCateId();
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
				Intent intent2=new Intent(AccessoriesInformationSetActivity.this,AddAccessoriesActivity.class);
				// While type is 8, a page response is neither used to replace nor to append rows;
				// onResume sets type back to 1 on return.
				type=8;
				intent2.putExtra("type",8);
				if (maxxis==892) {
					intent2.putExtra("maxxis",892);
				}
				startActivity(intent2);
			}
		});

		rl_acessories_sousuo=(RelativeLayout) findViewById(R.id.rl_acessories_sousuo);
		rl_acessories_car_sousuo=(RelativeLayout) findViewById(R.id.rl_acessories_car_sousuo);
		rl_pjxx_sousuo=(RelativeLayout) findViewById(R.id.rl_pjxx_sousuo);
		// Mode 8 shows a fixed category. If ProdCateID is absent, getStringExtra returns null and
		// the URL carries prodType=null.
		if(uiType==8){
			priceType=getIntent().getIntExtra("carLevel",0);
			adapter.setPriceType(priceType);
			iv_add.setVisibility(View.GONE);
			rl_pjxx_sousuo.setVisibility(View.GONE);
			ll_service_complete.setVisibility(View.GONE);
			prodType = getIntent().getStringExtra("ProdCateID");
			type = 1;
			page = 1;
			getPageProdItem();
		}
	}

	/**
	 * Mode 2 opens the item for editing with type 9. Mode 8 returns the item with result 57 and
	 * passes groupId and childId from the starting intent through unchanged. Other modes do
	 * nothing.
	 */
	private void goActivity(ProdItemModel pim){
		if (uiType==2) {
			Intent intent2=new Intent(AccessoriesInformationSetActivity.this,AddAccessoriesActivity.class);
			intent2.putExtra("item",pim);
			type = 9;
			intent2.putExtra("type",9);
			if (maxxis==892) {
				intent2.putExtra("maxxis",892);
			}
			startActivity(intent2);
		}else if(uiType==8){
			// Levels 1, 2 and 3 pick the normal, medium or top price; a null level price, or
			// priceType 0, leaves price as it was. For example, level 2 with mediumPrice set
			// copies mediumPrice into price.
			if (pim.isCarGradeSetting()){//车型等级定价,重新赋值对应车型的对应价格
				switch (priceType){
					case 1:if (pim.getNormalPrice()==null){pim.setPrice(pim.getPrice());}else{pim.setPrice(pim.getNormalPrice());}break;
					case 2:if (pim.getMediumPrice()==null){pim.setPrice(pim.getPrice());}else{pim.setPrice(pim.getMediumPrice());}break;
					case 3:if (pim.getTopPrice()==null){pim.setPrice(pim.getPrice());}else{pim.setPrice(pim.getTopPrice());}break;
				}
			}
			Intent intent2=new Intent(AccessoriesInformationSetActivity.this,MaintainRecommendedActivity.class);
			intent2.putExtra("prodItemModel", pim);
			intent2.putExtra("groupId", getIntent().getIntExtra("groupId", 0));
			intent2.putExtra("childId", getIntent().getIntExtra("childId", 0));
			setResult(57, intent2);
			finish();
		}
	}

	/**
	 * Sums the counts of the currently loaded rows only, not the whole selection. Rows with counts
	 * 1, 0 and 2 show "3", and picks outside the current search or page are not counted.
	 */
	private void notifyData(){
		int sum=0;
		for (ProdItemModel prodItemModel : pimList) {
			sum+=prodItemModel.getSelectNumber();
		}
		// INVISIBLE rather than GONE keeps the badge's space in the layout while its count is 0.
		if (sum>0) {
			tv_service_complete_number.setVisibility(View.VISIBLE);
		}else{
			tv_service_complete_number.setVisibility(View.INVISIBLE);
		}
		tv_service_complete_number.setText(sum+"");
	}

	/**
	 * Forwards to the base class; the switch handles no ids of its own.
	 */
	@Override	
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
			default:break;
		}
	}


	//2--配件信息设置 8--更换配件
	int uiType;

	/**
	 * Built on the main thread as an activity field, so messages are handled there and pimList and
	 * the views change only on that thread. It is also passed to HttpVolley.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// No code in this class posts 1001.
			case 1001:
				Utils.showBuilder(null,AccessoriesInformationSetActivity.this);
				break;

			case 2001:
				// An empty server message falls back to the generic network-error toast.
				String str=msg.obj.toString();
				if (str==null||str.equals("")) {
					ToastUtil.showNetworkError(AccessoriesInformationSetActivity.this);
				}else {
					ToastUtil.show(AccessoriesInformationSetActivity.this, str);
				}
				break;

			case 3001:
				String json=msg.obj.toString();
				// Data holds a JSON array of items, parsed into a fresh list for this batch.
				List<ProdItemModel> newPimList=gson.fromJson(json, new TypeToken<List<ProdItemModel>>() {}.getType());

				// Types 1 and 3 replace the rows and finish the refresh, and type 2 appends and
				// finishes the load. Any other type, such as 8 or 9, leaves pimList unchanged.
				if (type==1) {
					pimList.clear();
					pimList.addAll(newPimList);
					lv_pjxx_content.setResultSize(newPimList.size());
					lv_pjxx_content.onRefreshComplete();
				}else if (type==2) {
					lv_pjxx_content.onLoadComplete();
					pimList.addAll(newPimList);
					lv_pjxx_content.setResultSize(newPimList.size());
				}else if (type==3) {
					//刷新
					lv_pjxx_content.onRefreshComplete();
					pimList.clear();
					pimList.addAll(newPimList);
					lv_pjxx_content.setResultSize(newPimList.size());
				}

				// Counts already chosen, by the caller or on this screen, overwrite the counts in
				// freshly loaded rows, matched by prodItemId. Without this, a refresh or next page would
				// show zero for items already picked.
				if (uiType==1||uiType==5||uiType==3||uiType==4||uiType==15||uiType==16) {
					//重新赋值数量
					if (prodItemModelMapSelecte!=null) {
						if (prodItemModelMapSelecte.size() > 0) {
							// Each selected entry is matched by prodItemId, not by map key, so
							// composite keys such as "P70A" still find their rows.
							for (String key : prodItemModelMapSelecte.keySet()) {
								for (int i = 0; i < pimList.size(); i++) {
									if (pimList.get(i).getProdItemId().equals(prodItemModelMapSelecte.get(key).getProdItemId())) {
										// The part count is cast to int and written into the row's
										// count; a selected part count of 4 makes the matching row
										// show 4.
										pimList.get(i).setSelectNumber((int) prodItemModelMapSelecte.get(key).getSelectNumberPart());
									}
								}
							}
						}
					}
				}
				// After the counts are copied back, the list redraws and notifyData recalculates
				// the badge.
				if(adapter != null) {
					adapter.notifyDataSetChanged();
					notifyData();
				}
			// Case 3001 has no break and falls into default, which only breaks.
			default:
				break;
			}
		}	
	};
	/**
	 * Starts at 0, which matches no case in goActivity, so prices stay unchanged until carLevel
	 * sets a level.
	 */
	int priceType=0;//1--普通价 2--中级价 3--高级价
	/**
	 * Filled once in onCreate from the incoming selection.
	 */
	int number=0;//计算点击数字

	/**
	 * Builds a GET URL from page, size, keyword, prodType and AdaptationModel, plus kind and
	 * ConsumerId for maxxis 892. The response is sent to handler, which uses the type field to
	 * decide between replacing and appending.
	 */
	private void getPageProdItem() {
		NetCallBackVolley ncbv=new NetCallBackVolley() {
			@Override
			public void onMyRespone(String response) {
				MLog.i("获取服务配件订单数据:"+response);
				try {
					JSONObject jsonObject=new JSONObject(response);
					// getBoolean throws JSONException if Success is missing; that exception is
					// only printed, so no message reaches the handler.
					Boolean status=jsonObject.getBoolean("Success");
					if (status) {
						String result=jsonObject.getString("Result");
						JSONObject jsob=new JSONObject(result);
						String data=jsob.getString("Data");
						Message msg=new Message();
						msg.obj=data;
						msg.what=3001;
						handler.sendMessage(msg);
					}else{
						String strmsg=jsonObject.getString("Message");
						Message msg=new Message();
						msg.obj=strmsg;
						msg.what=2001;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// Runs directly in the callback rather than through the handler, and closes whichever
			// list operation was in progress.
			@Override
			public void onMyErrorResponse(VolleyError error) {
				MLog.i(error.toString());	
				ToastUtil.showNetworkError(AccessoriesInformationSetActivity.this);
				// A failed load-more undoes its page increment: failing on page 3 sets page back
				// to 2, so the next onLoad asks for 3 again.
				if (type==2) {
					if (page > 1) {
						page--;
					}
					lv_pjxx_content.onLoadComplete();
				}else if (type==1||type==3) {
					lv_pjxx_content.onRefreshComplete();
				}
			}
		};

		// Without a connection, no request is built and no message is posted.
		if (Utils.isNetworkAvailable(this)) {
			String path=Urls.PageProdItem;
			// keyword and AdaptationModel are URL encoded, so they reach the server exactly as
			// typed.
			path = path + "?page=" + page;
			path = path + "&size=" + size;
			path = path + "&keyword=" + Uri.encode(keyword);
			path = path + "&prodType=" + prodType;
			path = path + "&AdaptationModel=" + Uri.encode(AdaptationModel);
			// The intent extra "id" is sent as ConsumerId only in the 892 case.
			if (maxxis==892) {
				path=path+"&kind=" + 2;
				path=path+"&ConsumerId=" + getIntent().getStringExtra("id");
			}
			MLog.i("获取服务配件数据：" + path);
			HttpVolley.volleStringRequestGetString(path, ncbv,handler);
		}
	}

	/**
	 * Selection passed in by the caller, or the map returned by LinkedHashMapShare in modes 1 and
	 * 5; onCreate replaces null with an empty map.
	 */
	HashMap<String, ProdItemModel> prodItemModelMap;
	/**
	 * Working copy of the picks; insertion order is kept, so the merge on complete walks items in
	 * the order they were picked.
	 */
	LinkedHashMap<String, ProdItemModel> prodItemModelMapSelecte=new LinkedHashMap<String, ProdItemModel>();

	/**
	 * Drawer categories in display order; each orderValue matches its index after a full reconcile
	 * and is stored through AccessoriesInformationDB.
	 */
	List<ProdCateModel> prodCateModels;
	/**
	 * Fetches the categories under parentId 2, puts the "全部" entry (id -1) first, and either seeds
	 * an empty cache or reconciles the cached list with the server's.
	 */
	public void GetProdCate() {
		NetCallBackVolley ncbv=new NetCallBackVolley() {
			@Override
			public void onMyRespone(String response) {
				MLog.i("获取分类:"+response);
				try {
					JSONObject jsonObject=new JSONObject(response);
					Boolean status=jsonObject.getBoolean("Success");
					
					if (status) {
						String result=jsonObject.getString("Result");
						List<ProdCateModel> prodCateModelList=new ArrayList<ProdCateModel>();

						// The synthetic "全部" entry is added before the server list, so on a first
						// run it gets orderValue 0.
						ProdCateModel prodCateModel=new ProdCateModel();
						prodCateModel.setProdCateId("-1");
						prodCateModel.setProdCateName("全部");
						prodCateModelList.add(prodCateModel);

						// Result holds a JSON array of categories.
						List<ProdCateModel> newlist=gson.fromJson(result, new TypeToken<List<ProdCateModel>>() {}.getType());
						prodCateModelList.addAll(newlist);

						// With an empty cache, every category is numbered by its index and
						// inserted; a server list A, B is stored as 全部 0, A 1, B 2.
						if (prodCateModels.size()==0) {
							for (int i = 0; i < prodCateModelList.size(); i++) {
								prodCateModelList.get(i).setOrderValue(i);
								AccessoriesInformationDB.insert(prodCateModelList.get(i));
							}
							prodCateModels.clear();
							prodCateModels.addAll(prodCateModelList);
							rvAdapter.notifyDataSetChanged();
						}else {
							//判断是否有差异 order值
							List<ProdCateModel> delete=new ArrayList<>();

							//筛选需删除
							for (int i = 0; i < prodCateModels.size(); i++) {
								// A cached category is kept only when the server has the same id
								// and the same name, so a renamed category is dropped here and
								// added again at the end below.
								boolean exist=false;
								for (int j = 0; j < prodCateModelList.size(); j++) {
									if (prodCateModels.get(i).getProdCateId().equals(prodCateModelList.get(j).getProdCateId())) {
										if (prodCateModels.get(i).getProdCateName().equals(prodCateModelList.get(j).getProdCateName())) {
											exist=true;
											break;
										}
									}
								}
								if (!exist) {
									delete.add(prodCateModels.get(i));
								}
							}
							// Removes the first cached entry with each deleted id.
							for (int i = 0; i < delete.size(); i++) {
								for (int j = 0; j < prodCateModels.size(); j++) {
									if (prodCateModels.get(j).getProdCateId().equals(delete.get(i).getProdCateId())) {
										prodCateModels.remove(prodCateModels.get(j));
										break;
									}
								}
							}
							// Any removal clears the table and renumbers the rest 0 to n-1,
							// closing gaps but keeping their relative order.
							if (delete.size() > 0) {
								//重新设置order值
								AccessoriesInformationDB.delete();
								for (int i = 0; i < prodCateModels.size(); i++) {
									prodCateModels.get(i).setOrderValue(i);
									AccessoriesInformationDB.insert(prodCateModels.get(i));
								}
							}

							//筛选需新增/修改
							for (int i = 0; i < prodCateModelList.size(); i++) {
								// Server categories that are new or renamed are appended; with 4
								// cached entries, a new one gets orderValue 4 and is inserted into
								// the database.
								boolean exist=false;
								for (int j = 0; j < prodCateModels.size(); j++) {
									if (prodCateModels.get(j).getProdCateId().equals(prodCateModelList.get(i).getProdCateId())) {
										if (prodCateModels.get(j).getProdCateName().equals(prodCateModelList.get(i).getProdCateName())) {
											exist=true;
											break;
										}
									}
								}
								if (!exist) {
									prodCateModelList.get(i).setOrderValue(prodCateModels.size());
									prodCateModels.add(prodCateModelList.get(i));//新数据之加到最后面
									AccessoriesInformationDB.insert(prodCateModelList.get(i));
								}
							}
							// The drawer is redrawn even when nothing changed.
							rvAdapter.notifyDataSetChanged();
						}
					}else{
						String strmsg=jsonObject.getString("Message");
						Message msg=new Message();
						msg.obj=strmsg;
						msg.what=2001;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// A failed category request only shows a toast; the cached list loaded in onCreate
			// stays as it is.
			@Override
			public void onMyErrorResponse(VolleyError error) {
				MLog.i(error.toString());
				ToastUtil.showNetworkError(AccessoriesInformationSetActivity.this);
			}
		};

		if (Utils.isNetworkAvailable(this)) {
			String path=Urls.GetProdCate;
			path = path + "?parentId=" + 2;
			
			MLog.i("获取分类：" + path);
			HttpVolley.volleStringRequestGetString(path, ncbv,handler);
		}
	}

	/**
	 * Swaps two drawer rows while dragging and stores their swapped order values through
	 * AccessoriesInformationDB.
	 */
	DefaultItemTouchHelpCallback onItemTouchCallbackListener =new DefaultItemTouchHelpCallback(new DefaultItemTouchHelpCallback.OnItemTouchCallbackListener() {

		@Override
		public boolean onMove(int srcPosition, int targetPosition) {
			MLog.i("srcPosition:" + srcPosition+"  targetPosition:"+targetPosition);
			// The order values are read before the list changes, because the swap replaces both
			// entries.
			int srcOrderValue=prodCateModels.get(srcPosition).getOrderValue();
			int targetOrderValue=prodCateModels.get(targetPosition).getOrderValue();

			ProdCateModel pcmSrcOrderValue=new ProdCateModel();
			pcmSrcOrderValue.setOrderValue(prodCateModels.get(srcPosition).getOrderValue());
			pcmSrcOrderValue.setProdCateId(prodCateModels.get(srcPosition).getProdCateId());
			pcmSrcOrderValue.setProdCateName(prodCateModels.get(srcPosition).getProdCateName());

			ProdCateModel pcmTargetOrderValue=new ProdCateModel();
			pcmTargetOrderValue.setOrderValue(prodCateModels.get(targetPosition).getOrderValue());
			pcmTargetOrderValue.setProdCateId(prodCateModels.get(targetPosition).getProdCateId());
			pcmTargetOrderValue.setProdCateName(prodCateModels.get(targetPosition).getProdCateName());

			pcmSrcOrderValue.setOrderValue(targetOrderValue);
			pcmTargetOrderValue.setOrderValue(srcOrderValue);

			//顺序互换
			if (srcPosition>targetPosition) {
				// For src 2 and target 1, both removes happen at index 1, taking the target and
				// then the source. The source copy then goes in at 1 and the target copy at 2.
				prodCateModels.remove(targetPosition);
				prodCateModels.remove(targetPosition);
				prodCateModels.add(targetPosition,pcmSrcOrderValue);
				prodCateModels.add(srcPosition,pcmTargetOrderValue);
			}else{
				// For src 1 and target 2, the higher index is removed first so the lower one does
				// not shift, and the target copy and source copy are then put in at 1 and 2.
				prodCateModels.remove(targetPosition);
				prodCateModels.remove(srcPosition);
				prodCateModels.add(srcPosition,pcmTargetOrderValue);
				prodCateModels.add(targetPosition,pcmSrcOrderValue);
			}

			// The copies carry only orderValue, id and name; they replace the originals in the
			// list and are what gets stored.
			AccessoriesInformationDB.update(pcmSrcOrderValue);
			AccessoriesInformationDB.update(pcmTargetOrderValue);
			rvAdapter.notifyDataSetChanged();
			return true;
		}

		// Swiping a category does nothing.
		@Override
		public void onSwiped(int adapterPosition) {

		}
	});
}
