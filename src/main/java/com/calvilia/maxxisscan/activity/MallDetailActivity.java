/*
 * Shows one product passed in through the Intent, lets the user pick a quantity, and then either
 * adds it to the shopping cart over the network or opens order confirmation with it. onCreate
 * binds the views, then init fills the text, the price total, the promotional labels and an image
 * carousel from the Product. Click handling changes the quantity shown in tv_number. That text is
 * the single source for the total, the cart request and the order. Network callbacks report back
 * through the handler field, which shows server messages or, on HTTP 401, calls Utils.showBuilder.
 */
package com.calvilia.maxxisscan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.adapter.MainViewPagerAdatper;
import com.calvilia.maxxisscan.adapter.MallItemAdapter;
import com.calvilia.maxxisscan.entity.Product;
import com.calvilia.maxxisscan.entity.ProductExtra;
import com.calvilia.maxxisscan.entity.ShoppinCart;
import com.calvilia.maxxisscan.entity.ShoppinCartModel;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MallDetailActivity extends BaseActivity {
    /**
     * Set to the most recent instance in onCreate so other code can reach the activity statically;
     * it is not cleared in onDestroy.
     */
    public static MallDetailActivity mallDetailActivity;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.ll_main_pointgroup)
    LinearLayout ll_main_pointgroup;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_xgsl)
    TextView tv_xgsl;
    @BindView(R.id.iv_sub)
    ImageView iv_sub;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.tv_hw)
    TextView tv_hw;
    @BindView(R.id.tv_yc)
    TextView tv_yc;
    @BindView(R.id.tv_heji)
    TextView tv_heji;
    @BindView(R.id.tv_jrgwc)
    TextView tv_jrgwc;
    @BindView(R.id.tv_qrqg)
    TextView tv_qrqg;
    @BindView(R.id.rcv_mall_item_label)
    RecyclerView rcv_mall_item_label;
    @BindView(R.id.ll_mall_item_label)
    LinearLayout ll_mall_item_label;
    Product product;
    List<String> advertisementList;
    Gson gson;
    /**
     * Loading dialog created in AddShoppingCart only when the request is actually sent; both
     * request callbacks dismiss it.
     */
    Dialog addDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_detail);
        ButterKnife.bind(this);
        mallDetailActivity = this;
        gson = new Gson();
        initBaseViews();
        init();
    }

    private void init() {
        setTitle("商品详情");
        // Callers must put a Product under "Product", because every line below dereferences it.
        product = (Product) getIntent().getSerializableExtra("Product");
        tv_name.setText(product.getProductName());
        tv_price.setText("￥" + Utils.doubleTwo(product.getActPrice()));
        // A restriction of 0 means no limit, so tv_xgsl keeps its layout text; the same 0 test
        // gates the quantity cap in onViewClicked.
        if (product.getRestrictionNum() != 0) {
            tv_xgsl.setText(product.getRestrictionNum() + "");
        }
        tv_hw.setText(product.getTreadPattern());
        tv_yc.setText(product.getTireSize());
        // Computes the first total from whatever quantity tv_number holds at this point.
        totalPrice();
        // A hit is reported only for products tied to an activity id; its result is only logged.
        if (!TextUtils.isEmpty(product.getActId())) {
            AddActIdHit(product.getActId());
        }
        //轮播图
        advertisementList = product.getDetailImgList();
        if (advertisementList != null && advertisementList.size() > 0) {
            initviewPager();
        }
        //商品标签
        if (product.isAnXinMaYuanMark() || product.isCouponMark() || product.isIntegralMark() || product.isMaYuanMark()) {
            ll_mall_item_label.setVisibility(View.VISIBLE);
            List<String> itemList = new ArrayList<>();
            if (product.isAnXinMaYuanMark()) {
                itemList.add("安心跑玛元");
            }
            if (product.isCouponMark()) {
                // The coupon amount goes through Utils.getInt before it is inserted into the label
                // text.
                itemList.add("送" + Utils.getInt(product.getDeAmount()) + "元优惠券");
            }
            if (product.isIntegralMark()) {
                itemList.add("入库积分");
            }
            if (product.isMaYuanMark()) {
                itemList.add("入库玛元");
            }
            // Four columns, with vertical scrolling turned off so the label grid does not scroll
            // on its own inside the page.
            rcv_mall_item_label.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
           MallItemAdapter mallItemAdapter=new MallItemAdapter(this,itemList);
            rcv_mall_item_label.setAdapter(mallItemAdapter);
        }else {
            ll_mall_item_label.setVisibility(View.GONE);
        }
    }

    /**
     * Total is actPrice times the quantity in tv_number, e.g. 99.5 × 3 = 298.5, formatted through
     * Utils.doubleTwo with a "￥" prefix; it must be called after every change to tv_number.
     */
    private void totalPrice() {
        double price=0.00;
        price=Utils.getDouble(product.getActPrice())*Utils.getInt(tv_number.getText().toString());
        tv_heji.setText("￥" + Utils.doubleTwo(price));
    }

    @OnClick({R.id.iv_sub, R.id.iv_add, R.id.tv_jrgwc, R.id.tv_qrqg})
    public void onViewClicked(View view) {
        // Parsed before the switch on every click, so tv_number must always hold a plain integer
        // string, or Integer.parseInt throws.
        String numberText=tv_number.getText().toString();
        int numberInt=Integer.parseInt(numberText);
        switch (view.getId()) {
             case R.id.tv_jrgwc:
                 AddShoppingCart();
                break;
            case R.id.iv_sub:
                // Quantity never goes below 1; at 1 the click is ignored.
                if(numberInt>1){
                    numberInt--;
                    tv_number.setText(numberInt+"");
                    totalPrice();
                }
                break;
            case R.id.iv_add:
                // There are two independent caps: when actTotal is positive the quantity may not
                // pass actSaleNum, and when restrictionNum is nonzero it may not pass that. For
                // example, with restrictionNum 2 and quantity 2 the method returns before
                // incrementing, so the display and the total stay unchanged.
                if(product.getActTotal()>0){
                    if(numberInt>=product.getActSaleNum()){
                        return;
                    }
                }
                if(product.getRestrictionNum()!=0){
                    if(numberInt>=product.getRestrictionNum()){
                        return;
                    }
                }
                numberInt++;
                tv_number.setText(numberInt+"");
                totalPrice();
                break;
                case R.id.tv_qrqg:
                    ProductExtra productExtra=new ProductExtra();
                    ArrayList<Product> objects=new ArrayList<>();
                    // The chosen quantity is written into the Product object itself, which is then
                    // wrapped as a one-item list in ProductExtra for ConfirmOrderActivity.
                    product.setNum(numberInt);
                    objects.add(product);
                    productExtra.list=objects;
                    Intent intent=new Intent(this,ConfirmOrderActivity.class);
                    intent.putExtra("ProductExtra",productExtra);
                    startActivity(intent);
                    break;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread creating the activity, the main
     * thread, so toasts and dialogs triggered from callbacks run there.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 2001 carries a server message in obj; an empty message falls back to the generic
                // network-error toast.
                case 2001:// 处理自己的业务逻辑
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(MallDetailActivity.this, msgStr);
                    } else
                        ToastUtil.showNetworkError(MallDetailActivity.this);
                    break;
                // 1001 is sent by the error callbacks in this class on HTTP 401.
                case 1001://token超时，重新登录
                    Utils.showBuilder(null,MallDetailActivity.this);
                    break;
            }
        }
    };

    private void AddActIdHit(String ActId) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                MLog.i("增加活动热度:" + response);
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());

                // networkResponse is null for errors without an HTTP reply, such as timeouts,
                // hence the check before reading the status.
                if (error.networkResponse!=null&&error.networkResponse.statusCode == 401)
                    handler.sendEmptyMessage(1001);//token超时

            }
        };
        // Without connectivity the hit is skipped; nothing is queued or retried.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.AddActIdHit;
            // The id is appended inside literal braces, e.g. id "A1" gives Urls.AddActIdHit +
            // "ActId={A1}".
            path += "ActId={" + ActId + "}";
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    private void AddShoppingCart() {
        // Builds a one-item cart from the product id, the raw tv_number text as quantity, and the
        // activity id only when it is non-empty.
        ArrayList<ShoppinCartModel> list=new ArrayList<>();
        ShoppinCartModel shoppinCartModel=new ShoppinCartModel();
        shoppinCartModel.setProductId(product.getProductId());
        shoppinCartModel.setNum(tv_number.getText().toString());
        if(!TextUtils.isEmpty(product.getActId()))
            shoppinCartModel.setActId(product.getActId());
        list.add(shoppinCartModel);
        ShoppinCart shoppinCart=new ShoppinCart();
        shoppinCart.setList(list);
        JSONObject jsonObject = null;
        try {
            // Gson serializes the ShoppinCart, and the string is parsed again into a JSONObject
            // because the POST helper takes a JSONObject.
            jsonObject = new JSONObject(gson.toJson(shoppinCart));
            MLog.i("加入购物车：",jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                addDialog.dismiss();

                MLog.i("volleyError：", volleyError.toString());
                if (volleyError.networkResponse!=null&&volleyError.networkResponse.statusCode == 401)
                    handler.sendEmptyMessage(1001);//token超时
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                addDialog.dismiss();

                MLog.i("创建订单：",jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    // There are three outcomes: Success and Result both true show a confirmation
                    // toast, and Success true with Result false shows the server Message directly.
                    // Success false routes Message through handler code 2001. A missing key throws
                    // JSONException, which is only printed.
                    if (status) {
                        boolean result=jsonObject.getBoolean("Result");
                        if(result){
                            ToastUtil.show(MallDetailActivity.this,"已成功添加购物车");
                        }else {
                            ToastUtil.show(MallDetailActivity.this,jsonObject.getString("Message"));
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
        };
        // The dialog is created and shown only on this path, the same path that sends the request,
        // so a callback never runs without a dialog to dismiss.
        if (Utils.isNetworkAvailable(this)) {
            addDialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            addDialog.show();
            HttpVolley.volleStringRequestPostJson(Urls.AddShoppingCart, jsonObject, lj);
        }
    }

    /**
     * 初始化轮播图数据
     */
    private void initviewPager() {
        // One indicator dot per image; only the first starts selected, matching the listener's
        // lastPosition, which starts at 0.
        for (int i = 0; i < advertisementList.size(); i++) {
            //代表点的图片
            ImageView pointImage = new ImageView(this);
            pointImage.setImageResource(R.drawable.main_pointgroup_selector);
            //布局参数，单位是像素
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(13, 13);
            if (i > 0) {
                params.leftMargin = 5;
                pointImage.setSelected(false);
            } else {
                pointImage.setSelected(true);
            }
            pointImage.setLayoutParams(params);
            ll_main_pointgroup.addView(pointImage);
        }

        MainViewPagerAdatper adatper = new MainViewPagerAdatper(advertisementList, this);
        viewPager.setAdapter(adatper);
        // Keeps up to three pages on each side of the current one attached.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int lastPosition;//记录上一次的位置

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The modulo maps the adapter position onto a dot index, e.g. with 3 images
                // position 4 lights dot 1.
                position = position % advertisementList.size();
                ll_main_pointgroup.getChildAt(position).setSelected(true);//把当前位置对应的指引点设为选中
                ll_main_pointgroup.getChildAt(lastPosition).setSelected(false);//取消上一个点的选中
                lastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Auto-advance runs only with at least two images; every 5000 ms it moves one page forward
        // and jumps back to 0 from the adapter's last item.
        if (advertisementList.size() > 1) {
            handlerviewPager = new Handler();
            handlerviewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //需要切换的条目
                    int currentPosition = viewPager.getCurrentItem();
                    if (currentPosition == viewPager.getAdapter().getCount() - 1) {
                        viewPager.setCurrentItem(0);
                    } else {
                        viewPager.setCurrentItem(currentPosition + 1);
                    }
                    // Reposts itself until the activity is destroyed.
                    handlerviewPager.postDelayed(this, 5000);
                }
            }, 5000);
        }
    }

    /**
     * Stays null unless initviewPager started auto-advance, which onDestroy checks.
     */
    Handler handlerviewPager;

    @Override
    protected void onDestroy() {
        if (handlerviewPager != null) {
            // Removing all pending callbacks stops the self-reposting carousel runnable, which
            // would otherwise keep changing the ViewPager after destruction.
            handlerviewPager.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
