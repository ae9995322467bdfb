/*
 * Loads the activity products from the server into mList, which the list adapter shows, and keeps
 * the two total labels in step with the products' counts. Every change to a count, each fresh list
 * and each successful submit ends in showTotal, which recomputes both totals from the whole of
 * mList. Submitting gathers the products with a count above zero into a cart request, and on
 * success every count goes back to zero. Server refusals and login expiry are passed to the base
 * class handler as messages 2001 and 1001.
 */
package com.calvilia.maxxisscan.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.adapter.HycxActicityAdapter;
import com.calvilia.maxxisscan.entity.Product;
import com.calvilia.maxxisscan.entity.ShoppinCart;
import com.calvilia.maxxisscan.entity.ShoppinCartModel;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 活动促销 (opened from the home menu and after an activity scan): the activity's products, each with
 * a quantity stepper bounded by its purchase limit; the count and sum of what is picked, which
 * goes to the shopping cart.
 */
public class HycxActivity extends BaseActivity {
    /**
     * Looked up in onCreate after setContentView and initBaseViews, and null before then.
     */
    RecyclerView RecyclerView;
    TextView tv_total_num;
    TextView tv_total_price;
    TextView tv_commit;
    /**
     * The adapter is given this very list, so it is cleared and refilled in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    List<Product> mList = new ArrayList<>();
    HycxActicityAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hycx);
        initBaseViews();
        setTitle("活动促销");
        RecyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        tv_total_num = (TextView) findViewById(R.id.tv_total_num);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        RecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HycxActicityAdapter(mList, this);
        RecyclerView.setAdapter(mAdapter);
        // Both the add and the subtract callbacks ignore the product passed in and recompute the
        // totals over all of mList.
        mAdapter.setOnAddLinstener(new HycxActicityAdapter.OnAddLinstener() {
            @Override
            public void onAdd(Product dbItem) {
                showTotal();
            }
        });
        mAdapter.setOnSubLinstener(new HycxActicityAdapter.OnSubLinstener() {
            @Override
            public void onSub(Product dbItem) {
                showTotal();
            }
        });
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddShoppingCart();
            }
        });
        // Runs before any data arrives, so both labels start at zero; the list request is
        // asynchronous and updates them again when it succeeds.
        showTotal();
        GetActivityProductList();
    }

    /** The number of pieces picked and their sum at the activity prices. */
    private void showTotal() {
        // Example: counts 2 and 1 at activity prices 10.5 and 3 give num 3 and price 2 × 10.5 + 1
        // × 3 = 24. Each price string goes through Utils.getDouble before the multiplication.
        int num = 0;
        double price = 0;
        for (Product p : mList) {
            num += p.getNum();
            price += p.getNum() * Utils.getDouble(p.getActPrice());
        }
        tv_total_num.setText(num + "");
        tv_total_price.setText(Utils.doubleTwo(price));
    }

    private void GetActivityProductList() {
        HashMap<String, String> map = new HashMap<>();
        // A single page of up to 999 items is requested, so the whole list comes in one call and
        // the screen never asks for a second page.
        map.put("Page", "1");
        map.put("Size", "999");
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("活动促销列表:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        String data = jsonObject.getJSONObject("Result").getString("Data");
                        // Result.Data is read as a string holding a JSON array. If gson yields
                        // null, mList ends up empty rather than unchanged, because it is cleared
                        // first.
                        List<Product> list = gson.fromJson(data, new TypeToken<List<Product>>() {
                        }.getType());
                        mList.clear();
                        if (list != null) {
                            mList.addAll(list);
                        }
                        mAdapter.notifyDataSetChanged();
                        showTotal();
                    } else {
                        // A refusal goes to the base handler as 2001, with the server's Message in
                        // msg.obj. A body that is not valid JSON or lacks these keys only has its
                        // exception printed.
                        Message msg = new Message();
                        msg.obj = jsonObject.getString("Message");
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                // HTTP 401 posts 1001, the base class's log-in prompt. Any other failure,
                // including one with no network response at all, shows the network error toast.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(HycxActivity.this);
                }
            }
        };
        // With no network available, the request is not sent and nothing is shown.
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestPost(Urls.GetActivityProductList, map, ncbv);
        }
    }

    /** Puts every picked product, with its count, in the shopping cart. */
    private void AddShoppingCart() {
        ArrayList<ShoppinCartModel> list = new ArrayList<>();
        for (Product p : mList) {
            // Only products with a count above zero go in. The count is sent as a string, together
            // with the product id and the activity id.
            if (p.getNum() > 0) {
                ShoppinCartModel m = new ShoppinCartModel();
                m.setProductId(p.getProductId());
                m.setNum(p.getNum() + "");
                m.setActId(p.getActId());
                list.add(m);
            }
        }
        // With nothing picked, a toast asks the user to choose goods and no request is made.
        if (list.isEmpty()) {
            ToastUtil.show(this, "请选择商品");
            return;
        }
        ShoppinCart shoppinCart = new ShoppinCart();
        shoppinCart.setList(list);
        JSONObject jsonObject;
        try {
            // The cart is serialised by gson and parsed back into a JSONObject, because the JSON
            // POST helper takes one. If that parse fails, the method returns without any feedback.
            jsonObject = new JSONObject(gson.toJson(shoppinCart));
        } catch (JSONException e) {
            return;
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(HycxActivity.this);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Both Success and Result must be true. Result is read as a boolean, so a
                    // Result of another type throws, and that exception is only printed.
                    if (jsonObject.getBoolean("Success") && jsonObject.getBoolean("Result")) {
                        ToastUtil.show(HycxActivity.this, "已成功添加购物车");
                        // Every count is zeroed, not just the ones that were sent, so the screen
                        // resets and showTotal then shows zero.
                        for (Product p : mList) {
                            p.setNum(0);
                        }
                        mAdapter.notifyDataSetChanged();
                        showTotal();
                    } else {
                        ToastUtil.show(HycxActivity.this, jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestPostJson(Urls.AddShoppingCart, jsonObject, lj);
        }
    }
}
