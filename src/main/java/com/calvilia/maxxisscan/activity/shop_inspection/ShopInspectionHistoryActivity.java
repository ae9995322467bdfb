/*
 * Shows the shop inspection history for one chosen activity at a time, and lets the user open a
 * cycle's detail, the coupons for a cycle, or the current month's open application. onCreate binds
 * the views and builds the list adapter over dataList, then fetches the cycle list from the
 * server. The response fills titleList with activities and hashMap with each activity id's cycles,
 * and copies the selected activity's cycles into dataList for display. The popup changes the
 * selection from titleList, and coming back from a detail screen with a result reloads everything.
 */
package com.calvilia.maxxisscan.activity.shop_inspection;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.activity.shop_inspection.adapter.DateAdapter;
import com.calvilia.maxxisscan.activity.shop_inspection.adapter.ShopInspectionHistoryAdapter;
import com.calvilia.maxxisscan.activity.vouchers.VouchersActivity;
import com.calvilia.maxxisscan.entity.ShopInspectionContentEntity;
import com.calvilia.maxxisscan.entity.ShopInspectionEntity;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：店检-历史
 */
public class ShopInspectionHistoryActivity extends BaseActivity
{


  @BindView(R.id.tv_right)
  TextView tv_right;
  @BindView(R.id.tv_title_1)
  TextView tv_title_1;
  @BindView(R.id.iv_title_1)
  ImageView iv_title_1;
  @BindView(R.id.ll_title_content_1)
  LinearLayout ll_title_content_1;
  @BindView(R.id.rcv)
  RecyclerView rcv;

  private PopupWindow datePopup;
  private List<ShopInspectionEntity> titleList;
  private DateAdapter dateAdapter;
  /**
   * The adapter holds this exact list, so it is only ever changed in place (clear/addAll) and then
   * notified; assigning a new list would leave the adapter showing the old one.
   */
  List<ShopInspectionContentEntity> dataList;
  ShopInspectionHistoryAdapter shopInspectionHistoryAdapter;
  /**
   * The currently selected activity; a reload keeps it by matching its activity id in the new
   * response and falls back to the first activity if the id is gone.
   */
  ShopInspectionEntity selectEntity;
  ShopInspectionContentEntity  currentMonthEntity;//当前月申请
  /**
   * Maps activity id to that activity's cycles; a value may be null when the server sends no
   * cycles for an activity.
   */
  HashMap<String,List<ShopInspectionContentEntity>> hashMap;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_shop_inspection_history);
    ButterKnife.bind(this);
    initBaseViews();
    // init must run before the request, because the response callback clears and fills the
    // collections that init creates.
    init();
    GetShopInspectionList();
  }

  private void init()
  {
    setTitle("店检历史");
    tv_right.setVisibility(View.VISIBLE);
    tv_right.setText("当月申请");
    hashMap = new HashMap<>();
    titleList = new ArrayList<>();
    dataList = new ArrayList<>();
    shopInspectionHistoryAdapter = new ShopInspectionHistoryAdapter(this,dataList);
    rcv.setLayoutManager(new LinearLayoutManager(this));
    rcv.setAdapter(shopInspectionHistoryAdapter);
    shopInspectionHistoryAdapter.setOnClickListener(new ShopInspectionHistoryAdapter.OnClickListener()
    {
      @Override
      public void OnClickCoupon(int position)
      {
        Intent intent = new Intent(ShopInspectionHistoryActivity.this,VouchersActivity.class);
        intent.putExtra("keyWords",dataList.get(position).getCouponNum());
        intent.putExtra("type",2);
        intent.putExtra("MdStatus",dataList.get(position).getCouponStatus());
        startActivity(intent);
      }

      @Override
      public void OnClickOperation(int position)
      {
        Intent intent = new Intent(ShopInspectionHistoryActivity.this,ShopInspectionDetailActivity.class);
        intent.putExtra("CycleId",dataList.get(position).getCycleId());
        intent.putExtra("Status",dataList.get(position).getStatus());
        intent.putExtra("AuditResult",dataList.get(position).getAuditResult());
        intent.putExtra("CycleTime",dataList.get(position).getCycleTime());
        // selectEntity is non-null here because dataList is only ever filled after an activity has
        // been selected.
        intent.putExtra("ActivitieId",selectEntity.getActivitieId());
        // Request code 1 routes the return through onActivityResult, which reloads the list so
        // status changes made on the detail screen show up.
        startActivityForResult(intent,1);
      }
    });


  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A reload happens only when the detail screen returned an Intent; coming back without one
    // leaves the list as it was.
    if(data != null)
    {
      GetShopInspectionList();
    }
  }

  @OnClick({R.id.tv_right, R.id.ll_title_content_1})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_right:
        /* 在所选活动中查找当月且未审核通过的店检周期 */
        currentMonthEntity = null;
        if(selectEntity == null)
        {
          ToastUtil.show("暂无活动");
          break;
        }
        // Every key is scanned, but only the selected activity's id can match; the break below
        // leaves just the inner loop, which is enough because ids are unique keys.
        for (String key : hashMap.keySet())
        {
          if(key.equals(selectEntity.getActivitieId()) && hashMap.get(key) != null)
          {
            // Null lists are stored for activities without cycles; such keys are skipped by the
            // check above.
            for (ShopInspectionContentEntity shopInspectionContentEntity: hashMap.get(key))
            {
              if(shopInspectionContentEntity.isMonth())
              {
                // An audit result of 1 counts as passed, so the first current-month cycle with any
                // other value becomes the application to submit.
                if(shopInspectionContentEntity.getAuditResult() != 1)//没有通过审核
                {
                  currentMonthEntity = shopInspectionContentEntity;
                  break;
                }
              }
            }
          }
        }
        if(currentMonthEntity == null)
        {
          ToastUtil.show("没有可提交的申请");
          break;
        }
        Intent intent = new Intent(ShopInspectionHistoryActivity.this,ShopInspectionDetailActivity.class);
        intent.putExtra("CycleId",currentMonthEntity.getCycleId());
        intent.putExtra("Status",currentMonthEntity.getStatus());
        intent.putExtra("AuditResult",currentMonthEntity.getAuditResult());
        intent.putExtra("CycleTime",currentMonthEntity.getCycleTime());
        intent.putExtra("ActivitieId",selectEntity.getActivitieId());
        // Unlike the list's operation button, this is not started for a result, so the history is
        // not reloaded when the user comes back from this path.
        startActivity(intent);
        break;
      case R.id.ll_title_content_1:
        showDatePop();
        break;
    }
  }

  /**
   * 显示活动选择
   */
  private void showDatePop() {
    // The popup is built once and then reused; its DateAdapter shares titleList itself, so reloads
    // that refill titleList in place feed the same popup.
    if (datePopup == null) {
      View popupView = LayoutInflater.from(this).inflate(R.layout.popup_date, null);
      RecyclerView rcv_item = (RecyclerView) popupView.findViewById(R.id.rcv_item);
      View view_item = popupView.findViewById(R.id.view_item);

      rcv_item.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
      dateAdapter = new DateAdapter(this, titleList);
      rcv_item.setAdapter(dateAdapter);
      dateAdapter.setOnClickListener(new DateAdapter.OnClickListener() {
        @Override
        public void OnClick(int position) {
          selectEntity = titleList.get(position);
          datePopup.dismiss();
          tv_title_1.setText(titleList.get(position).getActivitieName());
          dataList.clear();
          // Activities without cycles have a null entry, so the list is left empty for them
          // instead of failing in addAll.
          if(hashMap.get(titleList.get(position).getActivitieId()) != null)
          {
            dataList.addAll(hashMap.get(titleList.get(position).getActivitieId()));
          }
          shopInspectionHistoryAdapter.notifyDataSetChanged();
        }
      });
      view_item.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          datePopup.dismiss();
        }
      });
      datePopup = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);// 创建一个PopuWidow对象
      datePopup.setOutsideTouchable(true);// 允许点击外部
      datePopup.setBackgroundDrawable(new BitmapDrawable());// 设置允许在外点击消失
      datePopup.setTouchable(true);// 设置popupwindow可点击
      datePopup.setFocusable(true);
      datePopup.setAnimationStyle(R.style.report_popwindow_anim_style);
      datePopup.showAsDropDown(ll_title_content_1, 0, 0);
    } else {
      datePopup.showAsDropDown(ll_title_content_1, 0, 0);
    }
  }


  /**
   * 店检周期列表
   */
  private void GetShopInspectionList() {
    NetCallBackVolley ncbv = new NetCallBackVolley() {
      @Override
      public void onMyRespone(String response)
      {
        MLog.i("店检周期列表：", response);
        try
        {
          JSONObject jsonObject = new JSONObject(response);
          Boolean status = jsonObject.getBoolean("Success");
          if (status)
          {
            // Result is parsed before anything is cleared, so a missing Result field throws
            // JSONException and leaves the previous screen state untouched.
            List<ShopInspectionEntity> list = gson.fromJson(jsonObject.getString("Result"),new TypeToken<List<ShopInspectionEntity>>() {}.getType());
            dataList.clear();
            titleList.clear();
            tv_title_1.setText("");
            hashMap.clear();
            if(list != null && list.size() > 0)
            {
              // -1 means the previous selection was not found; for example, with a previous id "A"
              // and a response [B, A], position becomes 1 and A stays selected, while a response
              // [B, C] falls back to index 0, B.
              int position = -1;
              for (int i = 0; i < list.size(); i++)
              {
                ShopInspectionEntity shopInspectionEntity = list.get(i);
                // If two entries share an id, the later one wins both here and in hashMap.put.
                if(selectEntity != null && selectEntity.getActivitieId().equals( shopInspectionEntity.getActivitieId()))
                {
                  position = i;
                }
                titleList.add(shopInspectionEntity);
                hashMap.put(shopInspectionEntity.getActivitieId(),shopInspectionEntity.getSubShopInspection());
              }

              if(position != -1)
              {
                selectEntity = titleList.get(position);
                tv_title_1.setText(titleList.get(position).getActivitieName());
                if(hashMap.get(titleList.get(position).getActivitieId()) != null)
                {
                  dataList.addAll(hashMap.get(titleList.get(position).getActivitieId()));
                }
              }else
              {
                selectEntity = titleList.get(0);
                tv_title_1.setText(titleList.get(0).getActivitieName());
                dataList.clear();
                if(hashMap.get(titleList.get(0).getActivitieId()) != null)
                {
                  dataList.addAll(hashMap.get(titleList.get(0).getActivitieId()));
                }
              }
            }

            // Notified even when the response held no activities, so the cleared list empties the
            // screen.
            if(shopInspectionHistoryAdapter != null)
            shopInspectionHistoryAdapter.notifyDataSetChanged();
          }else
          {
            String strmsg = jsonObject.getString("Message");
            Message msg = new Message();
            msg.obj = strmsg;
            // The server's message text travels as msg.obj to the shared handler with what = 2001,
            // where the handler decides how to show it.
            msg.what = 2001;
            handler.sendMessage(msg);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onMyErrorResponse(VolleyError error)
      {
        // Only a 401 reply is acted on, by sending 1001 to the handler; other failures, and errors
        // with no network response, are ignored.
        if (error.networkResponse != null)
        {
          if(error.networkResponse.statusCode == 401)
            handler.sendEmptyMessage(1001);
        }
      }
    };
    // When the network is unavailable no request is sent, and the lists keep their current
    // contents.
    if (Utils.isNetworkAvailable(this))
    {
      HttpVolley.volleStringRequestGetString(Urls.GetShopInspectionList, ncbv, handler);
    }
  }



}
