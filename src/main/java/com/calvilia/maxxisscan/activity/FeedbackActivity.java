/*
 * Shows feedback types in a three-column grid, takes feedback text and posts both to the server.
 * onCreate reads the stored Employee, wires the views and calls GetFeedbackType, which refills the
 * list passed to FeedbackAdapter and refreshes the grid. submit joins the texts of types whose
 * isSelect is set, requires a type and non-empty text, and posts them with the employee's ShopId.
 * The submit view stays disabled while that request runs. A 401 from either request becomes
 * message 1001 on the inherited handler; other failures show a network-error toast.
 */
package com.calvilia.maxxisscan.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.adapter.FeedbackAdapter;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.FeedbackType;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Feedback (the person page's 意见反馈): pick one or more feedback types (scan/GetFeedbackType), write
 * the feedback, send it (scan/InsertFeedback); the reply comes back as a message.
 */
public class FeedbackActivity extends BaseActivity {

    /**
     * Looked up with findViewById in onCreate rather than by Butter Knife, so they are null until
     * onCreate has assigned them.
     */
    RecyclerView rv_type;
    EditText et_content;
    TextView tv_submit;

    /**
     * Final, so the list instance handed to FeedbackAdapter is refilled in place rather than
     * replaced.
     */
    private final List<FeedbackType> types = new ArrayList<>();
    private FeedbackAdapter adapter;
    /**
     * May be null when nothing is stored; submit then sends an empty ShopId.
     */
    private Employee employee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initBaseViews();
        setTitle("意见反馈");
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        rv_type = (RecyclerView) findViewById(R.id.rv_type);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        // Three feedback types per row.
        rv_type.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new FeedbackAdapter(this, types);
        rv_type.setAdapter(adapter);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Runs once per onCreate. With no network available, no request is made, no message is
        // shown and the grid stays empty.
        GetFeedbackType();
    }

    private void GetFeedbackType() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("反馈类型:" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    // When Success is false, the list is left as it was and nothing is shown; a
                    // JSON parse error is only printed.
                    if (json.getBoolean("Success")) {
                        // The TypeToken keeps the element type, so Gson builds FeedbackType
                        // objects rather than generic maps.
                        List<FeedbackType> list = gson.fromJson(json.getString("Result"),
                                new TypeToken<List<FeedbackType>>() {
                                }.getType());
                        // Cleared before adding, so a reload replaces the entries instead of
                        // appending; a null Result leaves the list empty.
                        types.clear();
                        if (list != null) {
                            types.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                // networkResponse is null when no HTTP response arrived, so it is checked before
                // the status code is read.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(FeedbackActivity.this);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestGetString(Urls.GetFeedbackType, ncbv, handler);
        }
    }

    private void submit() {
        // Example: types A (selected), B and C (selected) give "A,C"; a comma is added only once
        // the builder already holds text.
        StringBuilder chosen = new StringBuilder();
        for (FeedbackType t : types) {
            if (t.isSelect) {
                chosen.append(chosen.length() == 0 ? "" : ",").append(t.getText());
            }
        }
        // Trimmed, so whitespace-only text counts as empty.
        String content = et_content.getText().toString().trim();
        // The type is checked before the content, so with both missing only the type prompt
        // appears.
        if (chosen.length() == 0) {
            ToastUtil.show(this, "请选择反馈类型");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, "请输入反馈内容");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("ShopId", employee == null ? "" : employee.getShopId());
        map.put("FeedbackType", chosen.toString());
        map.put("FeedbackContent", content);
        // Disabled while the request is in flight so further taps do nothing; both callbacks
        // re-enable it.
        tv_submit.setEnabled(false);
        HttpVolley.volleStringRequestPost(Urls.InsertFeedback, map, new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // Re-enabled first, so the button stays usable after a server rejection or a JSON
                // parse error.
                tv_submit.setEnabled(true);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getBoolean("Success")) {
                        ToastUtil.show(FeedbackActivity.this, "提交成功");
                        // The screen closes only when Success is true; otherwise the server's
                        // Message is shown and the input is kept.
                        finish();
                    } else {
                        ToastUtil.show(FeedbackActivity.this, json.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                tv_submit.setEnabled(true);
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(FeedbackActivity.this);
                }
            }
        });
    }
}
