package com.calvilia.maxxisscan.activity.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseAdapter;
import com.calvilia.maxxisscan.adapter.SelectRcvAdapter;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.ConsumerCarEntry;
import com.calvilia.maxxisscan.palmeshop.bean.ConsumerCarTypeEntry;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderModel;
import com.calvilia.maxxisscan.palmeshop.bean.VIN;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewAxckOrderActivity extends BaseTwoActivity{

    @BindView(R.id.iv_vin)
    ImageView iv_vin;
    @BindView(R.id.tv_car_code)
    TextView tv_car_code;//车牌号
    @BindView(R.id.tv_car_model)
    TextView tv_car_model;//车型
    @BindView(R.id.tv_vin)
    TextView tv_vin;//VIN码
    @BindView(R.id.ll_buttom_menu)
    LinearLayout ll_buttom_menu;

    SimpleOrderModel simpleOrderModel;
    String id;
    String path;
    String httpPath;

    private SelectRcvAdapter carCodeAdapter;
    PopupWindow carCodePop;
    Dialog dialog;

    List<ConsumerCarEntry> ConsumerCars;
    List<ConsumerCarEntry> carCodeList;
    ConsumerCarEntry consumerCarEntry;
    ConsumerCarTypeEntry consumerCarTypeEntry;
    VIN vin;
    Employee employee;


    /**
     * Marks the order as state 2 on the server, then saves the consumer entry with filePath only
     * after the server answers "1". Does nothing at all, not even a message, when no network is
     * available.
     */
    private void UpdateConsumptionState(final String filePath){

        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {

                MLog.i("修改工单状态:" + response);
                if (response.equals("1")) {
                    SaveConsumerEntryByEntry(filePath);
                } else {
                    if(dialog!=null&&dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // A reply of "-1" closes the loading dialog without a toast. Any other reply
                    // that is not "1" shows the retry message.
                    if(!response.equals("-1"))
                    ToastUtil.show(NewAxckOrderActivity.this,"修改工单状态失败,请重试!");
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                if(dialog!=null&&dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i(error.toString());

                if (error.networkResponse != null) {
                    // A 401 is passed to the handler as message 1001 and returns early, so no
                    // network-error toast is shown for it.
                    if (error.networkResponse.statusCode == 401) {
                        handler.sendEmptyMessage(1001);
                        return;
                    }
                }
                ToastUtil.showNetworkError(NewAxckOrderActivity.this);
            }
        };
        if(Utils.isNetworkAvailable(NewAxckOrderActivity.this)) {
            // One loading dialog is created lazily and reused. The isShowing check keeps a second
            // call from showing it twice while a request is still running.
            if(dialog==null) {
                dialog = Utils.createLoadingDialog(NewAxckOrderActivity.this,getString(R.string.app_dialog_hint));
            }
            if(!dialog.isShowing())
            dialog.show();
            // Parameters are joined as they come, with no encoding. Shop and company ids come from
            // employee, and the order id from simpleOrderModel, so both must be set before this
            // runs.
            String url = Urls.UpdateConsumptionState;
            url += "?state=2";

            url += "&shopCode=" + employee.getShopId();
            url += "&consumptionId=" + simpleOrderModel.getOrderId();
            url += "&companyCode="+employee.getCompanyId();

            MLog.i("修改工单状态：" + url);
            HttpVolley.volleStringRequestGetString(url,ncbv,handler);
        }
    }

    /**
     * Shows the image full screen. A null or empty path shows nothing. A path starting with "http"
     * is loaded through Glide; any other path is read as a local file.
     */
    private void showDialog(String path){

        if(!TextUtils.isEmpty(path)) {
            final AlertDialog a = new AlertDialog.Builder(new ContextThemeWrapper(NewAxckOrderActivity.this, R.style.tch_style)).create();
            a.setCancelable(true);
            a.setCanceledOnTouchOutside(false);
            // The dialog is shown before its window is changed. The decor padding is cleared and
            // the size is set to match parent so the image fills the screen.
            a.show();
            Window win = a.getWindow();
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);

            View view = LayoutInflater.from(NewAxckOrderActivity.this).inflate(R.layout.dialog_full_screnn_img, null);
            final ImageView iv_content = (ImageView) view.findViewById(R.id.iv_content);
            ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
            LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            if(path.startsWith("http")){
                Glide.with(NewAxckOrderActivity.this)
                        .load(path)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                iv_content.setImageDrawable(resource);
                            }
                        });
            }else {

                iv_content.setImageURI(Uri.fromFile(new File(path)));
            }
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    a.dismiss();
                }
            });

            // Tapping the image, its container or the close icon all dismiss the dialog. Back also
            // cancels it, but a touch outside does not.
            iv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    a.dismiss();
                }
            });

            ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    a.dismiss();
                }
            });

            // setContentView is called on the window after show(), so it replaces the default
            // AlertDialog content.
            win.setContentView(view);
        }
    }

    /**
     * Opens a bottom list of the customer's cars. Picking one fills in plate, VIN, VIN photo and
     * model, then recalculates the view.
     */
    private void showCarCodePopup(List<ConsumerCarEntry> ConsumerCars){

        View v = LayoutInflater.from(NewAxckOrderActivity.this).inflate(R.layout.popup_rcv, null);
        RecyclerView rcv = (RecyclerView)v.findViewById(R.id.rcv);
        TextView tv_cancel = (TextView)v.findViewById(R.id.tv_cancel);
        rcv.setLayoutManager(new LinearLayoutManager(NewAxckOrderActivity.this));
        // The list is copied, so the adapter and click positions refer to this snapshot and not to
        // the caller's list.
        carCodeList = new ArrayList<>();
        carCodeList.addAll(ConsumerCars);
        carCodeAdapter = new SelectRcvAdapter(carCodeList, NewAxckOrderActivity.this);
        rcv.setAdapter(carCodeAdapter);

        // The row whose plate equals the plate already shown is preselected. Entries with an empty
        // plate never match, and only the first match is used.
        for (int i = 0; i < carCodeList.size(); i++) {
            if (!TextUtils.isEmpty(carCodeList.get(i).getCarCode()) && tv_car_code.getText().toString().equals(carCodeList.get(i).getCarCode())) {
                carCodeAdapter.setSelectPosition(i);
                break;
            }
        }
        carCodeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                carCodeAdapter.setSelectPosition(position);
                carCodePop.dismiss();
                tv_car_code.setText(carCodeList.get(position).getCarCode());
                consumerCarEntry = carCodeList.get(position);
                consumerCarTypeEntry = consumerCarEntry.getCarType();
                // An empty VIN clears the field, so a VIN from a car picked earlier does not stay
                // on screen.
                if(!TextUtils.isEmpty(consumerCarEntry.getVINCode())){
                    tv_vin.setText(consumerCarEntry.getVINCode());
                }else {
                    tv_vin.setText("");
                }
                if(!TextUtils.isEmpty(consumerCarEntry.getVINPhoto())){
                    Glide.with(NewAxckOrderActivity.this)
                            .load(Urls.BASE+consumerCarEntry.getVINPhoto())
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    iv_vin.setImageDrawable(resource);
                                }
                            });
                    // httpPath keeps the full photo address, built as Urls.BASE plus the stored
                    // relative path, for later viewing. It is set to null when the car has no
                    // photo, so the old photo is not shown.
                    httpPath = Urls.BASE+consumerCarEntry.getVINPhoto();
                }else {
                    iv_vin.setImageResource(R.mipmap.image_error);
                    httpPath = null;
                }
                if(consumerCarEntry.getCarType()!=null){
                    // The model text joins the non-empty parts in order: brand, model, year,
                    // displacement and driving mode. Each of the first four adds a trailing space.
                    // For example "A B 2015 1.6" gives "A B 2015 1.6 ", followed by the driving
                    // mode if there is one.
                    StringBuffer sf = new StringBuffer("");
                    // A fresh VIN is built for each pick, so fields left empty stay unset instead
                    // of carrying over from the previous car.
                    vin = new VIN();
                            if(!TextUtils.isEmpty(consumerCarEntry.getCarType().getBrand())){
                                sf.append(consumerCarEntry.getCarType().getBrand()+" ");
                                vin.setBrandName(consumerCarEntry.getCarType().getBrand());
                                vin.setBrand(consumerCarEntry.getCarType().getBrand());
                            }
                            if(!TextUtils.isEmpty(consumerCarEntry.getCarType().getModel())){
                                sf.append(consumerCarEntry.getCarType().getModel()+" ");
                                vin.setModel(consumerCarEntry.getCarType().getModel());
                                vin.setModelName(consumerCarEntry.getCarType().getModel());
                            }
                            if(!TextUtils.isEmpty(consumerCarEntry.getCarType().getYear())){
                                sf.append(consumerCarEntry.getCarType().getYear()+" ");
                                vin.setYear(consumerCarEntry.getCarType().getYear());
                                vin.setCarYear(consumerCarEntry.getCarType().getYear());
                            }

                            if(!TextUtils.isEmpty(consumerCarEntry.getCarType().getDisplacement())){
                                sf.append(consumerCarEntry.getCarType().getDisplacement()+" ");
                                vin.setDisplacement(consumerCarEntry.getCarType().getDisplacement());
                                vin.setCarDisplacement(consumerCarEntry.getCarType().getDisplacement());
                            }
                            if(!TextUtils.isEmpty(consumerCarEntry.getCarType().getDrivingMode())){
                                sf.append(consumerCarEntry.getCarType().getDrivingMode());
                                vin.setDrivingMode(consumerCarEntry.getCarType().getDrivingMode());
                            }
                            tv_car_model.setText(sf.toString());

                }else {
                    // A car with no type clears both vin and the model text.
                    vin = null;
                    tv_car_model.setText("");
                }
                calculateView();

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                carCodePop.dismiss();
            }
        });

        carCodePop = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT ,LinearLayout.LayoutParams.WRAP_CONTENT);
        carCodePop.setOutsideTouchable(true);
        // A background drawable is set together with setOutsideTouchable so that touching outside
        // the popup dismisses it.
        carCodePop.setBackgroundDrawable(new BitmapDrawable());
        carCodePop.setTouchable(true); // 设置popupwindow可点击
        carCodePop.setFocusable(true);
        // 设置窗口透明度
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        // The activity window is dimmed to half opacity while the popup is open. The dismiss
        // listener sets it back to 1, whether the popup closes by selection, cancel or an outside
        // touch.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        carCodePop.setAnimationStyle(R.style.mypopwindow_anim_style);
        carCodePop.showAtLocation(ll_buttom_menu, Gravity.BOTTOM, 0, 0);
        carCodePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

}
