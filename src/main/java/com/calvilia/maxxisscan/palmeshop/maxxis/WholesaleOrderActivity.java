/*
 * Shows a wholesale customer's header details and lets staff pick a sales consultant before
 * opening the order screen for that customer. onCreate reads the logged-in employee and the
 * intent's customer, then starts two GET requests: one fills the consultant list used by a picker
 * dialog, the other decides whether the pager gets only a user-information page or also a
 * consumption-records page. The tab radio group and the pager are kept in step through the
 * radioButtonId map from page index to radio id, which both the group listener and the page-change
 * listener read. Server failure messages go to the handler as what 2001, and HTTP 401 responses go
 * to it as what 1001. Editing the customer comes back through onActivityResult, which refreshes
 * the header and the information fragment.
 */
package com.calvilia.maxxisscan.palmeshop.maxxis;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment.MaxxisUserInformationFragment;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment.RecordsConsumptionFragment;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment.adapter.FragmentViewPageAdapter;
import com.calvilia.maxxisscan.palmeshop.activity.customer.UpdateCustomerActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.DialogEmployeeNameAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.ConsumerHistoryInfo;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.palmeshop.bean.OrderHelper;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WholesaleOrderActivity extends FragmentActivity implements View.OnClickListener {

      ImageView iv_ccr_gb;
      ImageView iv_left;
      View v_bigcustomers;
      TextView tv_wholesale_order_name;
      TextView tv_wholesale_order_qymc;
      TextView tv_wholesale_order_phone;
      ImageView iv_wholesale_order_name_change;
      RelativeLayout rl_wholesale_order_kd;
      TextView tv_order_sales_consultant;
      LinearLayout ll__wholesale_order_bigcustomers;
      RadioGroup rg_ccr;
      LinearLayout ll_ccr_yhxx;
      RadioButton rb_ccr_yhxx;
      TextView tv_yhxx_line;
      LinearLayout ll_ccr_xfjl;
      RadioButton rb_ccr_xfjl;
      TextView tv_xfjl_line;
      CustomViewPager vp_ccr;
      /**
       * Created only in initViewPager, so it stays null until the history request succeeds;
       * onActivityResult checks it for null for that reason.
       */
      private FragmentViewPageAdapter fragmentViewPageAdapter;
      /**
       * The information fragment on page 0, kept so onActivityResult can push an edited customer
       * into it.
       */
      private MaxxisUserInformationFragment muif;
      /**
       * Id of the radio button currently drawn in the highlight colour; the group listener greys
       * this one out before highlighting the newly checked one. It starts at the information tab
       * to match the first page.
       */
      int RadioButtonId;
      Customer customer;
      /**
       * Set to the current instance in onCreate, so it refers to the most recently created screen.
       */
      public static WholesaleOrderActivity wholesaleOrderActivity;
      Gson gson;
      Employee employee;
      /**
       * Empty until the employee request answers; after a non-empty response it holds a
       * placeholder with id "-1" at index 0, followed by the filtered staff.
       */
      List<EShop_Employee> employees;
      /**
       * The consultant chosen in the dialog; null if the user never picks one. It may also be the
       * "-1" placeholder if that row is picked.
       */
      EShop_Employee marketEmployee;

      /**
       * Exposes the pager to code holding a reference to this activity.
       */
      public CustomViewPager getCustomViewPager() {
            return vp_ccr;
      }

      /**
       * The order matters: the customer must be read before initViews fills the header from it,
       * and the history request builds its URL from customer.getConsumerId(), so it needs a
       * non-null customer extra.
       */
      @Override
      protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_wholesale_order);
            Utils.setStatusBarColor( getWindow(), this);
            wholesaleOrderActivity = this;
            gson = new Gson();
            employees = new ArrayList<>();
            // The stored employee supplies the company and shop ids for the staff request.
            employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
            customer = (Customer) getIntent().getSerializableExtra("customer");
            initViews();
            getGetEmployeeAll();
            GetConsumerHistoryInfo();
      }

      /**
       * Binds the views, fills the header if a customer was passed, and installs the radio group
       * listener that drives tab styling and pager position.
       */
      private void initViews() {
            iv_ccr_gb = (ImageView) findViewById(R.id.iv_ccr_gb);
            iv_ccr_gb.setOnClickListener(this);

            iv_left = (ImageView) findViewById(R.id.iv_left);
            iv_left.setOnClickListener(this);

            v_bigcustomers = findViewById(R.id.v_bigcustomers);

            tv_wholesale_order_name = (TextView) findViewById(R.id.tv_wholesale_order_name);
            tv_wholesale_order_qymc = (TextView) findViewById(R.id.tv_wholesale_order_qymc);
            tv_wholesale_order_phone = (TextView) findViewById(R.id.tv_wholesale_order_phone);
            if (customer != null) {
                  tv_wholesale_order_name.setText(customer.getName());
                  tv_wholesale_order_qymc.setText(customer.getEnterprise());
                  tv_wholesale_order_phone.setText(customer.getMobile());
            }

            iv_wholesale_order_name_change = (ImageView) findViewById(R.id.iv_wholesale_order_name_change);
            iv_wholesale_order_name_change.setOnClickListener(this);

            rl_wholesale_order_kd = (RelativeLayout) findViewById(R.id.rl_wholesale_order_kd);
            rl_wholesale_order_kd.setOnClickListener(this);

            tv_order_sales_consultant = (TextView) findViewById(R.id.tv_order_sales_consultant);
            tv_order_sales_consultant.setOnClickListener(this);

            ll__wholesale_order_bigcustomers = (LinearLayout) findViewById(R.id.ll__wholesale_order_bigcustomers);

            rg_ccr = (RadioGroup) findViewById(R.id.rg_ccr);
            // Matches the initial highlight to the information tab so the first check() in
            // initViewPager greys the right button.
            RadioButtonId = R.id.rb_ccr_yhxx;

            ll_ccr_yhxx = (LinearLayout) findViewById(R.id.ll_ccr_yhxx);
            rb_ccr_yhxx = (RadioButton) findViewById(R.id.rb_ccr_yhxx);
            tv_yhxx_line = (TextView) findViewById(R.id.tv_yhxx_line);
            rb_ccr_yhxx.setOnClickListener(this);

            ll_ccr_xfjl = (LinearLayout) findViewById(R.id.ll_ccr_xfjl);
            rb_ccr_xfjl = (RadioButton) findViewById(R.id.rb_ccr_xfjl);
            tv_xfjl_line = (TextView) findViewById(R.id.tv_xfjl_line);
            rb_ccr_xfjl.setOnClickListener(this);

            vp_ccr = (CustomViewPager) findViewById(R.id.vp_ccr);

            // Runs on every checked change, whether it comes from a tap, from onClick calling
            // check(), or from the page-change listener.
            rg_ccr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                  @Override
                  public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                        // The previously highlighted button is reset to grey before the new one is
                        // coloured.
                        RadioButton rb = (RadioButton) findViewById(RadioButtonId);
                        rb.setTextColor(Color.rgb(102, 102, 102));
                        RadioButton rb1 = null;
                        // Each tab shows its own underline and hides the other's; rb1 is set only
                        // for the two known tab ids.
                        switch (checkedId) {
                              case R.id.rb_ccr_yhxx: {
                                    rb1 = (RadioButton) findViewById(R.id.rb_ccr_yhxx);
                                    tv_yhxx_line.setVisibility(View.VISIBLE);
                                    tv_xfjl_line.setVisibility(View.GONE);
                              }
                              break;
                              case R.id.rb_ccr_xfjl: {
                                    rb1 = (RadioButton) findViewById(R.id.rb_ccr_xfjl);
                                    tv_yhxx_line.setVisibility(View.GONE);
                                    tv_xfjl_line.setVisibility(View.VISIBLE);
                              }
                              break;
                        }
                        // Reverse lookup: finds the page whose mapped radio id equals checkedId.
                        // For example, with both pages present the map is {0: info, 1: records},
                        // so checking the records tab moves the pager to 1. The pager's page
                        // listener then calls check() with the already-checked id, which
                        // RadioGroup ignores, so the two listeners do not loop.
                        for (Integer key : radioButtonId.keySet()) {
                              if (radioButtonId.get(key) == checkedId) {
                                    vp_ccr.setCurrentItem(key);
                                    break;
                              }
                        }
                        rb1.setTextColor(Color.rgb(66, 143, 211));
                        // Remembered so the next change knows which button to grey out.
                        RadioButtonId = checkedId;
                  }
            });
      }

      /**
       * Both the back arrow and the close icon just finish the screen; the tab buttons call
       * check() explicitly so that tapping routes through the group listener.
       */
      @Override
      public void onClick(View view) {
            switch (view.getId()) {
                  case R.id.iv_left:
                        finish();
                        break;

                  case R.id.iv_ccr_gb:
                        finish();
                        break;

                  case R.id.rb_ccr_xfjl:
                        rg_ccr.check(R.id.rb_ccr_xfjl);
                        break;

                  case R.id.tv_order_sales_consultant:
                        // The picker opens only after the staff request has filled the list;
                        // before that the tap does nothing.
                        if (employees != null && employees.size() > 0) {
                              dialogEmployee();
                        }
                        break;

                  case R.id.iv_wholesale_order_name_change:
                        Intent intent = new Intent(this, UpdateCustomerActivity.class);
                        intent.putExtra("customer", customer);
                        // The same value, 891, is sent as the type extra and used as the request
                        // code; onActivityResult switches on the returned result code, so the edit
                        // screen must reply with 891 for the update to be applied.
                        intent.putExtra("type", 891);
                        startActivityForResult(intent, 891);
                        break;

                  case R.id.rb_ccr_yhxx:
                        rg_ccr.check(R.id.rb_ccr_yhxx);
                        break;

                  case R.id.rl_wholesale_order_kd:
                        WholesaleOrder();
                        break;

            }
      }

      /**
       * Packs the chosen consultant into an OrderHelper, passes it with the customer and type 892
       * to the order screen, and finishes this screen so it is not left on the back stack.
       */
      private void WholesaleOrder() {
            OrderHelper orderHelper = new OrderHelper();
            orderHelper.setMarketEmployee(marketEmployee);
            Intent order = new Intent(this, CustomerCarReceptionOrderActivity.class);
            order.putExtra("customer", customer);
            order.putExtra("orderHelper", orderHelper);
            order.putExtra("type", 892);
            startActivity(order);
            finish();
      }

      /**
       * Builds a consultant picker on a bare AlertDialog whose rows are the employees list itself.
       */
      private void dialogEmployee() {
            final AlertDialog builder = new AlertDialog.Builder(this).create();
            // show() comes first and the window content is replaced after it, so the custom layout
            // takes the place of the dialog's default content; the findViewById calls below depend
            // on that layout being in place.
            builder.show();
            builder.getWindow().setContentView(R.layout.dialog_income_employee);
            TextView tv_dialog_title = (TextView) builder.findViewById(R.id.tv_dialog_title);
            tv_dialog_title.setText("请选择");
            ListView lv_dialog = (ListView) builder.findViewById(R.id.lv_dialog);
            ImageView iv_dialog_close = (ImageView) builder.findViewById(R.id.iv_dialog_close);
            iv_dialog_close.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                        builder.dismiss();
                  }
            });

            // The adapter wraps the same list, so a row position is also an index into employees,
            // and position 0 is the placeholder.
            DialogEmployeeNameAdapter adapter = new DialogEmployeeNameAdapter(this, employees);
            lv_dialog.setAdapter(adapter);
            lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                  @Override
                  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Shows the chosen name on the consultant field and records the employee
                        // for WholesaleOrder.
                        tv_order_sales_consultant.setText(employees.get(position).getEmployeeName());
                        marketEmployee = employees.get(position);
                        builder.dismiss();
                  }
            });
      }

      /**
       * Requests all staff for the logged-in employee's company and shop. If no network is
       * available nothing is sent and no message is shown.
       */
      private void getGetEmployeeAll() {
            NetCallBackVolley ncbv = new NetCallBackVolley() {
                  @Override
                  public void onMyRespone(String response) {
                        MLog.i("获取到的工作人员名字:" + response);
                        // An empty body counts as failure and only shows a toast, leaving the list
                        // empty so the picker cannot open.
                        if (!response.equals("")) {
                              // A placeholder with id "-1" is added first, so it appears as the
                              // first row of the picker.
                              EShop_Employee ee = new EShop_Employee();
                              ee.setEmployeeId("-1");
                              ee.setEmployeeName("请选择销售顾问");
                              employees.add(ee);
                              // The body is expected to be a JSON array of employees; each call
                              // appends to the shared list rather than replacing it.
                              List<EShop_Employee> newEmployees = new Gson().fromJson(response, new TypeToken<List<EShop_Employee>>() {}.getType());
                              // only employees with status "1" or "2" are offered
                              for (int i = 0; i < newEmployees.size(); i++) {
                                    if (newEmployees.get(i).getStatus().equals("1") || newEmployees.get(i).getStatus().equals("2")) {
                                          employees.add(newEmployees.get(i));
                                    }
                              }
                        } else {
                              ToastUtil.show(WholesaleOrderActivity.this, "销售顾问数据获取失败!");
                        }
                  }

                  @Override
                  public void onMyErrorResponse(VolleyError error) {
                        MLog.i(error.toString());
                        // A 401 goes to the handler as what 1001; any other error, including one
                        // with no response, shows the generic network-error toast.
                        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                              handler.sendEmptyMessage(1001);
                        } else {
                              ToastUtil.showNetworkError(WholesaleOrderActivity.this);
                        }
                  }
            };
            if (Utils.isNetworkAvailable(this)) {
                  String path = Urls.GetEmployeeAll;
                  path += "?companyCode=" + employee.getCompanyId() +
                        "&shopCode=" + employee.getShopId();
                  MLog.i("工作人员名字：" + path);
                  HttpVolley.volleStringRequestGetString(path, ncbv, handler);
            }
      }

      /**
       * Fetches the customer's history with kind=2 and carId=0; only the order count from the
       * result is used, to choose which pager pages exist.
       */
      private void GetConsumerHistoryInfo() {
            NetCallBackVolley ncbv = new NetCallBackVolley() {
                  @Override
                  public void onMyRespone(String response) {
                        MLog.i("获取大客户信息:" + response);
                        // The envelope is expected to hold a boolean Success, with Result on
                        // success and Message on failure.
                        try {
                              JSONObject jsonObject = new JSONObject(response);
                              // A missing or non-boolean Success throws JSONException, which is
                              // only printed, so the pager is never built in that case.
                              Boolean status = jsonObject.getBoolean("Success");
                              if (status) {
                                    String result = jsonObject.getString("Result");
                                    ConsumerHistoryInfo consumerHistoryInfo = gson.fromJson(result, ConsumerHistoryInfo.class);
                                    // A null parse result is replaced by an empty info object so
                                    // the information page is still built.
                                    if (consumerHistoryInfo == null) {
                                          consumerHistoryInfo = new ConsumerHistoryInfo();
                                    }
                                    initViewPager(consumerHistoryInfo);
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
                        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                              handler.sendEmptyMessage(1001);
                        } else {
                              ToastUtil.showNetworkError(WholesaleOrderActivity.this);
                        }
                  }
            };
            // Like the staff request, nothing is sent and nothing is shown when offline, and then
            // the pager stays empty.
            if (Utils.isNetworkAvailable(this)) {
                  String path = Urls.GetConsumerHistoryInfo;
                  path += "?consumerId=" + customer.getConsumerId() +
                        "&carId=0&kind=2";
                  MLog.i("获取大客户信息：" + path);
                  HttpVolley.volleStringRequestGetString(path, ncbv, handler);
            }
      }


      /**
       * Builds the page list and fills radioButtonId so that each page index maps to its tab.
       */
      private void initViewPager(ConsumerHistoryInfo consumerHistoryInfo) {
            List<Fragment> flist = new ArrayList<>();

            // The information page is always page 0; its "index" argument is flist.size() taken
            // before the add, so it equals the page position.
            muif = MaxxisUserInformationFragment.getInstance();
            Bundle MuifBundle = new Bundle();
            MuifBundle.putSerializable("customer", customer);
            MuifBundle.putInt("index", flist.size());
            muif.setArguments(MuifBundle);
            radioButtonId.put(flist.size(), R.id.rb_ccr_yhxx);
            flist.add(muif);

            ll__wholesale_order_bigcustomers.setVisibility(View.VISIBLE);
            v_bigcustomers.setVisibility(View.VISIBLE);
            // The records page is added as page 1 only when the customer has at least one order;
            // otherwise its tab is hidden and the map holds just {0: info}.
            if (consumerHistoryInfo.getOrderCount() > 0) {
                  RecordsConsumptionFragment rcf = RecordsConsumptionFragment.getInstance();
                  Bundle bundle = new Bundle();
                  bundle.putSerializable("customer", customer);
                  // Passes 892 under "maxxis", the same value this screen sends as the order type.
                  bundle.putInt("maxxis", 892);
                  bundle.putInt("index", flist.size());
                  rcf.setArguments(bundle);
                  radioButtonId.put(flist.size(), R.id.rb_ccr_xfjl);
                  flist.add(rcf);
                  ll__wholesale_order_bigcustomers.setVisibility(View.VISIBLE);
                  v_bigcustomers.setVisibility(View.VISIBLE);
            } else {
                  ll_ccr_xfjl.setVisibility(View.GONE);
            }
            // Checking page 0's tab runs the group listener and draws the first tab's highlight
            // and underline.
            if (radioButtonId != null && radioButtonId.size() > 0) {
                  rg_ccr.check(radioButtonId.get(0));
            }

            // Swipes are mirrored onto the tabs: the selected position is looked up in the map and
            // its radio button is checked.
            vp_ccr.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                  @Override
                  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                  }

                  @Override
                  public void onPageSelected(int position) {
                        // The pager's height is reset for the newly selected page on each change.
                        vp_ccr.resetHeight(position);
                        rg_ccr.check(radioButtonId.get(position));
                  }

                  @Override
                  public void onPageScrollStateChanged(int state) {
                  }
            });

            fragmentViewPageAdapter = new FragmentViewPageAdapter(getSupportFragmentManager(), flist, this);
            vp_ccr.setAdapter(fragmentViewPageAdapter);
            // With at most two pages, a limit of 6 keeps every page alive.
            vp_ccr.setOffscreenPageLimit(6);
            // Sizes the pager for page 0 once the adapter is attached.
            vp_ccr.resetHeight(0);
      }

      /**
       * Applies an edited customer returned by the edit screen; results without data, or with
       * other result codes, are ignored.
       */
      @Override
      protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (data != null) {
                  switch (resultCode) {
                        case 891:
                              // Replaces the customer used in the header, by later orders and by
                              // the fragments.
                              customer = (Customer) data.getSerializableExtra("customer");
                              if(customer!=null){
                                    tv_wholesale_order_name.setText(customer.getName());
                                    tv_wholesale_order_qymc.setText(customer.getEnterprise());
                                    tv_wholesale_order_phone.setText(customer.getMobile());
                                    // The fragment and adapter exist only if the history request
                                    // built the pager, so each is checked before use.
                                    if(muif!=null){
                                          muif.setData(customer);
                                    }
                                    if(fragmentViewPageAdapter!=null){
                                          fragmentViewPageAdapter.notifyDataSetChanged();
                                    }
                                    if(vp_ccr!=null){
                                          vp_ccr.resetHeight(0);
                                    }
                                    // Returns to the first tab after the refresh.
                                    if(radioButtonId!=null&&radioButtonId.size()>0){
                                          rg_ccr.check(radioButtonId.get(0));
                                    }
                              }
                              break;
                  }
            }

      }

      // page index -> radio button id
      Map<Integer, Integer> radioButtonId = new HashMap<>();

      /**
       * Receives failures from the request callbacks; it is also handed to HttpVolley with each
       * request.
       */
      Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                  super.handleMessage(msg);
                  switch (msg.what) {
                        case 2001:
                              // A message with an empty text falls back to the generic
                              // network-error toast.
                              String msgStr = msg.obj.toString();
                              if (msgStr != null && !msgStr.equals("")) {
                                    ToastUtil.show(WholesaleOrderActivity.this, msgStr);
                              } else {
                                    ToastUtil.showNetworkError(WholesaleOrderActivity.this);
                              }
                              break;
                        // sent on an HTTP 401 response
                        case 1001:
                              // On a 401 this calls Utils.showBuilder with a null first argument
                              // and this screen.
                              Utils.showBuilder(null, WholesaleOrderActivity.this);
                              break;
                  }

            }
      };
}
