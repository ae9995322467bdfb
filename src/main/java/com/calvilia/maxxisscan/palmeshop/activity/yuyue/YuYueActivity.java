/*
 * Shows one appointment's details and lets the user turn it into a reception order. onCreate reads
 * an int "intentCode" extra to pick the source. Code 1 loads a YuYueBean.ResultBean.DataBean from
 * the "YuYueBean" extra, and code 2 loads an ApptPageModel from "apptPageModel". Any other value,
 * including the default 0 when the extra is absent, fills nothing. Both load paths fill the same
 * views: car code, formatted time, remark, status badge, customer name, one inflated row per
 * content item, and a summed total. A tv_qkd click repackages the chosen source into an Appt and
 * hands it to CustomerCarReceptionOrderActivity.
 */
package com.calvilia.maxxisscan.palmeshop.activity.yuyue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Appt;
import com.calvilia.maxxisscan.palmeshop.bean.ApptPageModel;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.palmeshop.bean.YuYueBean;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class YuYueActivity extends Activity implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_khName;
    private TextView tv_cph;
    private TextView tv_yyTime;
    private TextView tv_fjxx;
    /**
     * Separator that is hidden together with tv_fjxx when the remark is null. The item loops
     * declare a local with the same name, so only the remark branches touch this field.
     */
    private View view;
    private TextView tv_money;
    private TextView tv_yhq;
    private LinearLayout ll_yhq;
    private ImageView iv_left;
    private TextView tv_qkd;
    private TextView tvb_hykh;
    private LinearLayout ll_hykh;
    private LinearLayout ll_yyContent;
    /**
     * Badge shown only when the loaded appointment's status equals 4, and hidden otherwise.
     */
    private static ImageView iv_yikaidan;
    private ScrollView yuyue_scrollView;
    /**
     * Source for intentCode 1. initView puts an empty bean here, which onCreate then replaces with
     * the extra.
     */
    private YuYueBean.ResultBean.DataBean dataBean;
    private List<YuYueBean.ResultBean.DataBean> dataList;
    /**
     * Source for intentCode 2. It stays null for any other code.
     */
    private ApptPageModel apptPageModel;
    /**
     * Kept for onClick, which uses it to pick the source object and the forwarded intentCode: 1
     * becomes 2, and 2 becomes 3.
     */
    private int intentCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.setStatusBarColor(getWindow(), this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuyue_information);
        // initView must run first for two reasons. It binds every view the data methods write to,
        // and it assigns a fresh dataBean, so reading the extra afterwards keeps the extra instead
        // of the empty bean.
        initView();
        Intent intent = getIntent();
        intentCode = intent.getIntExtra("intentCode", 0);
        if (intentCode == 1) {
            dataBean = (YuYueBean.ResultBean.DataBean) intent.getSerializableExtra("YuYueBean");
            initYuYueBeanData();
        } else if (intentCode == 2) {
            apptPageModel = (ApptPageModel) intent.getSerializableExtra("apptPageModel");
            initApptPageModelData();
        }
    }

    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_khName = (TextView) findViewById(R.id.tv_khName);
        tv_cph = (TextView) findViewById(R.id.tv_cph);
        tv_yyTime = (TextView) findViewById(R.id.tv_time);
        tv_fjxx = (TextView) findViewById(R.id.tv_fujiaxinxi);
        view = findViewById(R.id.view);
        tv_money = (TextView) findViewById(R.id.tv_zje);
        tv_yhq = (TextView) findViewById(R.id.tv_yhq);
        ll_yhq = (LinearLayout) findViewById(R.id.ll_yhq);
        // The coupon row and the member-card row start hidden, and nothing in this class shows
        // them again.
        ll_yhq.setVisibility(View.GONE);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_qkd = (TextView) findViewById(R.id.tv_qkd);
        tv_qkd.setOnClickListener(this);
        tvb_hykh = (TextView) findViewById(R.id.tv_hykh);
        ll_hykh = (LinearLayout) findViewById(R.id.ll_hykh);
        ll_hykh.setVisibility(View.GONE);
        ll_yyContent = (LinearLayout) findViewById(R.id.ll_yyContent);
        iv_yikaidan = (ImageView) findViewById(R.id.iv_yikaidan);
        yuyue_scrollView = (ScrollView) findViewById(R.id.yuyue_scrollView);
        dataBean = new YuYueBean.ResultBean.DataBean();
        dataList = new ArrayList<YuYueBean.ResultBean.DataBean>();
    }

    /**
     * Fills the screen from dataBean. It needs dataBean to hold the extra and every view to be
     * bound by initView.
     */
    public void initYuYueBeanData() {
        tv_title.setText(dataBean.getCarCode());
        tv_yyTime.setText(Utils.getDate(dataBean.getApptTime(), "yyyy-MM-dd HH:mm"));
        tv_cph.setText(dataBean.getCarCode());
        // Only a null remark hides the remark text and its separator; an empty string keeps both
        // visible.
        if (dataBean.getRemark() != null) {
            tv_fjxx.setText(dataBean.getRemark());
        } else {
            tv_fjxx.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
        //判断是否开单
        if (dataBean.getStatus() == 4) {
            iv_yikaidan.setVisibility(View.VISIBLE);
        } else {
            iv_yikaidan.setVisibility(View.GONE);
        }
        tv_khName.setText(dataBean.getConsumerName());
        // Each content item becomes one inflated yuyue_content_item row appended to ll_yyContent,
        // and its price is added to the total. Example: prices 120.0 and 35.5 give rows "
        // ￥120.0" and "    ￥35.5" and a total of "￥155.5". A non-null empty list leaves
        // ll_yyContent visible with no rows and shows "￥0.0". A null list hides ll_yyContent and
        // shows the same total.
        if (dataBean.getContent() != null) {
            List<Double> priceList = new ArrayList<>();
            Double price = 0.0;
            //加载项目和价格
            for (int i = 0; i < dataBean.getContent().size(); i++) {
                // This local view shadows the separator field inside the loop body.
                View view = LayoutInflater.from(this).inflate(R.layout.yuyue_content_item, null);
                TextView tv_content_name = (TextView) view.findViewById(R.id.tv_content_name);
                tv_content_name.setText(dataBean.getContent().get(i).getProductName());
                tv_content_name.setTextSize(16);
                TextView tv_content_price = (TextView) view.findViewById(R.id.tv_content_price);
                tv_content_price.setText("    ￥" + dataBean.getContent().get(i).getPrice());
                tv_content_price.setTextSize(16);
                ll_yyContent.addView(view);
                priceList.add(dataBean.getContent().get(i).getPrice());
            }
            // Adds the collected prices starting from 0.0, and the total prints with Java's
            // default double text, for example "155.5".
            for (int j = 0; j < priceList.size(); j++) {
                price += priceList.get(j);
            }
            tv_money.setText("￥" + price);
        } else {
            ll_yyContent.setVisibility(View.GONE);
            tv_money.setText("￥0.0");
        }
    }

    /**
     * Does the same fill as initYuYueBeanData, but from apptPageModel. Here the status is a String
     * that is parsed to an int before it is compared with 4.
     */
    private void initApptPageModelData() {
        tv_title.setText(apptPageModel.getCarCode());
        tv_yyTime.setText(Utils.getDate(apptPageModel.getApptTime(), "yyyy-MM-dd HH:mm"));
        tv_cph.setText(apptPageModel.getCarCode());
        if (apptPageModel.getRemark() != null) {
            tv_fjxx.setText(apptPageModel.getRemark());
        } else {
            tv_fjxx.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
        //判断是否开单
        if (Integer.parseInt(apptPageModel.getStatus()) == 4) {
            iv_yikaidan.setVisibility(View.VISIBLE);
        } else {
            iv_yikaidan.setVisibility(View.GONE);
        }
        tv_khName.setText(apptPageModel.getConsumerName());
        //加载项目和价格
        if (apptPageModel.getContent() != null) {
            List<Double> priceList = new ArrayList<>();
            Double price = 0.0;
            for (int i = 0; i < apptPageModel.getContent().size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.yuyue_content_item, null);
                TextView tv_content_name = (TextView) view.findViewById(R.id.tv_content_name);
                tv_content_name.setText(apptPageModel.getContent().get(i).getProductName());
                tv_content_name.setTextSize(16);
                TextView tv_content_price = (TextView) view.findViewById(R.id.tv_content_price);
                tv_content_price.setText("    ￥" + apptPageModel.getContent().get(i).getPrice());
                tv_content_price.setTextSize(16);
                ll_yyContent.addView(view);
                priceList.add(apptPageModel.getContent().get(i).getPrice());
            }
            for (int j = 0; j < priceList.size(); j++) {
                price += priceList.get(j);
            }
            tv_money.setText("￥" + price);
        } else {
            ll_yyContent.setVisibility(View.GONE);
            tv_money.setText("￥0.0");
        }
    }

    /**
     * iv_left closes the screen. tv_qkd builds an Appt from whichever source intentCode selected
     * and opens CustomerCarReceptionOrderActivity with type 5.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_qkd:
                Intent intent = new Intent(this, CustomerCarReceptionOrderActivity.class);
                intent.putExtra("type", 5);
                Appt appt = new Appt();
                // For intentCode 1, the numeric ids become Strings by concatenation, and the next
                // screen is told intentCode 2.
                if (intentCode == 1) {
                    appt.setAPPTID(dataBean.getApptId() + "");
                    appt.setCustomerID(dataBean.getConsumerId() + "");
                    List<ProdItemModel> prodItemModelServices = new ArrayList<>();
                    List<ProdItemModel> prodItemModelParts = new ArrayList<>();
                    // Null content leaves both item lists empty, as in the display code.
                    for (int i = 0; dataBean.getContent() != null && i < dataBean.getContent().size(); i++) {
                        YuYueBean.ResultBean.DataBean.ContentBean contentBean = dataBean.getContent().get(i);
                        ProdItemModel prodItemModel = new ProdItemModel();
                        // The same item id goes into both setProdItemId and setProdItemID. The
                        // price goes in as its String form through both setActualUnitPrice and
                        // setPrice.
                        prodItemModel.setProdItemId(contentBean.getProdItemId());
                        prodItemModel.setProdItemID(contentBean.getProdItemId());
                        prodItemModel.setProdItemName(contentBean.getProductName());
                        prodItemModel.setActualUnitPrice(contentBean.getPrice() + "");
                        prodItemModel.setProductName(contentBean.getProductName());
                        prodItemModel.setProdType(contentBean.getProdItemType());
                        prodItemModel.setPrice(contentBean.getPrice() + "");
                        // Items whose type equals this literal go to the service list
                        // (setServList); every other type goes to the parts list
                        // (setProductItemList).
                        if (contentBean.getProdItemType().equals("服务")) {
                            prodItemModelServices.add(prodItemModel);
                        } else {
                            prodItemModelParts.add(prodItemModel);
                        }
                    }
                    appt.setProductItemList(prodItemModelParts);
                    appt.setServList(prodItemModelServices);
                    appt.setCarCode(dataBean.getCarCode());
                    intent.putExtra("intentCode", 2);
                } else if (intentCode == 2) {
                    appt.setAPPTID(apptPageModel.getApptId() + "");
                    appt.setCustomerID(apptPageModel.getConsumerId());
                    List<ProdItemModel> prodItemModelServices = new ArrayList<>();
                    List<ProdItemModel> prodItemModelParts = new ArrayList<>();
                    // The null check in the loop condition matches the one in the branch above, so
                    // null content sends two empty lists.
                    for (int i = 0; apptPageModel.getContent() != null && i < apptPageModel.getContent().size(); i++) {
                        ApptPageModel.ContentBean contentBean = apptPageModel.getContent().get(i);
                        ProdItemModel prodItemModel = new ProdItemModel();
                        prodItemModel.setProdItemId(contentBean.getProdItemId());
                        prodItemModel.setProdItemID(contentBean.getProdItemId());
                        prodItemModel.setProdItemName(contentBean.getProductName());
                        prodItemModel.setProductName(contentBean.getProductName());
                        prodItemModel.setActualUnitPrice(contentBean.getPrice() + "");
                        prodItemModel.setProdType(contentBean.getProdItemType());
                        prodItemModel.setPrice(contentBean.getPrice() + "");
                        if (contentBean.getProdItemType().equals("服务")) {
                            prodItemModelServices.add(prodItemModel);
                        } else {
                            prodItemModelParts.add(prodItemModel);
                        }
                    }
                    appt.setProductItemList(prodItemModelParts);
                    appt.setServList(prodItemModelServices);
                    appt.setCarCode(apptPageModel.getCarCode());
                    intent.putExtra("intentCode", 3);
                }
                // With any intentCode other than 1 or 2, the Appt stays empty and no intentCode
                // extra is added.
                intent.putExtra("appt", appt);
                startActivity(intent);
                // Calling finish() after startActivity removes this screen, so going back from the
                // order screen skips it.
                finish();
                break;
        }
    }
}
