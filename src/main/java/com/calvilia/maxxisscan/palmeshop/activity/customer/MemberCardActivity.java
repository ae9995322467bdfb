/*
 * Shows one customer's member card and prints a receipt for it on supported POS terminals. The
 * card is fetched from the server again on every resume, and each successful reply rebuilds the
 * screen. onCreate reads the customer, the entry type and either the card object or the card id
 * from the intent; for type 2 it may first open QrCodeActivity. It also binds or connects the
 * printer that matches the device model. onResume calls GetCard, whose success callback replaces
 * memberCard and runs initViews to fill the lists and wire the click targets; the right-hand icon
 * fetches print data and sends it to the printer for that model.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calmero.engine.service.aidl.IPrintCallback;
import cn.calmero.engine.service.aidl.IPrinterService;
import cn.calmero.engine.service.aidlbean.ApmpRequest;
import cn.calmero.engine.service.aidlbean.IMessage;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.QrCodeActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.QuickOrderCustomerOrderActivity;
import com.calvilia.maxxisscan.palmeshop.bean.CardItem;
import com.calvilia.maxxisscan.palmeshop.bean.CustCardPkgItem;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.PrintData;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderEmployee;
import com.calvilia.maxxisscan.utils.LianDiUtil.MagCardReaderUtil;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.pay.AndroidUtils;
import com.calvilia.maxxisscan.utils.printUtil.LianDiPrintUtil;
import com.calvilia.maxxisscan.utils.summi.AidlUtil;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberCardActivity extends BaseTwoActivity {

	LinearLayout ll_mc_zs_items, ll_mc_hyk_items;
	LinearLayout ll_mc_zs_item, ll_mc_hyk_item;
	TextView tv_mc_hykh, tv_mc_knye, tv_mc_gksj, tv_mc_dqsj, tv_mc_fwpjzk;
	TextView tv_mc_hylx, tv_mc_zkry, tv_mc_xfmm, tv_mc_xsbz, tv_mc_kjz, tv_mc_zsye,tv_mc_xsry;
	LinearLayout ll_member_card_item_preferential;
	LinearLayout ll_member_card_item_preferential_count;
	ImageView iv_right;
	Dialog dialog;
	/**
	 * Assigned in onCreate to the instance being created; nothing in this class clears it.
	 */
	public static MemberCardActivity myActivity;

	LinearLayout ll_member_card_xk;
	LinearLayout ll_member_card_xfkd;
	LinearLayout ll_member_card_ggdqsj;
	/**
	 * Card on screen: taken from the intent when type is 1, otherwise null until GetCard's first
	 * successful reply, and replaced by every later reply.
	 */
	MemberCard memberCard;

	Customer customer;
	Employee employee;
	int type;//1 通过会员卡  2刷卡进入此界面
	String saleName;
	/**
	 * Main-thread handler that is passed to every HttpVolley call and also gets the failure
	 * messages of the callbacks; what 2001 and 3001 both show msg.obj as a toast, or the generic
	 * network error when that text is empty, and 1001 shows Utils.showBuilder.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1001:
				Utils.showBuilder(null, MemberCardActivity.this);
				break;
				// 错误提示
			case 2001:
				String msgStr = msg.obj.toString();
				if (msgStr == null || msgStr.equals("")) {
					ToastUtil.showNetworkError(MemberCardActivity.this);
				} else {
					ToastUtil.show(MemberCardActivity.this, msgStr);
				}
				break;
			case 3001:
				String msgStr1 = msg.obj.toString();
				if (msgStr1 == null || msgStr1.equals("")) {
					ToastUtil.showNetworkError(MemberCardActivity.this);
				} else {
					ToastUtil.show(MemberCardActivity.this, msgStr1);
				}
				break;
			}
		};
	};
	/**
	 * Starts empty so that onResume can call equals on it when the screen was not entered by
	 * swiping a card; only the type 2 path overwrites it.
	 */
	String memberCardId="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_card);
		myActivity = this;
		initBaseViews();
		tv_mc_xsry=(TextView)findViewById(R.id.tv_mc_xsry);
		employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
		customer = (Customer) getIntent().getSerializableExtra("customer");
		type=getIntent().getIntExtra("type", 0);
		saleName=getIntent().getStringExtra("saleName");
		// Type 1 receives the whole card, type 2 only its id; in the type 2 path a methodOfPayment
		// of 1 or 2 opens QrCodeActivity with that value as its type, while any other value,
		// including the default 0, opens nothing.
		if(type==1){
			memberCard = (MemberCard) getIntent().getSerializableExtra("memberCard");

		}else if(type==2){//刷卡进入此界面
			int methodOfPayment=getIntent().getIntExtra("methodOfPayment", 0);
			if(methodOfPayment == 1){
				Intent intent =new Intent(this,QrCodeActivity.class);
				intent.putExtra("type",methodOfPayment);
				startActivity(intent);
			}else if(methodOfPayment == 2) {
				Intent intent =new Intent(this,QrCodeActivity.class);
				intent.putExtra("type",methodOfPayment);
				startActivity(intent);
			}
			memberCardId=getIntent().getStringExtra("memberCardId");
		}
		// N900 binds the print service here so that iPrinterService can connect before print needs
		// it; P1N, V1s and V2_PRO connect through AidlUtil; APOS A8 binds nothing here and instead
		// binds its device service at print time in getPrintData.
		switch (Utils.getModel()) {
		case "N900":                // 打印
			printStart();
			break;
		case "P1N"://商米打印
		case "V1s":
		case "V2_PRO":
			AidlUtil.getInstance().connectPrinterService(this);
			break;
		default:
			break;
		}


	}
	@Override
	protected void onResume() {
		super.onResume();
		// The two conditions exclude each other, so each resume starts at most one load: by the
		// swiped id until a reply fills memberCard, then by that card's own id. Screens started
		// from here therefore see fresh data on return.
		if(memberCard==null&&!memberCardId.equals("")){
			GetCard(memberCardId);
		}
		if(memberCard != null){
			GetCard(memberCard.getId());
		}
	}
	/**
	 * Runs once per successful GetCard reply, so it looks up views and sets listeners again on
	 * every load; it needs a non-null memberCard, and the card-type label below also reads
	 * employee. The seller's name is fetched only when salesMan is neither empty nor "0".
	 */
	private void initViews() {
		if(memberCard!=null&&memberCard.getSalesMan()!=null&&!memberCard.getSalesMan().equals("")&&!memberCard.getSalesMan().equals("0")){
			getEmployeeName();
		}

		//已有的会员卡信息
		ll_mc_zs_items = (LinearLayout) findViewById(R.id.ll_mc_zs_items);
		ll_mc_zs_item = (LinearLayout) findViewById(R.id.ll_mc_zs_item);

		ll_member_card_xk = (LinearLayout) findViewById(R.id.ll_member_card_xk);
		ll_member_card_xk.setOnClickListener(this);

		iv_right = (ImageView)findViewById(R.id.iv_right);
		iv_right.setOnClickListener(this);

		//会员卡基本信息
		tv_mc_hykh = (TextView) findViewById(R.id.tv_mc_hykh);
		tv_mc_knye = (TextView) findViewById(R.id.tv_mc_knye);
		tv_mc_gksj = (TextView) findViewById(R.id.tv_mc_gksj);
		tv_mc_dqsj = (TextView) findViewById(R.id.tv_mc_dqsj);
		tv_mc_fwpjzk = (TextView) findViewById(R.id.tv_mc_fwpjzk);

		ll_mc_hyk_item = (LinearLayout) findViewById(R.id.ll_mc_hyk_item);
		ll_mc_hyk_items = (LinearLayout) findViewById(R.id.ll_mc_hyk_items);
		tv_mc_zkry = (TextView) findViewById(R.id.tv_mc_zkry);
		tv_mc_xfmm = (TextView) findViewById(R.id.tv_mc_xfmm);
		tv_mc_xsbz = (TextView) findViewById(R.id.tv_mc_xsbz);
		tv_mc_kjz = (TextView) findViewById(R.id.tv_mc_kjz);
		tv_mc_zsye = (TextView) findViewById(R.id.tv_mc_zsye);

		// Balances use Utils.doubleTwo for two-decimal display; the due date is left unchanged
		// when the card has no end time.
		tv_mc_hykh.setText(memberCard.getCardCode());
		tv_mc_knye.setText(Utils.doubleTwo(memberCard.getRechargeAmount()));
		tv_mc_zsye.setText(Utils.doubleTwo(memberCard.getGiveAmount()));
		tv_mc_gksj.setText(Utils.getYYYYMMDD(memberCard.getApplyDate()));
		if (memberCard.getEndTime() != null) {
			tv_mc_dqsj.setText(Utils.getYYYYMMDD(memberCard.getEndTime()));
		}
		tv_mc_zkry.setText(memberCard.getCreateName());
		tv_mc_xsbz.setText(memberCard.getRemark());
		if (memberCard.getNeedPassword()) {
			tv_mc_xfmm.setText("有");
		} else {
			tv_mc_xfmm.setText("无");
		}
		// Media type "1" is a magnetic stripe card, "2" a contactless card, and any other non-null
		// value is shown as a virtual card; a null type leaves the field unchanged.
		if (memberCard.getMediaType() != null) {
			if (memberCard.getMediaType().equals("1")) {
				tv_mc_kjz.setText("磁条卡");
			} else if (memberCard.getMediaType().equals("2")) {
				tv_mc_kjz.setText("感应卡");
			} else {
				tv_mc_kjz.setText("虚拟卡");
			}

		}
		tv_mc_fwpjzk.setText(memberCard.getServiceDiscount() + "/" + memberCard.getPartsDiscount());
		// The containers are emptied before rows are added, because initViews runs again on every
		// resume and would otherwise append duplicate rows.
		ll_mc_hyk_item.removeAllViews();
		ll_mc_hyk_item.removeAllViews();
		if (memberCard.getItems() != null && memberCard.getItems().size() > 0) {
			ll_mc_zs_item.removeAllViews();
			for (int j = 0; j < memberCard.getItems().size(); j++) {
				CardItem ci = memberCard.getItems().get(j);
				View mcItemView = LayoutInflater.from(this).inflate(R.layout.customer_details_member_card_item, null);
				TextView tv_cdmci_name = (TextView) mcItemView.findViewById(R.id.tv_cdmci_name);
				TextView tv_cdmci_number = (TextView) mcItemView.findViewById(R.id.tv_cdmci_number);
				TextView tv_cdmci_dqsj = (TextView) mcItemView.findViewById(R.id.tv_cdmci_dqsj);
				TextView tv_cdmci_price = (TextView) mcItemView.findViewById(R.id.tv_cdmci_price);
				TextView tv_mcd_hyk_item_present_price = (TextView) mcItemView.findViewById(R.id.tv_mcd_hyk_item_present_price);
				tv_cdmci_name.setText(ci.getName());
				// Parts ("配件") quantities keep two decimals; other items are cast to int, which
				// truncates, so a quantity of 2.7 shows as "2".
				if (ci.getTypeName().equals("配件")) {
					tv_cdmci_number.setText(Utils.doubleTwo(ci.getNumber()));
				} else {
					tv_cdmci_number.setText("" + (int) Utils.getDouble(ci.getNumber()));
				}
				tv_cdmci_dqsj.setText(Utils.getYYYYMMDD(ci.getDueDate()));
				tv_cdmci_price.setText("￥" + Utils.doubleTwo(ci.getPrice()));
				tv_mcd_hyk_item_present_price.setText("￥" + Utils.doubleTwo(ci.getCalcPrice()));
				// Donate is a string compared with "true": gifted rows go to the zs list and the
				// rest to the hyk list, and each outer section becomes visible once it receives a
				// row.
				if (ci.getDonate().equals("true")) {
					//供赠项目
					ll_mc_zs_item.addView(mcItemView);
					ll_mc_zs_items.setVisibility(View.VISIBLE);
				} else {
					//非供赠
					ll_mc_hyk_item.addView(mcItemView);
					ll_mc_hyk_items.setVisibility(View.VISIBLE);
				}
			}
		} else {
			ll_mc_hyk_items.setVisibility(View.GONE);
			ll_mc_zs_items.setVisibility(View.GONE);
		}

		//优惠项目
		ll_member_card_item_preferential_count = (LinearLayout) findViewById(R.id.ll_member_card_item_preferential_count);
		ll_member_card_item_preferential = (LinearLayout) findViewById(R.id.ll_member_card_item_preferential);
		// Discount items reuse the row layout, with the quantity title relabelled "折扣:" and the
		// discount value followed by "%" exactly as returned, e.g. 85 shows as "85%".
		if (memberCard.getDisItems() != null && memberCard.getDisItems().size() > 0) {
			ll_member_card_item_preferential_count.setVisibility(View.VISIBLE);
			ll_member_card_item_preferential.removeAllViews();
			for (int i = 0; i < memberCard.getDisItems().size(); i++) {
				CustCardPkgItem custCardPkgItem = memberCard.getDisItems().get(i);
				View mcItemView = LayoutInflater.from(this).inflate(R.layout.customer_details_member_card_disitem, null);
				TextView tv_cdmci_name = (TextView) mcItemView.findViewById(R.id.tv_cdmci_name);
                TextView tv_cdmci_number = (TextView) mcItemView.findViewById(R.id.tv_cdmci_number);
				TextView tv_cdmci_dqsj = (TextView) mcItemView.findViewById(R.id.tv_cdmci_dqsj);
				TextView tv_cdmci_price = (TextView) mcItemView.findViewById(R.id.tv_cdmci_price);
				TextView tv_cdmci_number_title = (TextView) mcItemView.findViewById(R.id.tv_cdmci_number_title);
				tv_cdmci_name.setText(custCardPkgItem.getProductName());
				tv_cdmci_number.setText(custCardPkgItem.getDiscount() + "%");
				tv_cdmci_number_title.setText("折扣:");
				tv_cdmci_price.setText("￥" + Utils.doubleTwo(custCardPkgItem.getPrice()));
				tv_cdmci_dqsj.setText(Utils.getYYYYMMDD(custCardPkgItem.getEndTime()));
				ll_member_card_item_preferential.addView(mcItemView);
			}
		} else {
			ll_member_card_item_preferential_count.setVisibility(View.GONE);
		}
		// 消费开单
		ll_member_card_xfkd = (LinearLayout) findViewById(R.id.ll_member_card_xfkd);
		ll_member_card_xfkd.setOnClickListener(this);
		//会员类型
		tv_mc_hylx = (TextView) findViewById(R.id.tv_mc_hylx);
		// PackageId "0" marks a custom package. Otherwise cardType 1–3 selects the label, and any
		// other value leaves it empty. The package counts as the store's own when pkgCompanyId
		// equals the logged-in employee's shopId, so cardType 2 with a matching shop gives
		// "储值卡—门店—" plus the package name.
		if (memberCard.getPackageId() != null && memberCard.getPackageId().equals("0")) {
			tv_mc_hylx.setText("自定义—" + memberCard.getPackageName());
		} else {
			// This local variable hides the type field inside the else branch.
			String type = "";
			switch (memberCard.getCardType()) {
			case 1:
				type = "综合卡";
				break;
			case 2:
				type = "储值卡";
				break;
			case 3:
				type = "次卡";
				break;
			}
			if (memberCard.getPkgCompanyId().equals(employee.getShopId())) {
				tv_mc_hylx.setText(type + "—门店—" + memberCard.getPackageName());
			} else {
				tv_mc_hylx.setText(type + "—连锁—" + memberCard.getPackageName());
			}

		}
		// 更改到期时间
		ll_member_card_ggdqsj = (LinearLayout) findViewById(R.id.ll_member_card_ggdqsj);
		ll_member_card_ggdqsj.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_right:
			getPrintData(memberCard);
			break;
		case R.id.ll_member_card_xk:
			// Renewal opens only when getISContinueCard returns 1; any other value shows the
			// message that the card package is disabled.
			if(memberCard.getISContinueCard()==1){
				Intent intent = new Intent(this, MemberCardRenewActivity.class);
				intent.putExtra("memberCard", memberCard);
				intent.putExtra("customer", customer);
				startActivity(intent);
			}else{
				ToastUtil.show(this, "会员卡套餐已停用!");
			}
			break;
		case R.id.ll_member_card_ggdqsj:
			Intent MemberCardOperationRecords = new Intent(this, MemberCardExtendDueTimeActivity.class);
			MemberCardOperationRecords.putExtra("memberCard", memberCard);
			MemberCardOperationRecords.putExtra("customer", customer);
			startActivity(MemberCardOperationRecords);
			break;
		case R.id.ll_member_card_xfkd:
			Intent intent =new Intent(this, QuickOrderCustomerOrderActivity.class);
			intent.putExtra("type", 2);
			// Stamps the card code onto the shared customer object before it is passed on, so the
			// order screen receives the customer together with this card.
			customer.setCardCode(memberCard.getCardCode());
			intent.putExtra("customer",customer);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 
	 * @param memberCardId
	 *            获取会员卡信息并刷新界面
	 */
	private void GetCard(String memberCardId) {
		// Looks the card up by Id with an empty Code; HasItem is "true", and the item lists that
		// initViews renders come from this reply.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Type", "1");
		map.put("Id", memberCardId);
		map.put("Code", "");
		map.put("HasItem", "true");
		NetCallBackVolley ncbv = new NetCallBackVolley() {

			@Override
			public void onMyRespone(String response) {
				MLog.i("获取客户会员卡：" + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					Boolean status = jsonObject.getBoolean("Success");
					if (status) {
						String result = jsonObject.getString("Result");
						// Result arrives as a string; its first and last characters are cut off
						// before it is parsed as a single MemberCard, so a Result of the form
						// [{...}] yields the object inside.
						result = result.substring(1, result.length() - 1);
						MemberCard parsedCard = new Gson().fromJson(result, new TypeToken<MemberCard>() {
						}.getType());
						// Only a non-null parse replaces the card, so on a null result the screen
						// keeps showing the previous data.
						if (parsedCard != null) {
							memberCard = parsedCard;
							initViews();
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
				ToastUtil.showNetworkError(MemberCardActivity.this);
			}
		};

		// Without a network connection no request is sent and no message is shown; the screen
		// stays as it was.
		if (Utils.isNetworkAvailable(this)) {
			HttpVolley.sendNetworkConnection(Urls.GetCard, map, ncbv, handler);
		}
	}

	/** 打印参数，直接打印输出结果 */
	protected Handler printHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				break;
			}
			case 2: {
				try {
					String errorMsg = "";
					switch (msg.arg1) {
					case -999:
						errorMsg = "不支持该功能!";
						break;
					case -4:
						break;
					case -3:
						errorMsg = "卡纸!";
						break;
					case -2:// 机器开盖
						errorMsg = "未合盖!";
						break;
					case -1:
						errorMsg = "缺纸!";
						break;
					default:
						errorMsg = "其他故障!";
						break;
					}
					ToastUtil.show(MemberCardActivity.this, errorMsg);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			default: {
				break;
			}
			}
			super.handleMessage(msg);
		}

	};
	// 以下是打印

	/**
	 * 
	 * @param mc
	 *            获取会员卡打印数据并打印
	 */
	private void getPrintData(MemberCard mc) {

		NetCallBackVolley ncbv = new NetCallBackVolley() {

			@Override
			public void onMyRespone(String response) {
				// The loading dialog that getPrintData opened is dismissed first on both the
				// success and the error path.
				dialog.dismiss();
				MLog.i("会员卡打印信息:" + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					Boolean status = jsonObject.getBoolean("Success");
					if (status) {
						String result = jsonObject.getString("Result");
						// Result is itself a JSON string. Its "page" array becomes the PrintData
						// list used by the APOS A8 and by P1N, V1s and V2_PRO, while the N900
						// receives the whole Result object; the list is parsed for every model.
						String page=new JSONObject(result).getString("page");
						List<PrintData> printDataList = new Gson().fromJson(page,
								new TypeToken<List<PrintData>>() {
								}.getType());
						switch (Utils.getModel()) {
						case "N900":                // 打印
							print(new JSONObject(result));
							break;
						case "APOS A8":
							// On the APOS A8 the device service is bound right before
							// LianDiPrintUtil prints the list.
							MagCardReaderUtil.bindDeviceService(MemberCardActivity.this);
							LianDiPrintUtil.print(printDataList, MemberCardActivity.this);
							break;
						case "P1N":
						case "V1s":
						case "V2_PRO":
							AidlUtil.getInstance().initPrinter();
							AidlUtil.getInstance().printReceipts(printDataList);
							break;
						default:
							break;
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
				dialog.dismiss();
				MLog.i(error.toString());
				ToastUtil.showNetworkError(MemberCardActivity.this);
			}
		};
		// The dialog is created only when the request is actually sent, which the callbacks rely
		// on when they dismiss it; the card id goes in the query string.
		if (Utils.isNetworkAvailable(this)) {
			dialog = Utils.createLoadingDialog(this, "获取数据中...请稍后...");
			dialog.show();
			String path = Urls.CardPrint;
			path += "?cardId=" + mc.getId();
			MLog.i("会员卡打印信息：" + path);
			HttpVolley.volleStringRequestGetString(path, ncbv, handler);
		}
	}

	//---------------------------
	private static IPrinterService iPrinterService;

	private void printStart() {
		// The intent carries the AIDL interface's class name as its action and is made explicit
		// before binding.
		Intent printService = new Intent(IPrinterService.class.getName());
		printService = AndroidUtils.getExplicitIntent(this, printService);
		bindService(printService, printerServiceConnection, 0x00000001);
	}

	private ServiceConnection printerServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder iBinder) {

			iPrinterService = IPrinterService.Stub.asInterface(iBinder);
		}

		public void onServiceDisconnected(ComponentName className) {
			iPrinterService = null;
		}
	};
	/**
	 * Unregisters itself when the first result arrives, so each print job reports once. A status
	 * of 0 is silent, and any other status goes to printHandler as what 2 with the status in arg1,
	 * because this stub runs on a binder thread rather than the UI thread.
	 */
	IPrintCallback.Stub callback = new IPrintCallback.Stub() {

		public void handleMessage(final IMessage message)
				throws RemoteException {
			int ret = message.what;
			try {
				iPrinterService.unRegisterPrintCallback();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (ret != 0) {
				Message msg3 = new Message();
				msg3.what = 2;
				msg3.arg1 = ret;
				printHandler.sendMessage(msg3);
			}

		}
	};

	/**
	 * Runs on a new thread. The callback is registered before printPage so that the job's result
	 * reaches it; any exception, including one raised while the service is still unconnected, is
	 * only logged.
	 */
	private void print(final JSONObject jsonObject) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					iPrinterService.registerPrintCallback(callback);
					iPrinterService.printPage(new ApmpRequest(jsonObject));
					MLog.i("打印的数据"+jsonObject.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	@Override
	public void onDestroy() {
		// Unbinds only on the N900, and only while the service proxy is non-null.
		if (Utils.getModel().equals("N900") && iPrinterService != null) {
			unbindService(printerServiceConnection);
			MLog.i("新大陆POS打印服务关闭");
		}
		super.onDestroy();
	}


	/**
	 * 获取销售人员信息
	 */
	private void getEmployeeName() {

		NetCallBackVolley ncbv = new NetCallBackVolley() {

			@Override
			public void onMyRespone(String response) {

				MLog.i("获取到的工作人员名字:" + response);
				// An empty response leaves the seller field as it was.
				if (!response.equals("")) {
					// 员工信息
                    SimpleOrderEmployee simpleOrderEmployee = new Gson().fromJson(response, new TypeToken<SimpleOrderEmployee>() {}.getType());
					if(simpleOrderEmployee != null){
						tv_mc_xsry.setText(simpleOrderEmployee.getEmployeeName());
					}

				}
			}

			@Override
			public void onMyErrorResponse(VolleyError error) {
				MLog.i(error.toString());
				ToastUtil.showNetworkError(MemberCardActivity.this);
			}
		};

		if (Utils.isNetworkAvailable(this)) {
			String path = Urls.GetEmployeeInfo;
			path += "?employeeId=" + memberCard.getSalesMan();
			MLog.i("工作人员名字：" + path);
			HttpVolley.volleStringRequestGetString(path,ncbv,handler);
		}
	}

}
