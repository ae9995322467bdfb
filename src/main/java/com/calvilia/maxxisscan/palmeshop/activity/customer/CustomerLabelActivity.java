/*
 * Edits a customer's label list. Labels passed in the "labels" extra are drawn in the added
 * layout, while the full label list fetched from the server is drawn in the other layout, with
 * entries whose id matches an added label marked selected. Tapping an unselected server label adds
 * it, tapping an added label removes it and unmarks matching server labels, and the Done key adds
 * a typed label with an empty id. The save button returns the list to the caller with result code
 * UpdateCustomer_CustomerLabel and finishes. Both layouts are rebuilt from scratch after each
 * change.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.fiuidLayout.FluidLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerLabelActivity extends BaseTwoActivity {

    @BindView(R.id.customer_label_fluid_layout)
    FluidLayout customer_label_fluid_layout;
    @BindView(R.id.customer_label_fluid_layout_added)
    FluidLayout customer_label_fluid_layout_added;

    @BindView(R.id.et_customer_label)
    EditText et_customer_label;
    @BindView(R.id.et_customer_labelDelete)
    ImageView et_customer_labelDelete;
    @BindView(R.id.tv_save)
    TextView tv_save;

    /**
     * Loading dialog, created only when a request is sent and dismissed by both callbacks.
     */
    Dialog dialog;
    /**
     * Labels currently attached to the customer: drawn in the added layout and returned on save.
     * Labels typed by the user have an empty id.
     */
    List<Customer.ConsumerLabelEntity> labels;
    /**
     * Every label from the server; its isSelected flags choose each entry's background and whether
     * a tap can add it.
     */
    List<Customer.ConsumerLabelEntity> labelAll;
    Gson gson;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, CustomerLabelActivity.this);
                    break;
                // Failure text from GetAllConsumerLabel; an empty text falls back to the generic
                // network-error toast.
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(CustomerLabelActivity.this);
                        break;
                    }
                    ToastUtil.show(CustomerLabelActivity.this, msgStr);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_label);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle(getString(R.string.customer_label));
        initViews();
        // The request starts before labels and gson are assigned below; its success callback uses
        // both, so it has to be delivered after onCreate returns.
        GetAllConsumerLabel();
        // Unchecked cast of the serializable extra; a missing extra gives an empty list.
        labels = (List<Customer.ConsumerLabelEntity>) getIntent().getSerializableExtra("labels");
        if (labels == null) {
            labels = new ArrayList<>();
        }
        labelAll = new ArrayList<>();
        gson = new Gson();
        initFluidLayoutAdded();
    }

    private void initViews() {
        et_customer_label.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only while the field has text.
                if (editable.length() > 0) {
                    et_customer_labelDelete.setVisibility(View.VISIBLE);
                } else {
                    et_customer_labelDelete.setVisibility(View.GONE);
                }
            }
        });

        et_customer_label.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done adds the current text as a new label with an empty id, redraws the added
                // layout and clears the field. Returning true consumes every editor action, not
                // just Done.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Customer.ConsumerLabelEntity consumerLabelEntity = new Customer.ConsumerLabelEntity();
                    consumerLabelEntity.setName(et_customer_label.getText().toString());
                    consumerLabelEntity.setId("");
                    labels.add(consumerLabelEntity);
                    initFluidLayoutAdded();
                    et_customer_label.setText("");
                }
                return true;
            }
        });
    }

    @OnClick({R.id.tv_save, R.id.et_customer_labelDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Text still in the field is saved as a label too, so the user need not press Done
                // first; an empty field adds nothing.
                if (!et_customer_label.getText().toString().equals("")) {
                    Customer.ConsumerLabelEntity consumerLabelEntity = new Customer.ConsumerLabelEntity();
                    consumerLabelEntity.setName(et_customer_label.getText().toString());
                    consumerLabelEntity.setId("");
                    labels.add(consumerLabelEntity);
                }
                // The result code is UpdateCustomer_CustomerLabel rather than RESULT_OK, so the
                // caller must check for that code to read the labels extra.
                Intent intent = new Intent(this, UpdateCustomerActivity.class);
                intent.putExtra("labels", (Serializable) labels);
                setResult(UpdateCustomerActivity.UpdateCustomer_CustomerLabel, intent);
                finish();
                break;
            case R.id.et_customer_labelDelete:
                et_customer_label.setText("");
                break;
        }
    }

    /**
     * Rebuilds the server-label layout from labelAll. Selected entries get the selected
     * background; tapping an unselected one marks it selected, adds that same object to labels and
     * redraws the added layout. Taps on a selected entry do nothing, so a server label can't be
     * added twice from here.
     */
    private void initFluidLayout() {
        customer_label_fluid_layout.removeAllViews();
        customer_label_fluid_layout.setGravity(Gravity.CENTER);
        for (int i = 0; i < labelAll.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.customer_label_item, null);
            final Customer.ConsumerLabelEntity consumerLabelEntity = labelAll.get(i);
            final TextView tv_customer_label_item = (TextView) view.findViewById(R.id.tv_customer_label_item);
            if (consumerLabelEntity.getIsSelected()) {
                tv_customer_label_item.setBackgroundResource(R.drawable.customer_label_bg_selected);
            } else {
                tv_customer_label_item.setBackgroundResource(R.drawable.customer_label_bg);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!consumerLabelEntity.getIsSelected()) {
                        tv_customer_label_item.setBackgroundResource(R.drawable.customer_label_bg_selected);
                        consumerLabelEntity.setIsSelected(true);
                        labels.add(consumerLabelEntity);
                        initFluidLayoutAdded();
                    }
                }
            });
            tv_customer_label_item.setText(labelAll.get(i).getName());
            FluidLayout.LayoutParams params = new FluidLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The same 12-pixel margins on every side are used in both layouts.
            params.setMargins(12, 12, 12, 12);
            customer_label_fluid_layout.addView(view, params);
        }
    }

    /**
     * Rebuilds the added-label layout from labels, all with the selected background. Tapping one
     * unmarks every server label with the same id, removes the entity from labels and redraws; the
     * server layout is redrawn only when some id matched.
     */
    private void initFluidLayoutAdded() {
        customer_label_fluid_layout_added.removeAllViews();
        customer_label_fluid_layout_added.setGravity(Gravity.CENTER);
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.customer_label_item, null);
                TextView tv_customer_label_item = (TextView) view.findViewById(R.id.tv_customer_label_item);
                final Customer.ConsumerLabelEntity consumerLabelEntity = labels.get(i);
                tv_customer_label_item.setText(consumerLabelEntity.getName());
                tv_customer_label_item.setBackgroundResource(R.drawable.customer_label_bg_selected);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean isUi = false;
                        for (int i = 0; i < labelAll.size(); i++) {
                            // Matches by id string; removing an added label with id "3" unmarks
                            // the server entry with id "3", so it can be tapped again.
                            if (consumerLabelEntity.getId().equals(labelAll.get(i).getId())) {
                                labelAll.get(i).setIsSelected(false);
                                isUi = true;
                            }
                        }
                        // List.remove takes out the first element that equals this entity.
                        labels.remove(consumerLabelEntity);
                        initFluidLayoutAdded();
                        if (isUi) {
                            initFluidLayout();
                        }
                    }
                });
                FluidLayout.LayoutParams params = new FluidLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(12, 12, 12, 12);
                customer_label_fluid_layout_added.addView(view, params);
            }
        }
    }

    //获取标签
    private void GetAllConsumerLabel() {
        // Success: the Result array replaces labelAll, entries whose id appears in labels are
        // marked selected and the server layout is drawn. Failure: the Message text goes to the
        // handler as 2001. A JSONException is only printed.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取标签:" + response);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        //将json转换为List<Customer.ConsumerLabelEntity>
                        labelAll = gson.fromJson(result, new TypeToken<List<Customer.ConsumerLabelEntity>>() {
                        }.getType());
                        // Nested scan over both lists; with label ids ["3"] and server ids ["1",
                        // "3"], only the second server entry is marked selected.
                        for (int i = 0; i < labelAll.size(); i++) {
                            for (int j = 0; j < labels.size(); j++) {
                                if (labelAll.get(i).getId().equals(labels.get(j).getId())) {
                                    labelAll.get(i).setIsSelected(true);
                                }
                            }
                        }
                        initFluidLayout();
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
                dialog.dismiss();
                ToastUtil.showNetworkError(CustomerLabelActivity.this);
            }
        };
        // Without a network nothing is requested and no dialog or message is shown.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetAllConsumerLabel;
            dialog = Utils.createLoadingDialog(this, "正在获取信息...");
            dialog.show();
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
}
