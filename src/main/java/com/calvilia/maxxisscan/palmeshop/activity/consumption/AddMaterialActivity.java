/*
 * Lets the user edit a list of materials they brought, then returns it to the calling screen. One
 * material always uses the fixed fields in the layout, and each extra material is an inflated row
 * kept in both materialViews and ll_add_material_items. initMaterial fills these from the incoming
 * list. saveData rebuilds the list from the fixed fields and then from the rows in order, checks
 * names and quantities, and returns the list only when every entry is complete.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.OrderBringItem;
import com.calvilia.maxxisscan.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加自带材料页面
 */
public class AddMaterialActivity extends BaseTwoActivity {
    /**
     * Used as the result code in saveData, so the result arrives with code 1 instead of RESULT_OK,
     * and a receiver checking for RESULT_OK would not see it.
     */
    public static final int CustomerCarReceptionOrder_AddMaterial = 1;
    @BindView(R.id.et_material_name)
    EditText et_material_name;
    @BindView(R.id.et_material_number)
    EditText et_material_number;
    @BindView(R.id.et_material_working_hours)
    EditText et_material_working_hours;
    @BindView(R.id.et_add_material)
    ImageView et_add_material;
    @BindView(R.id.ll_add_material_items)
    LinearLayout ll_add_material_items;
    @BindView(R.id.ll_add_material_save)
    LinearLayout ll_add_material_save;
    @BindView(R.id.et_material_unit)
    EditText et_material_unit;
    @BindView(R.id.et_material_subtotal)
    EditText et_material_subtotal;
    LayoutInflater layoutInflater;
    /**
     * Index 0 always maps to the fixed fields, and later indices map to materialViews in the same
     * order.
     */
    List<OrderBringItem> orderBringItems;
    /**
     * Holds only the extra rows, never the fixed first one. Add and delete change it together with
     * ll_add_material_items, because saveData reads this list and not the layout.
     */
    List<View> materialViews = new ArrayList<>(); //存放自带材料的对象的集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_material);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle(getString(R.string.add_material_title));
        // Can be null when the caller passes no extra; initMaterial then shows empty fields, and
        // saveData creates a new list before filling it.
        orderBringItems = (List<OrderBringItem>) getIntent().getSerializableExtra("orderBringItems");
        initViews();
    }

    private void initViews() {
        layoutInflater = LayoutInflater.from(this);
        initMaterial();

    }

    //对自带材料填充数据
    private void initMaterial() {
        // The first entry fills the fixed fields, and every later entry gets its own inflated row.
        if (orderBringItems != null && orderBringItems.size() > 0) {

            final OrderBringItem orderBringItem = orderBringItems.get(0);
            et_material_name.setText(orderBringItem.getItemName());
            et_material_number.setText(orderBringItem.getNum());
            et_material_working_hours.setText(orderBringItem.getWorkingHours());
            et_material_unit.setText(orderBringItem.getUnit());
            et_material_subtotal.setText(orderBringItem.getPrice());

            // Starts at 1 because entry 0 already went into the fixed fields; for example, 3
            // incoming entries give the fixed fields plus 2 rows.
            for (int i = 1; i < orderBringItems.size(); i++) {
                final View view = layoutInflater.inflate(R.layout.add_material_item, null);

                final EditText tv_material_name = (EditText) view.findViewById(R.id.et_material_name);
                final EditText tv_material_number = (EditText) view.findViewById(R.id.et_material_number);
                final EditText tv_material_working_hours = (EditText) view.findViewById(R.id.et_material_working_hours);
                // These locals shadow the fields of the same name, so only the inflated row is
                // written here and the fixed fields keep entry 0.
                final EditText et_material_unit = (EditText) view.findViewById(R.id.et_material_unit);
                final EditText et_material_subtotal = (EditText) view.findViewById(R.id.et_material_subtotal);

                tv_material_name.setText(orderBringItems.get(i).getItemName());
                tv_material_number.setText(orderBringItems.get(i).getNum());
                tv_material_working_hours.setText(orderBringItems.get(i).getWorkingHours());
                et_material_unit.setText(orderBringItems.get(i).getUnit());
                et_material_subtotal.setText(orderBringItems.get(i).getPrice());

                ImageView et_add_material_delete = (ImageView) view.findViewById(R.id.et_add_material_delete);
                // The listener captures this row, so tapping delete removes it from both
                // materialViews and the layout, and it drops out of the next save.
                et_add_material_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialViews.remove(view);
                        ll_add_material_items.removeView(view);
                    }
                });
                materialViews.add(view);
                ll_add_material_items.addView(view);
            }
        }

    }


    /**
     * ButterKnife routes taps on both the add icon and the save area here, and the view id picks
     * the action.
     */
    @OnClick({R.id.et_add_material, R.id.ll_add_material_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_add_material:
                addMaterial();
                break;

            case R.id.ll_add_material_save:
                saveData();
                break;
        }
    }

    //保存自带材料数据
    private void saveData() {
        if (orderBringItems == null) {
            orderBringItems = new ArrayList<>();
        }
        // The list is rebuilt from scratch on every save, so a save that fails validation and is
        // then retried does not append duplicates.
        orderBringItems.clear();
        //保存第一个材料的数据
        OrderBringItem orderBringItem = new OrderBringItem();
        orderBringItem.setItemName(et_material_name.getText().toString());
        orderBringItem.setNum(et_material_number.getText().toString());
        orderBringItem.setWorkingHours(et_material_working_hours.getText().toString());
        orderBringItem.setUnit(et_material_unit.getText().toString());
        orderBringItem.setPrice(et_material_subtotal.getText().toString());
        orderBringItems.add(orderBringItem);

        //循环遍历对象集合
        for (int i = 0; i < materialViews.size(); i++) {
            final View view = materialViews.get(i);

            // Reads each row's own fields by id inside that row, so rows are collected in the
            // order they were added.
            final EditText tv_material_name = (EditText) view.findViewById(R.id.et_material_name);
            final EditText tv_material_number = (EditText) view.findViewById(R.id.et_material_number);
            final EditText tv_material_working_hours = (EditText) view.findViewById(R.id.et_material_working_hours);
            EditText et_material_unit = (EditText) view.findViewById(R.id.et_material_unit);
            EditText et_material_subtotal = (EditText) view.findViewById(R.id.et_material_subtotal);
            OrderBringItem orderBringItem1 = new OrderBringItem();
            //循环遍历所有自带材料中的订单对象，并添加到集合容器中
            orderBringItem1.setItemName(tv_material_name.getText().toString());
            orderBringItem1.setNum(tv_material_number.getText().toString());
            orderBringItem1.setWorkingHours(tv_material_working_hours.getText().toString());
            orderBringItem1.setUnit(et_material_unit.getText().toString());
            orderBringItem1.setPrice(et_material_subtotal.getText().toString());
            orderBringItems.add(orderBringItem1);
        }
        //如果添加了自带材料却没有填写该材料的名称则提示用户为完善数据
        boolean isName = false;
        boolean isNumber = false;
        int nameNullCount = 0;
        int numberNullCount = 0;
        for (int i = 0; i < orderBringItems.size(); i++) {
            // Null or empty counts as missing, but text of only spaces is accepted because nothing
            // is trimmed.
            if (orderBringItems.get(i).getItemName() == null || orderBringItems.get(i).getItemName().equals("")) {
                isName = true;
                nameNullCount++;
            }
            if (orderBringItems.get(i).getNum() == null || orderBringItems.get(i).getNum().equals("")) {
                isNumber = true;
                numberNullCount++;
            }
            // A blank price becomes "0.00" here, before the check, so the default is applied even
            // when the save is then rejected.
            if (orderBringItems.get(i).getPrice() == null || orderBringItems.get(i).getPrice().equals("")) {
                orderBringItems.get(i).setPrice("0.00");
            }
        }
        // Both branches show the larger of the two missing counts; for example, 2 entries without
        // a name and 1 without a quantity give "2". An entry missing both is counted in each
        // tally.
        if (isName) {
            if (nameNullCount > numberNullCount) {
                ToastUtil.show(this, "您有" + nameNullCount + "条自带材料未填写完整，请补充完整或者删除!");
            } else {
                ToastUtil.show(this, "您有" + numberNullCount + "条自带材料未填写完整，请补充完整或者删除!");
            }
        } else if (isNumber) {
            if (nameNullCount > numberNullCount) {
                ToastUtil.show(this, "您有" + nameNullCount + "条自带材料未填写完整，请补充完整或者删除!");
            } else {
                ToastUtil.show(this, "您有" + numberNullCount + "条自带材料未填写完整，请补充完整或者删除!");
            }
        } else {
            // Reached only when every entry has a name and a quantity, and returns the whole list,
            // with the fixed entry first.
            Intent intent = new Intent(this, CustomerCarReceptionOrderActivity.class);
            intent.putExtra("orderBringItems", (Serializable) orderBringItems);
            setResult(CustomerCarReceptionOrder_AddMaterial, intent);
            finish();
        }

    }

    //动态添加自带材料数据
    private void addMaterial() {

        // Adds an empty row. Its values are read only when the user saves.
        final View view = layoutInflater.inflate(R.layout.add_material_item, null);
        ImageView et_add_material_delete = (ImageView) view.findViewById(R.id.et_add_material_delete);
        et_add_material_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialViews.remove(view);
                ll_add_material_items.removeView(view);
            }
        });
        //存放到集合容器中
        materialViews.add(view);
        ll_add_material_items.addView(view);
    }
}
