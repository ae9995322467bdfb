/*
 * Shows one product's detail screen, where the user picks a quantity and then either adds the
 * product to the shopping cart through a POST request or goes straight to ConfirmOrderActivity.
 * The quantity is kept as text in tv_number. Every click handler parses it first, and both the
 * total price and the cart request read it back. Network callbacks report results with toasts, and
 * failures that need the UI are sent as messages through the handler field. An image pager with
 * indicator dots auto-advances every five seconds when it has more than one item.
 */
package com.calvilia.maxxisscan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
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
import com.calvilia.maxxisscan.entity.Product;
import com.calvilia.maxxisscan.entity.ProductExtra;
import com.calvilia.maxxisscan.entity.ShoppinCart;
import com.calvilia.maxxisscan.entity.ShoppinCartModel;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailActivity extends BaseActivity {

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
    /**
     * Holds the chosen quantity as a decimal integer string; onViewClicked and totalPrice both
     * parse it, so it must always contain a whole number.
     */
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    /**
     * Receives the total computed by totalPrice after each quantity change.
     */
    @BindView(R.id.tv_heji)
    TextView tv_heji;
    @BindView(R.id.tv_jrgwc)
    TextView tv_jrgwc;
    @BindView(R.id.tv_qrqg)
    TextView tv_qrqg;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.ll_jf)
    LinearLayout ll_jf;
    @BindView(R.id.tv_hw)
    TextView tv_hw;
    @BindView(R.id.tv_yc)
    TextView tv_yc;
    @BindView(R.id.ll_my)
    LinearLayout ll_my;
    /**
     * Mirrors tv_number; both are set together on every quantity change.
     */
    @BindView(R.id.tv_jian)
    TextView tv_jian;
    /**
     * Items given to the pager adapter; its size sets how many indicator dots are built and is the
     * modulus used to map a page position to a dot.
     */
    List<String> advertisementList;
    /**
     * Created only when advertisementList has more than one item, to repost the auto-advance task.
     */
    Handler handlerviewPager;
    /**
     * Holds the most recently created instance, assigned in onCreate, so other classes can reach
     * this activity.
     */
    public static ProductDetailActivity productDetailActivity;
    Product product;
    Gson gson;
    /**
     * Loading dialog shown just before the cart request is sent and dismissed in both of its
     * callbacks; it is assigned before the request starts, so it is set by the time either
     * callback runs.
     */
    Dialog addDialog;
    /**
     * Built as a field while the activity is constructed on the main thread, so its messages are
     * handled on the UI thread; what 2001 carries a server message to show, and what 1001 signals
     * a 401 from the cart request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2001:
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network-error toast.
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(ProductDetailActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(ProductDetailActivity.this);
                    }
                    break;
                case 1001:
                    //页面未登录，出现对话框提示
                    Utils.showBuilder(null, ProductDetailActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, which looks up every bound view in this
        // layout and throws if one is missing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        // Publishes this instance through the static field only after the views are bound.
        productDetailActivity = this;
        gson = new Gson();
        initBaseViews();
        init();
    }

    /**
     * Sets the screen title, blanks the name, price, tv_xgsl and content texts, and makes ll_jf
     * visible.
     */
    private void init() {
        setTitle("商品详情");
        tv_price.setText("");
        tv_name.setText("");
        tv_xgsl.setText("");
        tv_content.setText("");
        ll_jf.setVisibility(View.VISIBLE);
        tv_content.setText("");
    }

    /**
     * Multiplies the product's actPrice, parsed as an int, by the current quantity; for example an
     * actPrice of "120" and a quantity of 3 shows "360积分". A non-integer actPrice throws
     * NumberFormatException.
     */
    private void totalPrice() {
        int price = Integer.parseInt(product.getActPrice()) * Integer.parseInt(tv_number.getText().toString());
        tv_heji.setText(price + "积分");
    }

    @OnClick({R.id.iv_sub, R.id.iv_add, R.id.tv_jrgwc, R.id.tv_qrqg})
    public void onViewClicked(View view) {
        // The quantity is parsed on every click, including the two action buttons, so a
        // non-numeric tv_number makes all four buttons throw.
        String string = tv_number.getText().toString();
        int i = Integer.parseInt(string);
        switch (view.getId()) {
            case R.id.iv_sub:

                // Decrementing stops at 1, so this button never takes the quantity below one.
                if (i > 1) {
                    i--;
                    tv_number.setText(i + "");
                    tv_jian.setText(i + "");
                    totalPrice();
                }
                break;
            case R.id.iv_add:
                // A restriction of 0 means no cap; otherwise adding stops at the cap, e.g. with a
                // limit of 2 and quantity 2 the click returns without changing anything.
                if (product.getRestrictionNum() != 0) {//限量
                    if (i >= product.getRestrictionNum()) return;
                }
                i++;
                // Both quantity views are updated before totalPrice, which reads tv_number.
                tv_number.setText(i + "");
                tv_jian.setText(i + "");
                totalPrice();
                break;
            case R.id.tv_jrgwc:
                AddShoppingCart();
                break;
            case R.id.tv_qrqg:
                //直接购买
                ProductExtra productExtra = new ProductExtra();
                ArrayList<Product> objects = new ArrayList<>();
                // Writes the chosen quantity into the product object itself, then sends that
                // product as the only entry of the order list under the "ProductExtra" key.
                product.setNum(i);
                objects.add(product);
                productExtra.list = objects;

                Intent intent = new Intent(ProductDetailActivity.this, ConfirmOrderActivity.class);
                intent.putExtra("ProductExtra", productExtra);
                startActivity(intent);


                break;
        }
    }

    /**
     * Sends the product and the chosen quantity as a one-item cart list. The body is the Gson JSON
     * of a ShoppinCart, parsed into a JSONObject for the Volley POST to Urls.AddShoppingCart.
     */
    private void AddShoppingCart() {
        ArrayList<ShoppinCartModel> list = new ArrayList<>();
        ShoppinCartModel shoppinCartModel = new ShoppinCartModel();
        shoppinCartModel.setProductId(product.getProductId());
        // The quantity is passed as the text of tv_number.
        shoppinCartModel.setNum(tv_number.getText().toString());
        // actId is set only when non-empty, so a product with an empty or null actId leaves that
        // field unset in the request.
        if (!TextUtils.isEmpty(product.getActId())) {
            shoppinCartModel.setActId(product.getActId());
        }
        list.add(shoppinCartModel);
        ShoppinCart shoppinCart = new ShoppinCart();
        shoppinCart.setList(list);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(shoppinCart));
            MLog.i("加入购物车：", jsonObject.toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                addDialog.dismiss();
                MLog.i("volleyError：", volleyError.toString());
                // Volley leaves networkResponse null when no HTTP response arrived, such as on a
                // timeout, so only a real 401 status triggers message 1001; other errors are just
                // logged.
                if (volleyError.networkResponse != null) {
                    if (volleyError.networkResponse.statusCode == 401) {//未登录
                        handler.sendEmptyMessage(1001);
                    }
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                addDialog.dismiss();
                MLog.i("加入购物车：", jsonObject.toString());
                try {
                    // Success false sends the server Message through the handler as 2001; Success
                    // true then checks Result, toasting success when it is true or the server
                    // Message when it is false.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {
                            ToastUtil.show(ProductDetailActivity.this, "已成功添加购物车");
                        } else {
                            ToastUtil.show(ProductDetailActivity.this, jsonObject.getString("Message"));
                        }

                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // A reply missing any key read above throws JSONException, which is only
                    // printed; the dialog has already been dismissed.
                    e.printStackTrace();
                }
            }
        };
        // With no network the method returns without showing a dialog or sending the request.
        if (Utils.isNetworkAvailable(this)) {
            addDialog = Utils.createLoadingDialog(ProductDetailActivity.this, getString(R.string.app_dialog_hint));
            addDialog.show();
            HttpVolley.volleStringRequestPostJson(Urls.AddShoppingCart, jsonObject, lj);
        }
    }

    /**
     * 初始化广告条
     */
    private void initviewPager() {

        //添加指示点
        for (int i = 0; i < advertisementList.size(); i++) {
            // One dot per item, each 13 by 13 pixels with a 5 pixel left margin on all but the
            // first; only the first starts selected, matching lastPosition's initial 0.
            ImageView pointImage = new ImageView(this);
            pointImage.setImageResource(R.drawable.main_pointgroup_selector);
            //线性布局参数
            int PointSize = 13;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PointSize, PointSize);
            if (i > 0) {
                params.leftMargin = 5;
                pointImage.setSelected(false);
            } else {
                pointImage.setSelected(true);
            }
            pointImage.setLayoutParams(params);

            ll_main_pointgroup.addView(pointImage);
        }
        MainViewPagerAdatper adatper = new MainViewPagerAdatper(advertisementList, ProductDetailActivity.this);
        viewPager.setAdapter(adatper);
        //键每次后向后边初始化的数量
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Dot index selected last; it starts at 0, the dot selected when the dots were built.
            private int lastPosition;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Maps the adapter position to a dot index; for example with 3 items, position 4
                // maps to dot 1.
                int i = position % advertisementList.size();

                ll_main_pointgroup.getChildAt(i).setSelected(true);
                ll_main_pointgroup.getChildAt(lastPosition).setSelected(false);

                //重新赋值
                lastPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With one item or none there is nothing to rotate, so no auto-advance handler is created.
        if (advertisementList.size() > 1) {
            //创建一个Handler每5秒切换一次图片
            handlerviewPager = new Handler();
            handlerviewPager.postDelayed(new Runnable() {
                @Override
                public void run() {

                    int currentPosition = viewPager.getCurrentItem();
                    // Wraps by the adapter's count, not by advertisementList's size, so the step
                    // after the adapter's last page goes back to page 0.
                    if (currentPosition == viewPager.getAdapter().getCount() - 1) {
                        viewPager.setCurrentItem(0);//如果播放到末尾，就还原为0
                    } else {
                        viewPager.setCurrentItem(currentPosition + 1);
                    }

                    //每隔五秒钟切换一下图片
                    handlerviewPager.postDelayed(this, 5000);
                }
            }, 5000);
        }

    }

}
