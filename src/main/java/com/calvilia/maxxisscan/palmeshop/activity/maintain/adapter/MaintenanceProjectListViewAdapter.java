/*
 * Drives an expandable list where each group is a maintenance category and each child is either a
 * product or an empty slot in it. Every child row is rebuilt from its MaintenanceProjectItem on
 * each bind, while the item objects keep the state that must outlive view recycling: the selected
 * flag, the chosen quantity and whether the row is in edit mode. Changes that affect the total
 * (checking a row, saving a quantity) are reported through OnListener.onPriceChangeListener, and
 * add or replace taps go out through OnClickListenerReplace with the group and child positions.
 * The host is expected to register an OnListener with setOnClickListener, since the checkbox and
 * Add handlers call it directly.
 */
package com.calvilia.maxxisscan.palmeshop.activity.maintain.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.MaintenanceProject;
import com.calvilia.maxxisscan.palmeshop.bean.MaintenanceProjectItem;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.List;

public class MaintenanceProjectListViewAdapter extends BaseExpandableListAdapter {
    Context context;
    LayoutInflater layoutInflater;
    List<MaintenanceProject> maintenanceProjectList;
    /**
     * Receiver for price recalculation and add or replace requests, assigned after construction
     * through setOnClickListener.
     */
    OnListener onClickListener;

    public void setOnClickListener(OnListener onClickListener) {
        this.onClickListener = onClickListener;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public MaintenanceProjectListViewAdapter(Context context, List<MaintenanceProject> maintenanceProjectList) {
        this.context = context;
        this.maintenanceProjectList = maintenanceProjectList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return maintenanceProjectList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's child count is the size of its product item list, read fresh on every call.
        return maintenanceProjectList.get(groupPosition).getProductItemList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return maintenanceProjectList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return maintenanceProjectList.get(groupPosition).getProductItemList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Group rows bind only the title and the help icon; expansion itself is left to the list view.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = layoutInflater.inflate(R.layout.maintenance_project_group_item, parent, false);

            groupHolder.tv_maintenance_project_name = (TextView) convertView.findViewById(R.id.tv_maintenance_project_name);
            groupHolder.iv_maintain_recommended_help = (ImageView) convertView.findViewById(R.id.iv_maintain_recommended_help);

            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // The title is the category name followed by its child count in parentheses, so a category
        // with three items shows as its name plus (3).
        groupHolder.tv_maintenance_project_name.setText(maintenanceProjectList.get(groupPosition).getProdCateName()+"("+ maintenanceProjectList.get(groupPosition).getProductItemList().size()+")");
        // The help icon opens a dialog with the message of the group's first product item; tapping
        // the dialog's layout or anywhere outside it closes it.
        groupHolder.iv_maintain_recommended_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View view_dialog = LayoutInflater.from(context).inflate(R.layout.maintenance_project_help_dialog, null);
                final TextView tv_maintenance_project_help = (TextView) view_dialog.findViewById(R.id.tv_maintenance_project_help);
                final LinearLayout ll_maintenance_project = (LinearLayout) view_dialog.findViewById(R.id.ll_maintenance_project);
                tv_maintenance_project_help.setText(maintenanceProjectList.get(groupPosition).getProductItemList().get(0).getMessageNews());

                final Dialog dialog = new Dialog(context, R.style.dialog_style_one);
                dialog.setContentView(view_dialog);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                ll_maintenance_project.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;

        // The holder caches every child view once per inflated row, and later binds take it back
        // from the tag.
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = layoutInflater.inflate(R.layout.maintenance_project_child_item, parent, false);

            childHolder.cb_maintenance_project_item_select = (CheckBox) convertView.findViewById(R.id.cb_maintenance_project_item_select);

            childHolder.tv_maintenance_project_itemName = (TextView) convertView.findViewById(R.id.tv_maintenance_project_itemName);
            childHolder.tv_maintenance_project_emergency = (TextView) convertView.findViewById(R.id.tv_maintenance_project_emergency);
            childHolder.tv_maintenance_project_update = (TextView) convertView.findViewById(R.id.tv_maintenance_project_update);
            childHolder.tv_maintenance_project_name = (TextView) convertView.findViewById(R.id.tv_maintenance_project_name);
            childHolder.tv_maintenance_project_price = (TextView) convertView.findViewById(R.id.tv_maintenance_project_price);
            childHolder.tv_maintenance_project_number_according = (TextView) convertView.findViewById(R.id.tv_maintenance_project_number_according);
            childHolder.tv_maintain_recommended_update_number = (TextView) convertView.findViewById(R.id.tv_maintain_recommended_update_number);
            childHolder.tv_maintain_recommended_limit_tsone = (TextView) convertView.findViewById(R.id.tv_maintain_recommended_limit_tsone);
            childHolder.tv_maintain_recommended_limit_tstwo = (TextView) convertView.findViewById(R.id.tv_maintain_recommended_limit_tstwo);

            childHolder.ll_maintenance_project_update = (LinearLayout) convertView.findViewById(R.id.ll_maintenance_project_update);
            childHolder.ll_maintain_recommended_replace = (LinearLayout) convertView.findViewById(R.id.ll_maintain_recommended_replace);

            childHolder.iv_maintain_recommended_jian = (ImageView) convertView.findViewById(R.id.iv_maintain_recommended_jian);
            childHolder.iv_maintain_recommended_jia = (ImageView) convertView.findViewById(R.id.iv_maintain_recommended_jia);
            childHolder.iv_maintain_recommended_help = (ImageView) convertView.findViewById(R.id.iv_maintain_recommended_help);
            childHolder.ll_maintain_recommended_limit_update = (LinearLayout) convertView.findViewById(R.id.ll_maintain_recommended_limit_update);
            childHolder.view_maintain_recommended_fgx = convertView.findViewById(R.id.view_maintain_recommended_fgx);
            childHolder.ll_maintenance_item_upgrade = (LinearLayout) convertView.findViewById(R.id.ll_maintenance_item_upgrade);

            childHolder.ll_maintenance_project_item = (LinearLayout) convertView.findViewById(R.id.ll_maintenance_project_item);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        final ChildHolder finalChildHolder = childHolder;

        // The item is fetched once per bind and captured by every listener below, so any click
        // acts on the item this row showed when it was last bound.
        final MaintenanceProjectItem maintenanceProjectItem = maintenanceProjectList.get(groupPosition).getProductItemList().get(childPosition);

        // The tag is reset to 0 on every bind and only the empty-slot branch below sets it to 1,
        // so a recycled row never keeps the previous row's mode.
        finalChildHolder.tv_maintenance_project_update.setTag(0);//用于编辑或者添加的标记，0:编辑，1：添加
        // A non-empty product ID marks a real product row; a null or empty ID marks a slot with no
        // product, which hides the detail area and turns the button into Add.
        if (maintenanceProjectItem.getProdItemID() != null && !maintenanceProjectItem.getProdItemID().equals("")) {//商品
            finalChildHolder.ll_maintenance_project_item.setVisibility(View.VISIBLE);

            // Edit mode is restored from the item rather than the view, so a row scrolled away
            // mid-edit returns with the stepper open, showing the stored quantity rather than any
            // unsaved stepper value.
            if (maintenanceProjectItem.isEditor()) {//点击编辑操作
                finalChildHolder.ll_maintenance_project_update.setVisibility(View.VISIBLE);
                finalChildHolder.tv_maintenance_project_number_according.setVisibility(View.GONE);
                finalChildHolder.tv_maintenance_project_update.setText("保存");
                finalChildHolder.tv_maintain_recommended_update_number.setText("" + maintenanceProjectItem.getSelectNum());
            } else {
                finalChildHolder.ll_maintenance_project_update.setVisibility(View.GONE);
                finalChildHolder.tv_maintenance_project_number_according.setVisibility(View.VISIBLE);
                finalChildHolder.tv_maintenance_project_update.setText("编辑");
                // This text is provisional: it copies the recycled view's last stepper count and
                // is replaced further down by the item's own count.
                finalChildHolder.tv_maintenance_project_number_according.setText("×" + finalChildHolder.tv_maintain_recommended_update_number.getText().toString());
                // Resets the reused view's number field to this item's stored count.
                finalChildHolder.tv_maintain_recommended_update_number.setText("" + maintenanceProjectItem.getSelectNum());
            }
        } else {//添加部件
            finalChildHolder.ll_maintenance_project_item.setVisibility(View.GONE);
            finalChildHolder.tv_maintenance_project_update.setText("添加");
            finalChildHolder.tv_maintenance_project_update.setTag(1);
        }


        // 复用的视图上仍挂着上一项的监听，先移除再设置选中状态
        finalChildHolder.cb_maintenance_project_item_select.setOnCheckedChangeListener(null);
        // Without the listener removal just above, this setChecked would write the state into the
        // previous item's flag and fire a price recalculation for a change the user never made.
        if (maintenanceProjectItem.getIsSelect()) {
            finalChildHolder.cb_maintenance_project_item_select.setChecked(true);
        } else {
            finalChildHolder.cb_maintenance_project_item_select.setChecked(false);
        }
        // A user toggle stores the new state on this row's item and asks the host to recompute the
        // total.
        finalChildHolder.cb_maintenance_project_item_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                maintenanceProjectItem.setIsSelect(b);
                onClickListener.onPriceChangeListener();
            }
        });

        finalChildHolder.tv_maintenance_project_itemName.setText(maintenanceProjectItem.getProdCateName());
        finalChildHolder.tv_maintenance_project_name.setText(maintenanceProjectItem.getProductName());
        // The price is formatted through Utils.doubleTwo and prefixed with the currency sign.
        finalChildHolder.tv_maintenance_project_price.setText("￥" + Utils.doubleTwo(maintenanceProjectItem.getPrice()));

        // Quantity defaults to 1 only when none is stored yet, and the displayed "×" count
        // follows it.
        if (maintenanceProjectItem.getSelectNum() < 1) {
            maintenanceProjectItem.setSelectNum(1);//设置默认1
        }
        finalChildHolder.tv_maintenance_project_number_according.setText("×" + maintenanceProjectItem.getSelectNum());

        /**
         * 点击编辑或者添加
         */
        finalChildHolder.tv_maintenance_project_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is read at click time to pick the action: 0 toggles between display and
                // edit, and 1 asks the host to add a product into this slot.
                int typeTag = (int) finalChildHolder.tv_maintenance_project_update.getTag();
                if (typeTag == 0) {
                    // A visible stepper means this tap is Save: the stepper text becomes the
                    // item's quantity (a stepper showing 3 stores 3 and displays ×3), then the
                    // host recomputes the price and the item leaves edit mode.
                    if (finalChildHolder.ll_maintenance_project_update.getVisibility() == View.VISIBLE) {
                        finalChildHolder.ll_maintenance_project_update.setVisibility(View.GONE);
                        finalChildHolder.tv_maintenance_project_number_according.setVisibility(View.VISIBLE);
                        finalChildHolder.tv_maintenance_project_update.setText("编辑");
                        finalChildHolder.tv_maintenance_project_number_according.setText("×" + finalChildHolder.tv_maintain_recommended_update_number.getText().toString());
                        maintenanceProjectItem.setSelectNum(Integer.parseInt(finalChildHolder.tv_maintain_recommended_update_number.getText().toString()));
                        //计算金额
                        onClickListener.onPriceChangeListener();
                        maintenanceProjectItem.setEditor(false);
                    } else {
                        // Otherwise this tap opens editing, seeding the stepper with the stored
                        // quantity and marking the item so that a rebind keeps the stepper open.
                        finalChildHolder.ll_maintenance_project_update.setVisibility(View.VISIBLE);
                        finalChildHolder.tv_maintenance_project_number_according.setVisibility(View.GONE);
                        finalChildHolder.tv_maintenance_project_update.setText("保存");
                        finalChildHolder.tv_maintain_recommended_update_number.setText("" + maintenanceProjectItem.getSelectNum());
                        maintenanceProjectItem.setEditor(true);
                    }
                } else {//添加替换到保养项目
                    // Empty slots reuse the replace callback, so the host gets the same group and
                    // child positions for both add and replace.
                    onClickListener.OnClickListenerReplace(groupPosition, childPosition);
                }
            }
        });

        /**
         * 替换
         */
        finalChildHolder.ll_maintain_recommended_replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.OnClickListenerReplace(groupPosition, childPosition);
                }
            }
        });

        /**
         * 数量减
         */
        finalChildHolder.iv_maintain_recommended_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until Save, the quantity exists only in the stepper text, and any × is stripped
                // before parsing. The count never drops below 1: from 3 a tap gives 2, and from 1
                // it stays at 1.
                int number = Integer.parseInt(finalChildHolder.tv_maintain_recommended_update_number.getText().toString().replace("×", ""));
                if (number > 1) {
                    --number;
                }
                finalChildHolder.tv_maintain_recommended_update_number.setText("" + number);
            }
        });


        /**
         * 数量加
         */
        finalChildHolder.iv_maintain_recommended_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no upper bound: each tap adds one, so 5 becomes 6, and the value stays
                // unsaved until Save.
                int number = Integer.parseInt(finalChildHolder.tv_maintain_recommended_update_number.getText().toString().replace("×", ""));
                ++number;
                finalChildHolder.tv_maintain_recommended_update_number.setText("" + number);
            }
        });

        // Only the first active entry is offered as an upgrade, showing its end date through
        // Utils.getYYYYMMDD and its product name and formatted price; with no entries the upgrade
        // strip is hidden.
        if (maintenanceProjectItem.getActiveList() != null && maintenanceProjectItem.getActiveList().size() > 0) {
            finalChildHolder.ll_maintenance_item_upgrade.setVisibility(View.VISIBLE);
            MaintenanceProjectItem upgradeMaintenanceProjectItem = maintenanceProjectItem.getActiveList().get(0);
            finalChildHolder.tv_maintain_recommended_limit_tstwo.setText("活动限期至" + Utils.getYYYYMMDD(upgradeMaintenanceProjectItem.getValidityEndTime()));
            finalChildHolder.tv_maintain_recommended_limit_tsone.setText("升级为" + upgradeMaintenanceProjectItem.getProductName() + " ￥" + Utils.doubleTwo(upgradeMaintenanceProjectItem.getPrice()));
        } else {
            finalChildHolder.ll_maintenance_item_upgrade.setVisibility(View.GONE);
        }
        finalChildHolder.ll_maintenance_item_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        /*
         * 帮助
         */
        finalChildHolder.iv_maintain_recommended_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Child help shows this item's own message in a dialog with the default theme,
                // closed by tapping its layout or anywhere outside it.
                View view_dialog = LayoutInflater.from(context).inflate(R.layout.maintenance_project_help_dialog, null);
                final TextView tv_maintenance_project_help = (TextView) view_dialog.findViewById(R.id.tv_maintenance_project_help);
                final LinearLayout ll_maintenance_project = (LinearLayout) view_dialog.findViewById(R.id.ll_maintenance_project);
                tv_maintenance_project_help.setText(maintenanceProjectItem.getMessageNews());

                final Dialog dialog = new Dialog(context);
                dialog.setContentView(view_dialog);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                ll_maintenance_project.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Callbacks to the hosting screen: a price recalculation after selection or quantity changes,
     * and an add or replace request carrying a child's group and child positions.
     */
    public interface OnListener {
        void onPriceChangeListener();

        void OnClickListenerReplace(int groupPosition, int childPosition);
    }

    private class GroupHolder {
        TextView tv_maintenance_project_name;
        ImageView iv_maintain_recommended_help;

    }

    private class ChildHolder {
        CheckBox cb_maintenance_project_item_select;
        TextView tv_maintenance_project_itemName;
        TextView tv_maintenance_project_emergency;
        TextView tv_maintenance_project_update;//编辑、保存或者添加按钮
        TextView tv_maintenance_project_name;
        TextView tv_maintenance_project_price;
        TextView tv_maintenance_project_number_according;
        TextView tv_maintain_recommended_update_number;
        TextView tv_maintain_recommended_limit_tsone;
        TextView tv_maintain_recommended_limit_tstwo;

        LinearLayout ll_maintenance_project_update;
        LinearLayout ll_maintain_recommended_replace;

        ImageView iv_maintain_recommended_jian;
        ImageView iv_maintain_recommended_jia;
        ImageView iv_maintain_recommended_help;
        LinearLayout ll_maintain_recommended_limit_update;
        View view_maintain_recommended_fgx;

        LinearLayout ll_maintenance_item_upgrade;
        LinearLayout ll_maintenance_project_item;
    }
}
