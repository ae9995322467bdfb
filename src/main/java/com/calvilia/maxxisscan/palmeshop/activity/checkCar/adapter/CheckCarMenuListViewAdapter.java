/*
 * Binds a list of CheckCarMenu entries to rows that show an icon, a name, a count badge and a
 * selection marker, and reports row taps to a registered callback by position. getView reuses
 * recycled rows through a holder stored as the view tag, so each bind resets every view it
 * controls. Register the callback through setOnClickListener before rows can be tapped, because
 * each row's click handler calls it directly.
 */
package com.calvilia.maxxisscan.palmeshop.activity.checkCar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.CheckCarMenu;

import java.util.List;

public class CheckCarMenuListViewAdapter extends BaseAdapter {

    /**
     * The list is stored by reference, so callers that change it must call notifyDataSetChanged
     * for the rows to redraw.
     */
    List<CheckCarMenu> checkCarMenuList;
    Context context;
    LayoutInflater layoutInflater;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    OnClickListener onClickListener;

    /**
     * Receives the adapter position of the tapped row, the same index that getItem uses.
     */
    public interface OnClickListener {
        void setOnClickListener(int i);
    }

    public CheckCarMenuListViewAdapter(List<CheckCarMenu> checkCarMenuList, Context context) {
        this.checkCarMenuList = checkCarMenuList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return checkCarMenuList.size();
    }

    @Override
    public Object getItem(int i) {
        return checkCarMenuList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so it does not stay with an entry if the list is
        // reordered.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        MenuViewHolder menuViewHolder;
        // A null view means there is no recycled row: the row is inflated, and its child views are
        // looked up once and cached in a holder tag so later binds skip findViewById.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.check_car_menu_listview_item, null);
            menuViewHolder = new MenuViewHolder();
            menuViewHolder.view_check_car_meun_select = view.findViewById(R.id.view_check_car_meun_select);
            menuViewHolder.ll_check_car_menu_item = (LinearLayout) view.findViewById(R.id.ll_check_car_menu_item);
            menuViewHolder.iv_check_car_meun_icon = (ImageView) view.findViewById(R.id.iv_check_car_meun_icon);
            menuViewHolder.tv_check_car_meun_errorNumber = (TextView) view.findViewById(R.id.tv_check_car_meun_errorNumber);
            menuViewHolder.tv_check_car_meun_name = (TextView) view.findViewById(R.id.tv_check_car_meun_name);
            view.setTag(menuViewHolder);
        } else {
            menuViewHolder = (MenuViewHolder) view.getTag();
        }

        CheckCarMenu checkCarMenu = checkCarMenuList.get(i);
        // Both branches set the marker, background and text colour, so a recycled row that showed
        // a selected entry does not keep the selected look.
        if (checkCarMenu.isSelect()) {
            menuViewHolder.view_check_car_meun_select.setVisibility(View.VISIBLE);
            menuViewHolder.ll_check_car_menu_item.setBackgroundResource(R.color.bg_color);
            menuViewHolder.tv_check_car_meun_name.setTextColor(context.getResources().getColor(R.color.text_gray_3));
        } else {
            menuViewHolder.view_check_car_meun_select.setVisibility(View.INVISIBLE);
            menuViewHolder.ll_check_car_menu_item.setBackgroundResource(R.color.white);
            menuViewHolder.tv_check_car_meun_name.setTextColor(context.getResources().getColor(R.color.text_gray_6));
        }
        menuViewHolder.iv_check_car_meun_icon.setImageResource(checkCarMenu.getIconId());
        // Zero hides the badge with GONE, which also frees its space; any other value is shown as
        // text, so 3 becomes "3".
        if (checkCarMenu.getErrorNumber() == 0) {
            menuViewHolder.tv_check_car_meun_errorNumber.setVisibility(View.GONE);
        } else {
            menuViewHolder.tv_check_car_meun_errorNumber.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the int into a String, because setText(int) would treat
            // the number as a string resource id.
            menuViewHolder.tv_check_car_meun_errorNumber.setText(checkCarMenu.getErrorNumber() + "");
        }
        menuViewHolder.tv_check_car_meun_name.setText(checkCarMenu.getMenuName());
        // A new listener is attached on every bind and replaces the one from the row's previous
        // position, so the captured i always matches the entry shown.
        menuViewHolder.ll_check_car_menu_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.setOnClickListener(i);
            }
        });
        return view;
    }

    /**
     * Caches the row's child views so that a recycled row can be rebound without looking them up
     * again.
     */
    class MenuViewHolder {
        View view_check_car_meun_select;
        LinearLayout ll_check_car_menu_item;
        ImageView iv_check_car_meun_icon;
        TextView tv_check_car_meun_errorNumber;
        TextView tv_check_car_meun_name;
    }
}
