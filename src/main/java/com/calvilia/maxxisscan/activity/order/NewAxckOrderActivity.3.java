package com.calvilia.maxxisscan.activity.order;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.ScanActivity;
import com.calvilia.maxxisscan.activity.return_goods.ScanQueryActivity;
import com.calvilia.maxxisscan.entity.OrderBarCodeItem;
import com.calvilia.maxxisscan.entity.OrderCache;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.palmeshop.bean.VIN;
import com.calvilia.maxxisscan.utils.Arith;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.calvilia.maxxisscan.utils.SmScanUtil;
import com.calvilia.maxxisscan.utils.SwitchButton.SwitchButton;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class NewAxckOrderActivity extends BaseTwoActivity {

    @BindView(R.id.et_order_remark)
    EditText et_order_remark;
    @BindView(R.id.ll_order_mjslt_items)
    LinearLayout ll_order_mjslt_items;
    @BindView(R.id.tv_no_mjslt)
    TextView tv_no_mjslt;

    @BindView(R.id.iv_vin)
    ImageView iv_vin;
    @BindView(R.id.cb_order_invoice)
    CheckBox cb_order_invoice;
    @BindView(R.id.et_order_invoice_unit)
    EditText et_order_invoice_unit;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_car_code)
    TextView tv_car_code;
    Dialog loginDialog;
    private BroadcastReceiver receiver;
    ProgressDialog progressDialog;
    @BindView(R.id.tv_car_model)
    TextView tv_car_model;
    @BindView(R.id.tv_vin)
    TextView tv_vin;
    String httpPath;
    String path;
    VIN vin;

    OrderCache orderCache;

    String CacheCode;
    String id;
    int ltyb;
    int type;


    /**
     * Checks the order form in a fixed order and stops at the first failure with a toast:
     * 11-character phone, car plate, VIN photo, at least one item, a 4-character tyre cycle on
     * every item row, and an invoice unit when invoicing is ticked. Only when all pass does it
     * upload the photo or submit.
     */
    private void validation() {
        if (TextUtils.isEmpty(tv_phone.getText().toString()) || tv_phone.getText().toString().length() != 11) {
            ToastUtil.show("请扫描11位手机号");
            return;
        }
        if (TextUtils.isEmpty(tv_car_code.getText().toString())) {
            ToastUtil.show("请扫描或选择车牌号");
            return;
        }
        if (TextUtils.isEmpty(httpPath)) {
            ToastUtil.show("请扫描VIN码");
            return;
        }

        // The count comes from prodItemModelMapMsf, but the per-row check walks
        // map_item_selected_msf. The two agree because addProdItemModelMsf rebuilds both together
        // and the delete button removes the key from both.
        if (prodItemModelMapMsf.size() > 0) {
            for (String key : map_item_selected_msf.keySet()) {
                View view = map_item_selected_msf.get(key);
                EditText tv_zq = view.findViewById(R.id.tv_zq);
                if (TextUtils.isEmpty(tv_zq.getText().toString()) || tv_zq.getText().toString().length() != 4) {
                    ToastUtil.show(NewAxckOrderActivity.this, "请填写4位轮胎周期!");
                    return;
                }
            }
            //开票信息设置
            if (cb_order_invoice.isChecked()) {
                if (et_order_invoice_unit.getText().toString().equals("")) {
                    ToastUtil.show(NewAxckOrderActivity.this, "开票单位必填!");
                    return;
                }

            }
        } else {
            ToastUtil.show(NewAxckOrderActivity.this, "请选择项目!");
            return;
        }

        // A VIN photo path that does not start with "http" is a local file from the VIN scan, so
        // it has to be compressed and uploaded before the order can be saved. A path that does
        // start with "http" was already built from Urls.BASE when a cached order was loaded, so it
        // skips the upload.
        if (!httpPath.startsWith("http")) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("提交图片中,请稍后...");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The upload is shown as a single step, so the bar can only read 0 of 1 or 1 of 1.
            progressDialog.setMax(1);
            progressDialog.show();
            compress(path);
        } else {

            // When type is 4 the existing consumption record is updated. Any other type saves a
            // new consumer entry.
            if (type == 4) {
                // Splitting on Urls.BASE and taking index 1 gives the relative photo path, the
                // same shape the cache stores in getVINPhoto. It relies on httpPath containing
                // Urls.BASE, which holds for paths set from a cached order. split takes a regex,
                // so any special characters in the base URL are read as regex syntax.
                UpdateConsumptionState(httpPath.split(Urls.BASE)[1]);
            } else {
                SaveConsumerEntryByEntry(httpPath.split(Urls.BASE)[1]);
            }

        }

    }

    /**
     * 启动扫描
     */
    private void ybsm() {
        try {


            // Scanner model 100 and a missing scan service both fall through to the camera-based
            // ScanActivity. Any other model scans with the built-in hardware scanner.
            if (SmScanUtil.getScanInterface() != null && SmScanUtil.getScanInterface().getScannerModel() != 100) {

            // The dialog, its dismiss listener and the broadcast receiver are set up only on the
            // first scan. Registering the receiver again on later scans would add duplicate
            // registrations.
            if (loginDialog == null) {
                loginDialog = Utils.createLoadingDialog(this, getString(R.string.scan_red));
                loginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (SmScanUtil.getScanInterface() != null) {
                            try {
                                // Closing the waiting dialog, whether the user dismisses it or a
                                // result dismisses it, stops the hardware scanner so it does not
                                // keep scanning in the background.
                                SmScanUtil.getScanInterface().stop();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");
                registerReceiver(receiver, filter);
            }
            loginDialog.show();
                SmScanUtil.getScanInterface().scan();
                // Sends message 1000 after 15 seconds. It acts as a scan timeout that the handler
                // deals with.
                handler.sendEmptyMessageDelayed(1000, 15000);
            } else {
                Intent intent = new Intent(this, ScanActivity.class);
                intent.putExtra("type", 4);
                startActivityForResult(intent, 894);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Result code 111 from any screen means "scan again", so scanning restarts before the
            // request code is checked. Results with null data are ignored entirely.
            if (resultCode == 111) {
                ybsm();
            } else {
                switch (requestCode) {
                    case 894:
                        // A scanned barcode is handed to ScanQueryActivity to look up the product.
                        // That screen returns under 895 and leaves its picks in the shared
                        // LinkedHashMapShare map.
                        Intent intent = new Intent(this, ScanQueryActivity.class);
                        intent.putExtra("ScanType", 2);
                        intent.putExtra("barCode", data.getStringExtra("barCode"));//扫描的条形码，用于扫描页面查询该条形码的信息
                        intent.putExtra("type", 1);
                        intent.putExtra("ltyb", ltyb);
                        startActivityForResult(intent, 895);
                        break;
                    case 895:
                        // When the shared map is empty the current item rows stay as they are, so
                        // an empty pick does not wipe them.
                        if (LinkedHashMapShare.getInstance().getMemoryMapMsf().size() != 0) {
                            addProdItemModelMsf(LinkedHashMapShare.getInstance().getMemoryMapMsf());
                        }
                        break;
                    case 896://车牌号扫描
                        String carCode = data.getStringExtra("carCode");
                        tv_car_code.setText(carCode);
                        GetConsumerEntryByEntry("", carCode, 1, false);
                        break;
                    case 899://已有客户手机号

                        String result = data.getStringExtra("result");
                        // A phone chosen from existing customers marks the order as updating a
                        // known consumer. Cached orders with no consumer id set this flag to false
                        // instead.
                        isUpdate = true;
                        tv_phone.setText(result);

                        break;
                    case 900://VIN扫描
                        String VIN = data.getStringExtra("VIN");
                        String bitmap = data.getStringExtra("bitmap");
                        // The scan may return a VIN text, a photo, or both. The photo is kept as a
                        // local path, which makes validation() upload it on submit.
                        if (bitmap != null) {
                            path = bitmap;
                            iv_vin.setImageDrawable(null);
                            iv_vin.setImageURI(Uri.fromFile(new File(bitmap)));
                            httpPath = bitmap;
                            calculateView();
                        }


                        // When no VIN text comes back, the VIN and the car model are cleared. The
                        // early return skips GetVIN() but leaves any new photo in place.
                        if (TextUtils.isEmpty(VIN)) {
                            tv_vin.setText("");
                            vin = null;
                            tv_car_model.setText("");
                            return;
                        }
                        tv_vin.setText(VIN);
                        GetVIN();
                        break;

                    case 901://缓存订单信息
                        // Restoring a cached order first clears the whole form, so nothing from
                        // the previous order mixes with the cached data.
                        clearAll();
                        orderCache = (OrderCache) data.getSerializableExtra("OrderCache");
                        if (orderCache != null) {
                            CacheCode = orderCache.getCacheCode();
                            id = orderCache.getID();
                            et_order_remark.setText(orderCache.getRemarks());
                            // A consumer id that is present and not "0" means the customer exists
                            // on the server. In that case the details are fetched again, by plate
                            // when a real car id exists and otherwise by an 11-digit phone. A new
                            // customer is filled in from the cached fields instead.
                            if (orderCache.getConsumerEntry() != null && !TextUtils.isEmpty(orderCache.getConsumerEntry().getConsumerId()) && !orderCache.getConsumerEntry().getConsumerId().equals("0")) {


                                if (!TextUtils.isEmpty(orderCache.getConsumerEntry().getCarCode()) && !TextUtils.isEmpty(orderCache.getConsumerEntry().getCarId()) && !orderCache.getConsumerEntry().getCarId().equals("0")) {
                                    //通过车牌请求数据
                                    GetConsumerEntryByEntry(null, orderCache.getConsumerEntry().getCarCode(), 1, true);
                                } else if (!TextUtils.isEmpty(orderCache.getConsumerEntry().getConsumerMobile()) && orderCache.getConsumerEntry().getConsumerMobile().length() == 11) {
                                    //通过手机号请求数据
                                    GetConsumerEntryByEntry(orderCache.getConsumerEntry().getConsumerMobile(), null, 0, true);
                                }
                            } else {
                                isUpdate = false;
                                tv_phone.setText(orderCache.getConsumerEntry().getConsumerMobile());
                                tv_car_code.setText(orderCache.getConsumerEntry().getCarCode());
                                tv_vin.setText(orderCache.getConsumerEntry().getVINCode());
                                if (!TextUtils.isEmpty(orderCache.getConsumerEntry().getVINPhoto())) {
                                    Glide.with(this).load(Urls.BASE + orderCache.getConsumerEntry().getVINPhoto()).into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                            iv_vin.setImageDrawable(resource);
                                        }
                                    });
                                    // Set straight away, before the image load finishes, so that
                                    // validation() treats the photo as already uploaded.
                                    httpPath = Urls.BASE + orderCache.getConsumerEntry().getVINPhoto();
                                }
                                if (orderCache.getConsumerEntry().getCarType() != null) {
                                    // Builds the model label from whichever car-type parts are
                                    // present, separated by spaces, for example "Brand Model 2018
                                    // 1.6T FWD". Each value is also copied into both the code and
                                    // the name fields of the VIN object.
                                    StringBuffer sf = new StringBuffer("");
                                    vin = new VIN();
                                    if (!TextUtils.isEmpty(orderCache.getConsumerEntry().getCarType().getBrand())) {
                                        sf.append(orderCache.getConsumerEntry().getCarType().getBrand() + " ");
                                        vin.setBrandName(orderCache.getConsumerEntry().getCarType().getBrand());
                                        vin.setBrand(orderCache.getConsumerEntry().getCarType().getBrand());
                                    }
                                    if (!TextUtils.isEmpty(orderCache.getConsumerEntry().getCarType().getModel())) {
                                        sf.append(orderCache.getConsumerEntry().getCarType().getModel() + " ");
                                        vin.setModel(orderCache.getConsumerEntry().getCarType().getModel());
                                        vin.setModelName(orderCache.getConsumerEntry().getCarType().getModel());

                                    }
                                    if (!TextUtils.isEmpty(orderCache.getConsumerEntry().getCarType().getYear())) {
                                        sf.append(orderCache.getConsumerEntry().getCarType().getYear() + " ");
                                        vin.setYear(orderCache.getConsumerEntry().getCarType().getYear());
                                        vin.setCarYear(orderCache.getConsumerEntry().getCarType().getYear());
                                    }
                                    if (!TextUtils.isEmpty(orderCache.getConsumerEntry().getCarType().getDisplacement())) {
                                        sf.append(orderCache.getConsumerEntry().getCarType().getDisplacement() + " ");
                                        vin.setDisplacement(orderCache.getConsumerEntry().getCarType().getDisplacement());
                                        vin.setCarDisplacement(orderCache.getConsumerEntry().getCarType().getDisplacement());


                                    }
                                    if (!TextUtils.isEmpty(orderCache.getConsumerEntry().getCarType().getDrivingMode())) {
                                        sf.append(orderCache.getConsumerEntry().getCarType().getDrivingMode());
                                        vin.setDrivingMode(orderCache.getConsumerEntry().getCarType().getDrivingMode());
                                    }
                                    tv_car_model.setText(sf.toString());
                                }

                            }
                            if (orderCache.getDeliveryBarCode() != null && orderCache.getDeliveryBarCode().getBarCodeList() != null && orderCache.getDeliveryBarCode().getBarCodeList().size() > 0) {
                                for (OrderBarCodeItem orderBarCodeItem : orderCache.getDeliveryBarCode().getBarCodeList()) {
                                    // Each cached barcode stands for one tyre, so both quantity
                                    // fields are forced to 1. The barcode is the map key, which
                                    // means a repeated barcode keeps only the last item.
                                    orderBarCodeItem.getProdItemModel().setSelectNumberPart(1);
                                    orderBarCodeItem.getProdItemModel().setSelectNumber(1);
                                    prodItemModelMapMsf.put(orderBarCodeItem.getBarCode(), orderBarCodeItem.getProdItemModel());
                                }
                            }


                            if (prodItemModelMapMsf.size() > 0) {
                                addProdItemModelMsf(prodItemModelMapMsf);
                            }

                        }
                        break;

                }
            }
        }

    }

    boolean isUpdate = true;
    LinkedHashMap<String, View> map_item_selected_msf = new LinkedHashMap<>();//保存添加到视图中独一无二的项目
    /**
     * Keyed by barcode in insertion order, so the item rows appear in the order they were scanned.
     */
    LinkedHashMap<String, ProdItemModel> prodItemModelMapMsf;

    /**
     * 操作账户选择项目model
     */
    private void addProdItemModelMsf(HashMap<String, ProdItemModel> prodItemModelHashMap) {
        tv_no_mjslt.setVisibility(View.VISIBLE);
        ll_order_mjslt_items.removeAllViews();
        map_item_selected_msf.clear();
        for (final String key : prodItemModelHashMap.keySet()) {

            final ProdItemModel pimMap = prodItemModelHashMap.get(key);
            if (pimMap.getSelectNumberPart() == 0 && pimMap.getSelectNumber() == 0)
                continue;
            View v = LayoutInflater.from(this).inflate(
                    R.layout.customer_order_item_two, null);

            final TextView tv_tm = (TextView) v.findViewById(R.id.tv_tm);
            final EditText tv_zq = (EditText) v.findViewById(R.id.tv_zq);
            LinearLayout ll_tm_zq = (LinearLayout) v.findViewById(R.id.ll_tm_zq);

            ll_tm_zq.setVisibility(View.VISIBLE);
            tv_tm.setText(key);
            if (!TextUtils.isEmpty(pimMap.getLeadTime())) {
                tv_zq.setText(pimMap.getLeadTime());
            }
            tv_zq.setSelectAllOnFocus(true);
            tv_zq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the same text again and selecting all of it makes a tap select the
                    // whole cycle, so the next typed digits replace it rather than being added to
                    // it.
                    tv_zq.setText(tv_zq.getText().toString());
                    Selection.selectAll(tv_zq.getText());
                }
            });
            tv_zq.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit is written straight back to the model, so the cycle survives the
                    // next rebuild of the rows.
                    pimMap.setLeadTime(s.toString());
                }
            });
            final TextView tv_item_name = (TextView) v
                    .findViewById(R.id.tv_item_name);
            final TextView tv_item_originalPrice = (TextView) v
                    .findViewById(R.id.tv_item_originalPrice);

            TextView tv_item_brandModel = (TextView) v
                    .findViewById(R.id.tv_item_brandModel);
            tv_item_brandModel.setVisibility(View.GONE);

            final TextView tv_item_number = (TextView) v.findViewById(R.id.tv_item_number);
            final TextView tv_item_discountPrice = (TextView) v.findViewById(R.id.tv_item_discountPrice);
            final TextView tv_item_subtotal = (TextView) v.findViewById(R.id.tv_item_subtotal);
            final LinearLayout ll_order_update = (LinearLayout) v
                    .findViewById(R.id.ll_order_update);
            LinearLayout ll_order_itemDelete = (LinearLayout) v
                    .findViewById(R.id.ll_order_itemDelete);
            //使用logo
            ImageView iv_kjkd_vip = (ImageView) v.findViewById(R.id.iv_kjkd_vip);
            //回购logo
            TextView tv_kjkd_hui = (TextView) v.findViewById(R.id.tv_kjkd_hui);

            TextView tv_item_xsgw = v.findViewById(R.id.tv_item_xsgw);
            SwitchButton sb_item_sfzx = v.findViewById(R.id.sb_item_sfzx);
            if (pimMap.isExtra()) {
                sb_item_sfzx.setChecked(true);
            } else {
                sb_item_sfzx.setChecked(false);
            }
            tv_item_xsgw.setText(pimMap.getSalesManName());
            ll_order_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showUpdateItem(prodItemModelHashMap.get(key), "0", key, ltyb);
                }
            });
            tv_item_name.setText(pimMap.getProdItemName());
            tv_item_originalPrice.setText(Utils.doubleTwo(pimMap.getPrice()));
            String brandModel = "";
            if (!TextUtils.isEmpty(pimMap.getProdType()) && pimMap.getProdType().equals("服务")) {
                tv_item_brandModel.setVisibility(View.GONE);
            } else if (pimMap.getBrandName() != null && !pimMap.getBrandName().equals("") && pimMap.getModelNum() != null && !pimMap.getModelNum().equals("")) {
                brandModel = pimMap.getBrandName();
                if (pimMap.getModelNum() != null && !pimMap.getModelNum().equals("")) {
                    if (brandModel != null && !brandModel.equals("")) {
                        brandModel = brandModel + "-" + pimMap.getModelNum();
                    } else {
                        brandModel = pimMap.getModelNum();
                    }
                }
                tv_item_brandModel.setText(brandModel);
            } else {
                tv_item_brandModel.setVisibility(View.GONE);
            }


            // Service items ("服务") count with the whole-number quantity and all other items use
            // the fractional part quantity. The field that is not used is written back as 0.
            int number = 0;
            double partNumber = 0;
            if (!TextUtils.isEmpty(pimMap.getProdType()) && pimMap.getProdType().equals("服务")) {
                number = pimMap.getSelectNumber();
            } else {
                partNumber = pimMap.getSelectNumberPart();
            }
            if (!TextUtils.isEmpty(pimMap.getProdType()) && pimMap.getProdType().equals("服务")) {
                tv_item_number.setText(number + "");
            } else {
                tv_item_number.setText(Utils.doubleTwo(partNumber));
            }
            pimMap.setSelectNumber(number);
            pimMap.setSelectNumberPart(partNumber);

            if (pimMap.getActualUnitPrice() != null && !pimMap.getActualUnitPrice().equals("")) {
                tv_item_discountPrice
                        .setText(Utils.doubleTwo(pimMap.getActualUnitPrice()));
            } else {
                tv_item_discountPrice.setText(Utils.doubleTwo(Utils.doubleTwo(pimMap
                        .getPrice())));
            }

            // Stores the price as it was formatted to two decimals, so the unit price and the
            // subtotal are calculated from the same value. For example, a price of 120 and a part
            // quantity of 1 give 120.00 and 120.00.
            pimMap.setActualUnitPrice(tv_item_discountPrice.getText().toString());
            if (!TextUtils.isEmpty(pimMap.getProdType()) && pimMap.getProdType().equals("服务")) {
                tv_item_subtotal
                        .setText(Utils.doubleTwo(Arith.mul(
                                Utils.getDouble(tv_item_discountPrice.getText()
                                        .toString()),
                                pimMap.getSelectNumber())));
            } else {
                tv_item_subtotal
                        .setText(Utils.doubleTwo(Arith.mul(
                                Utils.getDouble(tv_item_discountPrice.getText()
                                        .toString()),
                                pimMap.getSelectNumberPart())));
            }

            ll_order_itemDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Deleting a row removes it from the view, the row map and the model map
                    // together, then recalculates the totals and shows the empty hint if needed.
                    ll_order_mjslt_items.removeView(v);
                    map_item_selected_msf.remove(key);
                    prodItemModelMapMsf.remove(key);
                    calculateTotalPrice();
                    calculateView();
                    isShowItemsTitle();
                }
            });
            ll_order_mjslt_items.addView(v);//将项目添加到视图中
            tv_no_mjslt.setVisibility(View.GONE);
            map_item_selected_msf.put(key, v);//保存添加到视图中独一无二的项目
        }
        if (map_item_selected_msf.size() == 0) {
            prodItemModelMapMsf.clear();
        }
        calculateTotalPrice();
        calculateView();
    }


    /**
     * 没有项目时显示空提示
     */
    private void isShowItemsTitle() {
        // The hint is only turned on here, never hidden. Adding a row is what hides it.
        boolean lt = false;
        int msf = prodItemModelMapMsf.size();
        if (msf > 0)
            lt = true;
        if (!lt)
            tv_no_mjslt.setVisibility(View.VISIBLE);
    }

}
