/*
 * Shows one shop-inspection cycle and lets the user photograph its check items and submit the
 * photos. onCreate reads the cycle id, status, audit result, cycle time and activity id from the
 * launching Intent, builds the list adapter over the shared dataList, then posts to the detail
 * endpoint. On success the parsed model drives setDataView and refills dataList in place. Item
 * taps open either a full-screen image dialog or the camera screen for a result, recording
 * currentPosition first. onActivityResult stores the returned image under that position in
 * hashMap, and the upload view posts all of hashMap's entries and finishes the screen on success.
 */
package com.calvilia.maxxisscan.activity.shop_inspection;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.activity.shop_inspection.adapter.ShopInspectionDetailAdapter;
import com.calvilia.maxxisscan.activity.vouchers.VouchersActivity;
import com.calvilia.maxxisscan.entity.InspectionEntity;
import com.calvilia.maxxisscan.entity.InspectionIvEntity;
import com.calvilia.maxxisscan.entity.ShopInspectionCycleListModel;
import com.calvilia.maxxisscan.entity.ShopInspectionCycleModel;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopInspectionDetailActivity extends BaseActivity {

    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.iv_result)
    ImageView iv_result;
    @BindView(R.id.ll_top_content)
    LinearLayout ll_top_content;
    @BindView(R.id.tv_comments)
    TextView tv_comments;
    @BindView(R.id.ll_comments)
    LinearLayout ll_comments;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.tv_upload)
    TextView tv_upload;
    @BindView(R.id.tv_no_reward)
    TextView tv_no_reward;
    @BindView(R.id.tv_reward)
    TextView tv_reward;
    @BindView(R.id.ll_reward)
    LinearLayout ll_reward;
    @BindView(R.id.ll_reward_content)
    LinearLayout ll_reward_content;
    @BindView(R.id.tv_total_tire_number)
    TextView tv_total_tire_number;


    /**
     * Rows shown by the adapter, which holds this same list instance, so it is cleared and
     * refilled in place and never reassigned.
     */
    List<ShopInspectionCycleListModel> dataList;
    ShopInspectionDetailAdapter shopInspectionDetailAdapter;
    String CycleId;
    /**
     * Status extra, 0 if absent. The value 1 switches every step to first-capture mode: any row
     * opens the camera, new images get image id 0, the action type is 1, and every row needs a
     * photo before upload.
     */
    int Status;
    /**
     * Audit result extra, 0 if absent; setDataView reads it only when Status is not 1, where 1 to
     * 4 each pick a header layout.
     */
    int AuditResult;
    String CycleTime;
    String ActivitieId;
    /**
     * Parsed detail response; null until it arrives, which the reward click guards against.
     */
    ShopInspectionCycleModel shopInspectionCycleModel;
    /**
     * Loading dialog for submission, created on first use and reused for later uploads.
     */
    Dialog dialog;
    /**
     * Captured images keyed by row position; a retake for a position updates the existing entry,
     * so each row has at most one entry.
     */
    HashMap<Integer, InspectionIvEntity> hashMap;
    /**
     * Row whose camera request is pending; onActivityResult applies the returned image to this
     * index.
     */
    int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_inspection_detail);
        ButterKnife.bind(this);
        // Extras are read before init because the adapter is constructed with Status and
        // AuditResult.
        CycleId = getIntent().getStringExtra("CycleId");
        Status = getIntent().getIntExtra("Status", 0);
        AuditResult = getIntent().getIntExtra("AuditResult", 0);
        CycleTime = getIntent().getStringExtra("CycleTime");
        ActivitieId = getIntent().getStringExtra("ActivitieId");
        initBaseViews();
        init();
        // The fetch runs after init, so dataList and the adapter exist when the response fills
        // them.
        GetShopInspectionDetail();
    }

    private void init() {
        setTitle("店检详情");
        hashMap = new HashMap<>();
        dataList = new ArrayList<>();
        shopInspectionDetailAdapter = new ShopInspectionDetailAdapter(this, dataList, Status, AuditResult);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(shopInspectionDetailAdapter);
        shopInspectionDetailAdapter.setOnClickListener(new ShopInspectionDetailAdapter.OnClickListener() {
            @Override
            public void OnClickSample(int position) {
                // Sample taps show the row's project image, or a toast if it has none.
                showDialog(dataList.get(position).getProjectImg());
            }

            @Override
            public void OnClickUpload(int position, RelativeLayout ll_photo, ImageView iv_default, ImageView iv_photo) {
                // With Status 1 every row opens the camera; otherwise only rows whose project
                // status is 3 open it, and other rows show their current image.
                if (Status == 1) {
                    // currentPosition must be set before launching, since the result handler uses
                    // it to find the row.
                    currentPosition = position;
                    Intent intent = new Intent(ShopInspectionDetailActivity.this, CameraFullScreenActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    if (dataList.get(position).getProjectStatus() == 3) {
                        currentPosition = position;
                        Intent intent = new Intent(ShopInspectionDetailActivity.this, CameraFullScreenActivity.class);
                        startActivityForResult(intent, 1);
                    } else {
                        showDialog(dataList.get(position).getImg());
                    }
                }
            }

            @Override
            public void OnClickAgainUpload(int position, RelativeLayout ll_photo, ImageView iv_default, ImageView iv_photo) {
                // Retaking opens the camera without checking Status or the row's project status.
                currentPosition = position;
                Intent intent = new Intent(ShopInspectionDetailActivity.this, CameraFullScreenActivity.class);
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * APP_选择样图、图片查看
     */
    private void showDialog(String imageUrl) {
        // A null or empty URL shows a toast instead of a dialog.
        if (TextUtils.isEmpty(imageUrl)) {
            ToastUtil.show("暂无图片");
        } else {
            final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(ShopInspectionDetailActivity.this, R.style.tch_style)).create();
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(false);
            // Window changes come after show(), because AlertDialog builds its own content on
            // first show and would replace a view set earlier.
            alertDialog.show();
            Window win = alertDialog.getWindow();
            // Zero decor padding plus MATCH_PARENT width and height make the dialog fill the
            // screen.
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
            final View view = LayoutInflater.from(ShopInspectionDetailActivity.this).inflate(R.layout.dialog_full_screnn_img, null);
            final ImageView iv_content = view.findViewById(R.id.iv_content);
            final ImageView iv_close = view.findViewById(R.id.iv_close);
            final LinearLayout ll_content = view.findViewById(R.id.ll_content);

            // Glide loads asynchronously, so the dialog appears first and the drawable is set when
            // it arrives.
            Glide.with(ShopInspectionDetailActivity.this).load(imageUrl).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    iv_content.setImageDrawable(resource);
                }
            });
            // The close icon, the image and the surrounding layout all dismiss; outside touches do
            // not, though back still cancels.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            iv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            win.setContentView(view);
        }
    }

    /**
     * Fills the header texts, then picks the visible sections. Status 1 hides the result header
     * and comments and shows the upload button. Otherwise AuditResult 1, 2 and 3 show the header
     * with different result images, show either the coupon section or the no-reward text depending
     * on whether a coupon number exists, and show comments only when non-empty. AuditResult 4
     * hides the header and comments and shows upload. Any other value leaves the layout's default
     * visibility.
     */
    private void setDataView() {
        tv_time.setText(Utils.getDate(shopInspectionCycleModel.getLastUpdateTime(), "yyyy-MM-dd"));
        // Concatenating an empty string makes the score a String, so setText shows the number
        // rather than treating it as a resource id.
        tv_score.setText(Utils.getIntZero(shopInspectionCycleModel.getScore()) + "");
        tv_reward.setText(shopInspectionCycleModel.getCouponName());
        tv_total_tire_number.setText(shopInspectionCycleModel.getTotalTireCount());

        switch (Status) {
            case 1:
                ll_top_content.setVisibility(View.GONE);
                ll_comments.setVisibility(View.GONE);
                tv_upload.setVisibility(View.VISIBLE);
                break;
            default:
                switch (AuditResult) {
                    case 1:
                        ll_top_content.setVisibility(View.VISIBLE);
                        tv_upload.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(shopInspectionCycleModel.getCouponNum())) {
                            tv_no_reward.setVisibility(View.VISIBLE);
                            ll_reward_content.setVisibility(View.GONE);
                        } else {
                            tv_no_reward.setVisibility(View.GONE);
                            ll_reward_content.setVisibility(View.VISIBLE);
                        }
                        iv_result.setImageResource(R.mipmap.unqualified);
                        // The comments section is only ever made visible here, so with an empty
                        // comment it keeps whatever visibility it already had.
                        if (!TextUtils.isEmpty(shopInspectionCycleModel.getComment())) {
                            ll_comments.setVisibility(View.VISIBLE);
                            tv_comments.setText(shopInspectionCycleModel.getComment());
                        }

                        break;
                    case 2:
                        ll_top_content.setVisibility(View.VISIBLE);
                        tv_upload.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(shopInspectionCycleModel.getCouponNum())) {
                            tv_no_reward.setVisibility(View.VISIBLE);
                            ll_reward_content.setVisibility(View.GONE);
                        } else {
                            tv_no_reward.setVisibility(View.GONE);
                            ll_reward_content.setVisibility(View.VISIBLE);
                        }
                        iv_result.setImageResource(R.mipmap.to_audit);
                        if (!TextUtils.isEmpty(shopInspectionCycleModel.getComment())) {
                            ll_comments.setVisibility(View.VISIBLE);
                            tv_comments.setText(shopInspectionCycleModel.getComment());
                        }
                        break;
                    case 3:
                        ll_top_content.setVisibility(View.VISIBLE);
                        tv_upload.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(shopInspectionCycleModel.getCouponNum())) {
                            tv_no_reward.setVisibility(View.VISIBLE);
                            ll_reward_content.setVisibility(View.GONE);
                        } else {
                            tv_no_reward.setVisibility(View.GONE);
                            ll_reward_content.setVisibility(View.VISIBLE);
                        }
                        iv_result.setImageResource(R.mipmap.qualified);
                        if (!TextUtils.isEmpty(shopInspectionCycleModel.getComment())) {
                            ll_comments.setVisibility(View.VISIBLE);
                            tv_comments.setText(shopInspectionCycleModel.getComment());
                        }
                        break;
                    case 4:
                        // Value 4 leaves iv_result and the reward views untouched, since the
                        // header is hidden.
                        ll_comments.setVisibility(View.GONE);
                        ll_top_content.setVisibility(View.GONE);
                        tv_upload.setVisibility(View.VISIBLE);
                        break;
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result data, whatever the request or result code, counts as a capture for
        // currentPosition.
        if (data != null) {
            String path = data.getStringExtra("savePath");
            String code = data.getStringExtra("code");
            // The local save path goes to the row for preview, while the code extra is what gets
            // submitted.
            dataList.get(currentPosition).setcImg(path);
            shopInspectionDetailAdapter.notifyDataSetChanged();
            if (hashMap.containsKey(currentPosition)) {//重拍
                // Only the image changes on a retake; the image id and project id from the first
                // capture stay.
                hashMap.get(currentPosition).setImg(code);
            } else {
                InspectionIvEntity inspectionIvEntity = new InspectionIvEntity();
                inspectionIvEntity.setImg(code);
                // In first-capture mode new images carry image id 0; otherwise they carry the
                // row's existing image id.
                if (Status == 1) {
                    inspectionIvEntity.setImgId(0);
                } else {
                    inspectionIvEntity.setImgId(dataList.get(currentPosition).getImgId());
                }
                inspectionIvEntity.setProjectID(dataList.get(currentPosition).getProjectID());
                hashMap.put(currentPosition, inspectionIvEntity);
            }
            // The upload button is enabled and restyled once any capture has arrived.
            tv_upload.setEnabled(true);
            tv_upload.setBackgroundResource(R.drawable.orange_button);
        }
    }

    @OnClick({R.id.ll_reward, R.id.tv_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_reward:
                // Vouchers open only after the detail has loaded and a coupon number exists; the
                // coupon number, type 2 and the coupon status are passed along.
                if (shopInspectionCycleModel != null && !TextUtils.isEmpty(shopInspectionCycleModel.getCouponNum())) {
                    Intent intent = new Intent(ShopInspectionDetailActivity.this, VouchersActivity.class);
                    intent.putExtra("keyWords", shopInspectionCycleModel.getCouponNum());
                    intent.putExtra("type", 2);
                    intent.putExtra("MdStatus", shopInspectionCycleModel.getCouponStatus());
                    startActivity(intent);
                }
                break;
            case R.id.tv_upload:
                // With Status 1 every row must have a capture: with 3 rows and 2 entries in
                // hashMap a toast appears. Otherwise submission goes ahead whatever the count.
                if (Status == 1 && hashMap.size() != dataList.size()) {
                    ToastUtil.show("请拍照上传所有图片");
                } else {
                    SetShopInspectionCycle();
                }
                break;
        }
    }




    /**
     * 获取店检周期详情
     */
    private void GetShopInspectionDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("CycleId", CycleId);
        // CycleStr is CycleTime reformatted to year-month, whereas SetShopInspectionCycle sends
        // CycleTime unchanged.
        map.put("CycleStr", Utils.getDate(CycleTime, "yyyy-MM"));
        map.put("ActivityID", ActivitieId);
        MLog.i("店检周期详情：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                MLog.i("店检周期详情：", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Result is parsed with the inherited gson; a null model leaves the screen
                        // as it is.
                        shopInspectionCycleModel = gson.fromJson(jsonObject.getString("Result"), new TypeToken<ShopInspectionCycleModel>() {
                        }.getType());
                        if (shopInspectionCycleModel != null) {
                            setDataView();
                            dataList.clear();
                            // A null or empty image list leaves dataList empty after the clear, so
                            // the adapter shows no rows.
                            if (shopInspectionCycleModel.getSubShopInspectionImg()!=null&&shopInspectionCycleModel.getSubShopInspectionImg().size()>0){
                                dataList.addAll(shopInspectionCycleModel.getSubShopInspectionImg());
                            }
                            shopInspectionDetailAdapter.notifyDataSetChanged();

                        }
                    } else {
                        // A failed result sends the server message to the inherited handler as
                        // what 2001.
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
                // Only a 401 response is forwarded, as message 1001; other errors are dropped.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                }
            }

        };
        // Without a network no request is sent, and the screen keeps its initial state.
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestPost(Urls.GetShopInspectionDetail, map, ncbv);
        }
    }

    /**
     * 初次提交图片和审核不通过提交图片
     */
    private void SetShopInspectionCycle() {
        InspectionEntity inspectionEntity = new InspectionEntity();
        inspectionEntity.setCycleId(CycleId);
        inspectionEntity.setCycleStr(CycleTime);
        inspectionEntity.setActivityID(ActivitieId);
        // The action type follows Status: 1 in first-capture mode, 2 for every other status.
        if (Status == 1) {
            inspectionEntity.setActionType(1);
        } else {
            inspectionEntity.setActionType(2);
        }
        List<InspectionIvEntity> InspectionList = new ArrayList<>();
        // Entries are gathered in HashMap iteration order, which need not match row order.
        Set<Integer> keySet = hashMap.keySet();
        Iterator<Integer> iter = keySet.iterator();
        while (iter.hasNext()) {
            int key = iter.next();
            InspectionList.add(hashMap.get(key));
        }
        inspectionEntity.setInspectionList(InspectionList);
        JSONObject jsonObject = null;
        try {
            // The entity goes through gson and is reparsed into a JSONObject; on a parse failure
            // the trace is printed and jsonObject stays null.
            jsonObject = new JSONObject(gson.toJson(inspectionEntity));
            MLog.i("参与周期活动：", jsonObject.toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MLog.i("volleyError：", volleyError.toString());
                // Both callbacks dismiss the loading dialog first, checking for null because it is
                // created only when a request is sent.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                MLog.i("参与周期活动：", jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show("上传成功");
                        // Result code 1 with an empty Intent is handed back to the caller before
                        // the screen closes.
                        setResult(1, new Intent());
                        finish();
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
        };

        if (Utils.isNetworkAvailable(this)) {
            // The dialog is built lazily, then shown just before the request goes out.
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_save));
            }
            dialog.show();
            HttpVolley.volleStringRequestPostJson(Urls.SetShopInspectionCycle, jsonObject, lj);
        }
    }
}
