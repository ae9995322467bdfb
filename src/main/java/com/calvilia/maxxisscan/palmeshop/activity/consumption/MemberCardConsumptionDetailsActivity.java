/*
 * Shows the service items picked for a member-card payment and lets staff assign one or more
 * workers to each item. onCreate reads the selected items and any earlier assignments from the
 * Intent, then requests the shop's employee list. Item rows are built only in that request's
 * success callback, because every worker picker reads the shared employees list. Each row keeps
 * its worker slot views in sgrMap under the item's prodItemId. Pressing the finish button reads
 * the chosen ids back out of those views and returns both maps to the caller with result code 26.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.CardItem;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyPopupListTwoAdapter;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyPopupWindowTwo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 会员卡刷卡消费详情
 */

public class MemberCardConsumptionDetailsActivity extends BaseTwoActivity {

    Button btn_mccd_wc;
    LinearLayout ll_mccd_item;
    /**
     * Selected items keyed by string, taken from the Intent and sent back on finish; deleting a
     * row zeroes the item's selectNumber and clears its selected flag on the same CardItem objects
     * held here.
     */
    HashMap<String,CardItem> mapCardItem;
    /**
     * prodItemId to that item's worker slot views, in insertion order. Index 0 is the fixed slot
     * from the item layout and later entries are added rows; only the id and name TextViews inside
     * these views record who is chosen.
     */
    HashMap<String, ArrayList<View>> sgrMap = new HashMap<>();
    Employee employee;
    /**
     * Picker source list. Index 0 is a placeholder with id "-1" and the rest come from the server,
     * so popup positions index straight into this list; it stays null until a non-empty response
     * arrives.
     */
    List<EShop_Employee> employees;
    /**
     * Assignments passed in by the caller, used only by initViews to pre-fill rows; the finish
     * button builds a new map rather than changing this one.
     */
    HashMap<String,ArrayList<EShop_Employee>> employeeMap;
    /**
     * Handed to HttpVolley with the request; of the codes it may receive, 1001 opens
     * Utils.showBuilder and 2001 shows the message text as a toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, MemberCardConsumptionDetailsActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    // An empty message falls back to the generic network error toast instead of
                    // showing an empty toast.
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(MemberCardConsumptionDetailsActivity.this);
                    } else {
                        ToastUtil.show(MemberCardConsumptionDetailsActivity.this, msgStr);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_card_consumption_details);
        initBaseViews();
        setTitle("会员卡刷卡消费详情");
        // Unchecked casts: both extras arrive as Serializable, and the caller must have put a
        // HashMap of the stated key and value types.
        mapCardItem = (HashMap<String, CardItem>) getIntent().getSerializableExtra("mapCardItem");
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        employeeMap = (HashMap<String, ArrayList<EShop_Employee>>) getIntent().getSerializableExtra("employeeMap");
        // Rows are not built here; the success callback calls initViews. If no network is
        // available, no request is sent and the item list stays empty.
        getGetEmployeeAll();
    }

    /**
     * Builds one row per selected item. Items with an earlier assignment in employeeMap go through
     * areDispatching, which pre-fills their slots; the rest go through noDispatching. HashMap
     * iteration order is unspecified, so row order can differ from the caller's order.
     */
    private void initViews() {
        btn_mccd_wc = (Button) findViewById(R.id.btn_mccd_wc);
        btn_mccd_wc.setOnClickListener(this);
        ll_mccd_item = (LinearLayout) findViewById(R.id.ll_mccd_item);
        for (final CardItem cardItem : mapCardItem.values()) {
            //判断此项目是否已经选择过员工
            boolean isThere = false;
            // Walks every key without stopping at a match; the outcome is the same as
            // employeeMap.containsKey(cardItem.getProdItemId()).
            for (String key : employeeMap.keySet()){
                if (cardItem.getProdItemId().equals(key)){
                    isThere = true;
                }
            }
            if (isThere){
                areDispatching(cardItem,employeeMap.get(cardItem.getProdItemId()));
            }else {
                noDispatching(cardItem);
            }
        }
    }

    /**
     * 此项目已派工人员
     */
    private void areDispatching(final CardItem cardItem,final List<EShop_Employee> eShopEmployees){
        // Holds this item's worker slots in creation order. Slots are placed into the left and
        // right columns by their index here, and the same list is stored in sgrMap for the finish
        // button.
        final ArrayList<View> viewList = new ArrayList<>();
        final View viewItem = LayoutInflater.from(this).inflate(
                R.layout.member_card_consumption_deails_item, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A top margin of 10 pixels separates consecutive item rows inside ll_mccd_item.
        lp.setMargins(0, 10, 0, 0);
        viewItem.setLayoutParams(lp);
        TextView tv_mccdi_itemName = (TextView) viewItem.findViewById(R.id.tv_mccdi_itemName);
        TextView tv_mccdi_itemNumber = (TextView) viewItem.findViewById(R.id.tv_mccdi_itemNumber);
        ImageView iv_mccdi_itemDelete = (ImageView) viewItem.findViewById(R.id.iv_mccdi_itemDelete);
        tv_mccdi_itemName.setText(cardItem.getName());
        // Shows the chosen quantity, for example "×2" when selectNumber is 2.
        tv_mccdi_itemNumber.setText("×" + cardItem.getSelectNumber());
        // Deleting an item removes its row and its sgrMap entry, so the finish button returns no
        // workers for it. It also resets quantity and selection on the shared CardItem, which the
        // caller sees through mapCardItem.
        iv_mccdi_itemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_mccd_item.removeView(viewItem);
                sgrMap.remove(cardItem.getProdItemId());
                cardItem.setSelectNumber(0);
                cardItem.setSelected(false);
            }
        });
        View ll_item_sgr_one = viewItem.findViewById(R.id.ll_dispatching_item_sgr_one);
        final ImageView iv_dispatching_item_sgr_add = (ImageView)
                ll_item_sgr_one.findViewById(R.id.iv_dispatching_item_sgr_add);
        final RelativeLayout rl_dispatching_item_sgr = (RelativeLayout)
                ll_item_sgr_one.findViewById(R.id.rl_dispatching_item_sgr);
        final TextView tv_dispatching_item_sgrName = (TextView)
                ll_item_sgr_one.findViewById(R.id.tv_dispatching_item_sgrName);
        // The fixed slot takes element 0, so the list must not be empty. Lists made by the finish
        // button satisfy this because items with no valid worker are left out of the map.
        tv_dispatching_item_sgrName.setText(eShopEmployees.get(0).getEmployeeName());
        final TextView tv_dispatching_item_sgrId = (TextView)
                ll_item_sgr_one.findViewById(R.id.tv_dispatching_item_sgrId);
        tv_dispatching_item_sgrId.setText(eShopEmployees.get(0).getEmployeeId());
        rl_dispatching_item_sgr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is as wide as the tapped slot and lists the whole employees list,
                // placeholder included.
                MyPopupWindowTwo window = new MyPopupWindowTwo(MemberCardConsumptionDetailsActivity.this,
                        rl_dispatching_item_sgr.getWidth(),
                        employees);
                window.showAsDropDown(rl_dispatching_item_sgr, 0, 0);
                window.setOnItemClickListener(new MyPopupListTwoAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        boolean isSelect = false ;
                        // Compares the picked employee's id with the id text of every slot of this
                        // item, including the slot being edited. For example, if slots hold ids
                        // "7" and "9" and the user picks "9" for either slot, a toast shows and
                        // nothing changes.
                        for (int i =0; i < viewList.size(); i++){
                            TextView tv_dispatching_item_sgrId1 = (TextView) viewList.get(i).findViewById(R.id.tv_dispatching_item_sgrId);
                            if(tv_dispatching_item_sgrId1.getText().toString().equals(
                                    employees.get(position).getEmployeeId())){
                                isSelect = true;
                                break;
                            }
                        }
                        if(isSelect){
                            ToastUtil.show(MemberCardConsumptionDetailsActivity.this,"已选择此员工!");
                        }else {
                            // Both TextViews are updated. The id text is the value the finish
                            // button reads, and the name is copied with it.
                            tv_dispatching_item_sgrName.setText(employees.get(position).getEmployeeName());
                            tv_dispatching_item_sgrId.setText(employees.get(position).getEmployeeId());

                        }
                    }
                });
            }
        });
        // The fixed slot goes in first so it sits at index 0, ahead of every added row.
        viewList.add(ll_item_sgr_one);
        final LinearLayout ll_mccdi_send_workers_left = (LinearLayout) viewItem
                .findViewById(R.id.ll_mccdi_send_workers_left);
        final LinearLayout ll_mccdi_send_workers_right = (LinearLayout) viewItem
                .findViewById(R.id.ll_mccdi_send_workers_right);
        // Starts at 1 because element 0 already fills the fixed slot; each later employee gets its
        // own added row.
        for (int i = 1; i < eShopEmployees.size(); i++) {
            final View dispatching_item_sgr_item = LayoutInflater.from(this).inflate(
                    R.layout.dispatching_item_sgr_item, null);
            final ImageView iv_dispatching_item_sgr_adda = (ImageView)
                    dispatching_item_sgr_item.findViewById(R.id.iv_dispatching_item_sgr_add);
            // Added rows reuse the slot layout, and the same ImageView id becomes a delete control
            // by swapping its image. On the fixed slot that view stays the add button.
            iv_dispatching_item_sgr_adda.setImageResource(R.mipmap.dispatching_item_sgr_delete);
            final RelativeLayout rl_dispatching_item_sgra = (RelativeLayout)
                    dispatching_item_sgr_item.findViewById(R.id.rl_dispatching_item_sgr);
            final TextView tv_dispatching_item_sgrNamea = (TextView)
                    dispatching_item_sgr_item.findViewById(R.id.tv_dispatching_item_sgrName);
            tv_dispatching_item_sgrNamea.setText(eShopEmployees.get(i).getEmployeeName());
            final TextView tv_dispatching_item_sgrIda = (TextView)
                    dispatching_item_sgr_item.findViewById(R.id.tv_dispatching_item_sgrId);
            tv_dispatching_item_sgrIda.setText(eShopEmployees.get(i).getEmployeeId());
            rl_dispatching_item_sgra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyPopupWindowTwo window = new MyPopupWindowTwo(MemberCardConsumptionDetailsActivity.this,
                            rl_dispatching_item_sgra.getWidth(),
                            employees);
                    window.showAsDropDown(rl_dispatching_item_sgra, 0, 0);
                    window.setOnItemClickListener(new MyPopupListTwoAdapter.onItemClickListener() {
                        @Override
                        public void click(int position, View view) {
                            boolean isSelect = false ;
                            for (int i =0; i < viewList.size(); i++){
                                TextView tv_dispatching_item_sgrId = (TextView) viewList.get(i).findViewById(R.id.tv_dispatching_item_sgrId);
                                if(tv_dispatching_item_sgrId.getText().toString().equals(
                                        employees.get(position).getEmployeeId())){
                                    isSelect = true;
                                    break;
                                }
                            }
                            if(isSelect){
                                ToastUtil.show(MemberCardConsumptionDetailsActivity.this,"已选择此员工!");
                            }else {
                                tv_dispatching_item_sgrNamea.setText(employees.get(position).getEmployeeName());
                                tv_dispatching_item_sgrIda.setText(employees.get(position).getEmployeeId());
                            }
                        }
                    });
                }
            });
            // The row may sit in either column, so it is removed from both. Then it is dropped
            // from viewList, and the columns are rebuilt so the left/right alternation follows the
            // new indices.
            iv_dispatching_item_sgr_adda.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ll_mccdi_send_workers_right.removeView(dispatching_item_sgr_item);
                    ll_mccdi_send_workers_left.removeView(dispatching_item_sgr_item);
                    viewList.remove(dispatching_item_sgr_item);
                    setLinearLayoutItem(ll_mccdi_send_workers_right, ll_mccdi_send_workers_left,viewList);
                }
            });
            // The new row's index is viewList.size() before it is added: even goes left, odd goes
            // right. This is the same rule setLinearLayoutItem uses. For example, with only the
            // fixed slot present the size is 1, so the first added row goes right and the second
            // goes left.
            if (viewList.size() % 2 == 0) {
                ll_mccdi_send_workers_left.addView(dispatching_item_sgr_item);
            } else {
                ll_mccdi_send_workers_right.addView(dispatching_item_sgr_item);
            }
            // Adding after placement keeps the list index equal to the value used to choose the
            // column.
            viewList.add(dispatching_item_sgr_item);
        }

        // 派工人员添加按钮点击事件
        iv_dispatching_item_sgr_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press inflates a blank slot with its own picker and delete handlers. Its id
                // text starts at whatever the layout defines, and the finish button skips it while
                // that text is empty or "-1".
                final View dispatching_item_sgr_item = LayoutInflater.from(MemberCardConsumptionDetailsActivity.this).inflate(
                        R.layout.dispatching_item_sgr_item, null);
                final ImageView iv_dispatching_item_sgr_add = (ImageView)
                        dispatching_item_sgr_item.findViewById(R.id.iv_dispatching_item_sgr_add);
                iv_dispatching_item_sgr_add.setImageResource(R.mipmap.dispatching_item_sgr_delete);
                final RelativeLayout rl_dispatching_item_sgr = (RelativeLayout)
                        dispatching_item_sgr_item.findViewById(R.id.rl_dispatching_item_sgr);
                final TextView tv_dispatching_item_sgrName = (TextView)
                        dispatching_item_sgr_item.findViewById(R.id.tv_dispatching_item_sgrName);
                final TextView tv_dispatching_item_sgrId = (TextView)
                        dispatching_item_sgr_item.findViewById(R.id.tv_dispatching_item_sgrId);
                rl_dispatching_item_sgr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyPopupWindowTwo window = new MyPopupWindowTwo(MemberCardConsumptionDetailsActivity.this,
                                rl_dispatching_item_sgr.getWidth(),
                                employees);
                        window.showAsDropDown(rl_dispatching_item_sgr, 0, 0);
                        window.setOnItemClickListener(new MyPopupListTwoAdapter.onItemClickListener() {
                            @Override
                            public void click(int position, View view) {
                                boolean isSelect = false ;
                                for (int i =0; i < viewList.size(); i++){
                                    TextView tv_dispatching_item_sgrId1 = (TextView) viewList.get(i).findViewById(R.id.tv_dispatching_item_sgrId);
                                    if(tv_dispatching_item_sgrId1.getText().toString().equals(
                                            employees.get(position).getEmployeeId())){
                                        isSelect = true;
                                        break;
                                    }
                                }
                                if(isSelect){
                                    ToastUtil.show(MemberCardConsumptionDetailsActivity.this,"已选择此员工!");
                                }else {
                                    tv_dispatching_item_sgrName.setText(employees.get(position).getEmployeeName());
                                    tv_dispatching_item_sgrId.setText(employees.get(position).getEmployeeId());
                                }
                            }
                        });
                    }
                });
                // Same delete steps as the pre-filled rows: detach from both columns, drop from
                // viewList, rebuild the columns.
                iv_dispatching_item_sgr_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ll_mccdi_send_workers_right.removeView(dispatching_item_sgr_item);
                        ll_mccdi_send_workers_left.removeView(dispatching_item_sgr_item);
                        viewList.remove(dispatching_item_sgr_item);
                        setLinearLayoutItem(ll_mccdi_send_workers_right, ll_mccdi_send_workers_left, viewList);
                    }
                });
                // Same placement rule as above, with the list size before adding as the index.
                if (viewList.size() % 2 == 0) {
                    ll_mccdi_send_workers_left.addView(dispatching_item_sgr_item);
                } else {
                    ll_mccdi_send_workers_right.addView(dispatching_item_sgr_item);
                }
                viewList.add(dispatching_item_sgr_item);
            }
        });
        // The row is attached to the screen and registered in sgrMap last. Until then its slots
        // are reachable only through the closures built above.
        ll_mccd_item.addView(viewItem);
        sgrMap.put(cardItem.getProdItemId(), viewList);
    }

    /**
     * 此项目未派工人员
     */
    private void noDispatching(final CardItem cardItem) {
        // Builds an item row with the same controls as areDispatching, but no slot is pre-filled
        // and no extra rows are created up front. The worker slots start with only the fixed slot.
        final ArrayList<View> viewList = new ArrayList<>();
        final View viewItem = LayoutInflater.from(this).inflate(
                R.layout.member_card_consumption_deails_item, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 10, 0, 0);
        viewItem.setLayoutParams(lp);
        TextView tv_mccdi_itemName = (TextView) viewItem.findViewById(R.id.tv_mccdi_itemName);
        TextView tv_mccdi_itemNumber = (TextView) viewItem.findViewById(R.id.tv_mccdi_itemNumber);
        ImageView iv_mccdi_itemDelete = (ImageView) viewItem.findViewById(R.id.iv_mccdi_itemDelete);
        tv_mccdi_itemName.setText(cardItem.getName());
        tv_mccdi_itemNumber.setText("×" + cardItem.getSelectNumber());
        iv_mccdi_itemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_mccd_item.removeView(viewItem);
                sgrMap.remove(cardItem.getProdItemId());
                cardItem.setSelectNumber(0);
                cardItem.setSelected(false);
            }
        });
        // The fixed slot keeps the layout's default name and id text until the user picks someone.
        View ll_item_sgr_one = viewItem.findViewById(R.id.ll_dispatching_item_sgr_one);
        final ImageView iv_dispatching_item_sgr_add = (ImageView)
                ll_item_sgr_one.findViewById(R.id.iv_dispatching_item_sgr_add);
        final RelativeLayout rl_dispatching_item_sgr = (RelativeLayout)
                ll_item_sgr_one.findViewById(R.id.rl_dispatching_item_sgr);
        final TextView tv_dispatching_item_sgrName = (TextView)
                ll_item_sgr_one.findViewById(R.id.tv_dispatching_item_sgrName);
        final TextView tv_dispatching_item_sgrId = (TextView)
                ll_item_sgr_one.findViewById(R.id.tv_dispatching_item_sgrId);
        rl_dispatching_item_sgr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyPopupWindowTwo window = new MyPopupWindowTwo(MemberCardConsumptionDetailsActivity.this,
                        rl_dispatching_item_sgr.getWidth(),
                        employees);
                window.showAsDropDown(rl_dispatching_item_sgr, 0, 0);
                window.setOnItemClickListener(new MyPopupListTwoAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        boolean isSelect = false ;
                        for (int i =0; i < viewList.size(); i++){
                            TextView tv_dispatching_item_sgrId1 = (TextView) viewList.get(i).findViewById(R.id.tv_dispatching_item_sgrId);
                            if(tv_dispatching_item_sgrId1.getText().toString().equals(
                                    employees.get(position).getEmployeeId())){
                                isSelect = true;
                                break;
                            }
                        }
                        if(isSelect){
                            ToastUtil.show(MemberCardConsumptionDetailsActivity.this,"已选择此员工!");
                        }else {
                            tv_dispatching_item_sgrName.setText(employees.get(position).getEmployeeName());
                            tv_dispatching_item_sgrId.setText(employees.get(position).getEmployeeId());
                        }
                    }
                });
            }
        });
        // The fixed slot is index 0 here too, so added rows start at index 1 and the first one
        // goes to the right column.
        viewList.add(ll_item_sgr_one);
        final LinearLayout ll_mccdi_send_workers_left = (LinearLayout) viewItem
                .findViewById(R.id.ll_mccdi_send_workers_left);
        final LinearLayout ll_mccdi_send_workers_right = (LinearLayout) viewItem
                .findViewById(R.id.ll_mccdi_send_workers_right);
        // Same add-row behaviour as in areDispatching: a blank slot with a picker, a delete icon,
        // duplicate checking against this item's slots, and alternating placement.
        iv_dispatching_item_sgr_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final View dispatching_item_sgr_item = LayoutInflater.from(MemberCardConsumptionDetailsActivity.this).inflate(
                        R.layout.dispatching_item_sgr_item, null);
                final ImageView iv_dispatching_item_sgr_add = (ImageView)
                        dispatching_item_sgr_item.findViewById(R.id.iv_dispatching_item_sgr_add);
                iv_dispatching_item_sgr_add.setImageResource(R.mipmap.dispatching_item_sgr_delete);
                final RelativeLayout rl_dispatching_item_sgr = (RelativeLayout)
                        dispatching_item_sgr_item.findViewById(R.id.rl_dispatching_item_sgr);
                final TextView tv_dispatching_item_sgrName = (TextView)
                        dispatching_item_sgr_item.findViewById(R.id.tv_dispatching_item_sgrName);
                final TextView tv_dispatching_item_sgrId = (TextView)
                        dispatching_item_sgr_item.findViewById(R.id.tv_dispatching_item_sgrId);
                rl_dispatching_item_sgr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyPopupWindowTwo window = new MyPopupWindowTwo(MemberCardConsumptionDetailsActivity.this,
                                rl_dispatching_item_sgr.getWidth(),
                                employees);
                        window.showAsDropDown(rl_dispatching_item_sgr, 0, 0);
                        window.setOnItemClickListener(new MyPopupListTwoAdapter.onItemClickListener() {
                            @Override
                            public void click(int position, View view) {
                                boolean isSelect = false ;
                                for (int i =0; i < viewList.size(); i++){
                                    TextView tv_dispatching_item_sgrId1 = (TextView) viewList.get(i).findViewById(R.id.tv_dispatching_item_sgrId);
                                    if(tv_dispatching_item_sgrId1.getText().toString().equals(
                                            employees.get(position).getEmployeeId())){
                                        isSelect = true;
                                        break;
                                    }
                                }
                                if(isSelect){
                                    ToastUtil.show(MemberCardConsumptionDetailsActivity.this,"已选择此员工!");
                                }else {
                                    tv_dispatching_item_sgrName.setText(employees.get(position).getEmployeeName());
                                    tv_dispatching_item_sgrId.setText(employees.get(position).getEmployeeId());
                                }
                            }
                        });
                    }
                });
                // Deleting an added row detaches it, removes it from viewList and rebuilds the
                // columns.
                iv_dispatching_item_sgr_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ll_mccdi_send_workers_right.removeView(dispatching_item_sgr_item);
                        ll_mccdi_send_workers_left.removeView(dispatching_item_sgr_item);
                        viewList.remove(dispatching_item_sgr_item);
                        setLinearLayoutItem(ll_mccdi_send_workers_right, ll_mccdi_send_workers_left, viewList);
                    }
                });
                if (viewList.size() % 2 == 0) {
                    ll_mccdi_send_workers_left.addView(dispatching_item_sgr_item);
                } else {
                    ll_mccdi_send_workers_right.addView(dispatching_item_sgr_item);
                }
                viewList.add(dispatching_item_sgr_item);
            }
        });
        // The row and its slot list are registered the same way as in areDispatching, so the
        // finish button treats both kinds of row alike.
        ll_mccd_item.addView(viewItem);
        sgrMap.put(cardItem.getProdItemId(), viewList);
    }


    /**
     * 改变items显示顺序
     */
    private void setLinearLayoutItem(LinearLayout ll_mccdi_send_workers_right,
                                     LinearLayout ll_mccdi_send_workers_left, List<View> viewList) {
        // Clears both columns and puts every view of viewList back by index: even index to the
        // left, odd to the right. For example, after deleting B from [A, B, C, D] the list is [A,
        // C, D], so A goes left, C goes right and D goes left. This keeps the two columns
        // balanced.
        ll_mccdi_send_workers_left.removeAllViews();
        ll_mccdi_send_workers_right.removeAllViews();
        for (int i = 0; i < viewList.size(); i++) {
            if (i % 2 == 0) {
                ll_mccdi_send_workers_left.addView(viewList.get(i));
            } else {
                ll_mccdi_send_workers_right.addView(viewList.get(i));
            }
        }
    }

    /**
     * The finish button turns the slot views into a fresh prodItemId-to-workers map and returns it
     * with the item map. Other view ids are left to the base class handler.
     */
    @Override
    public void onClick(View view) {
        // The base class handles its own views before this switch runs.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_mccd_wc:
                // This local map hides the employeeMap field. It is rebuilt from the current
                // views, so deleted items and cleared slots are not carried over from the incoming
                // assignments.
                HashMap<String, ArrayList<EShop_Employee>> employeeMap = new HashMap<>();
                for (String key : sgrMap.keySet()) {
                    List<View> viewList = sgrMap.get(key);
                    ArrayList<EShop_Employee> eShop_employees = new ArrayList<>();
                    for (int i = 0; i < viewList.size(); i++) {
                        TextView tv_dispatching_item_sgrName = (TextView) viewList.get(i)
                                .findViewById(R.id.tv_dispatching_item_sgrName);
                        TextView tv_dispatching_item_sgrId = (TextView) viewList.get(i)
                                .findViewById(R.id.tv_dispatching_item_sgrId);
                        // Skips slots with no id and slots still showing the placeholder "-1".
                        // Only real employee ids reach the result.
                        if (!tv_dispatching_item_sgrId.getText().toString()
                                .equals("") && !tv_dispatching_item_sgrId.getText().toString()
                                .equals("-1")) {
                            EShop_Employee eShop_employee = new EShop_Employee();
                            eShop_employee.setEmployeeId(tv_dispatching_item_sgrId
                                    .getText().toString());
                            eShop_employee.setEmployeeName(tv_dispatching_item_sgrName
                                    .getText().toString());
                            eShop_employees.add(eShop_employee);
                        }
                    }
                    // Items whose slots are all empty or placeholders are left out. This is why
                    // every list in the returned map has at least one element.
                    if (eShop_employees.size() > 0) {
                        employeeMap.put(key, eShop_employees);
                    }
                }
                Intent intent = new Intent(this,MemberCardConsumptionActivity.class);
                // mapCardItem goes back including any deletions, which show as selectNumber 0 and
                // selected false.
                intent.putExtra("mapCardItem",mapCardItem);
                intent.putExtra("employeeMap", employeeMap);
                // Result code 26 is the value the caller must check in onActivityResult to accept
                // these extras.
                setResult(26,intent);
                finish();
                break;
        }
    }

    /**
     * Fetches the shop's employees with a GET request keyed by the logged-in employee's company
     * and shop. Staff with status "1" or "2" are kept after a placeholder entry, and then the item
     * rows are built.
     */
    private void getGetEmployeeAll(){
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的工作人员名字:"+response);
                // An empty body counts as a failure: a toast is shown and initViews is not called,
                // so no item rows appear.
                if(!response.equals("")){
                    // A fresh list is made for each response, so the placeholder always stays at
                    // index 0.
                    employees = new ArrayList<>();
                    EShop_Employee ee = new EShop_Employee();
                    // The id "-1" marks "not chosen". The finish button filters this exact value
                    // out.
                    ee.setEmployeeId("-1");
                    ee.setEmployeeName("请选择施工人员");
                    employees.add(ee);
                    Gson gson = new Gson();
                    List<EShop_Employee> newEmployees = gson.fromJson(response,
                            new TypeToken<List<EShop_Employee>>(){}.getType());
                    for(int i = 0; i < newEmployees.size();i++){
                        // Only employees whose status is "1" or "2" are offered in the pickers;
                        // all others are dropped.
                        if(newEmployees.get(i).getStatus().equals("1") ||
                           newEmployees.get(i).getStatus().equals("2")){
                            employees.add(newEmployees.get(i));
                        }
                    }
                    // Rows are built only after employees is filled, because the first picker
                    // opened needs it.
                    initViews();
                }else {
                    ToastUtil.show(MemberCardConsumptionDetailsActivity.this,
                            "派工人员数据获取失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                // On a network or server error only a toast is shown, and no rows are built.
                MLog.i(error.toString());
                ToastUtil.showNetworkError(MemberCardConsumptionDetailsActivity.this);
            }
        };
        // Without a connection, no request is made and no message appears.
        if(Utils.isNetworkAvailable(this)) {
            String path = Urls.GetEmployeeAll;
            // Appends companyCode and shopCode as query parameters, taken from the employee read
            // in onCreate.
            path = path + "?companyCode=" + employee.getCompanyId() + "&shopCode="
                    + employee.getShopId();
            MLog.i("工作人员名字：" + path);
            // The response goes to ncbv, and the handler goes along for the message codes handled
            // at the top of the class.
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
}
