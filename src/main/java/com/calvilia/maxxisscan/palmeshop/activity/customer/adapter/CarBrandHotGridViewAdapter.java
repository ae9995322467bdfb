/*
 * Feeds a grid of popular car brands: each cell shows a CarBrand's getCateName() as text and loads
 * its image through Glide from Urls.BASE_SHOP joined with getImgPath(). getView reuses recycled
 * cells through a view holder kept in the cell's tag, so the two findViewById lookups happen once
 * per inflated cell.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.CarBrand;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.List;

/**
 * 汽车品牌热门适配器
 */

public class CarBrandHotGridViewAdapter extends BaseAdapter {

    Context context;
    LayoutInflater layoutInflater;

    /**
     * Kept by reference, so changes the caller makes to this list show up once
     * notifyDataSetChanged is called on the adapter; it must not be null.
     */
    List<CarBrand> carBrandList;

    public CarBrandHotGridViewAdapter(Context context, List<CarBrand> carBrandList) {
        this.context = context;
        this.carBrandList = carBrandList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return carBrandList.size();
    }

    @Override
    public Object getItem(int position) {
        return carBrandList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        CarBrandViewHolder carBrandViewHolder;
        // A null convertView means no recycled cell is available, so a new one is inflated and its
        // holder attached as the tag; otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.car_brand_hot_gridview_item, null);
            carBrandViewHolder = new CarBrandViewHolder();

            carBrandViewHolder.iv_car_icon = (ImageView) convertView.findViewById(R.id.iv_car_icon);
            carBrandViewHolder.tv_car_brand_name = (TextView) convertView.findViewById(R.id.tv_car_brand_name);
            convertView.setTag(carBrandViewHolder);
        } else {
            carBrandViewHolder = (CarBrandViewHolder) convertView.getTag();
        }
        carBrandViewHolder.tv_car_brand_name.setText(carBrandList.get(position).getCateName());

        // The relative image path is appended to the shop base URL; a 10% size thumbnail shows
        // first, the photo placeholder while loading and the broken-image drawable if the load
        // fails.
        Glide.with(context)
                .load(Urls.BASE_SHOP + carBrandList.get(position).getImgPath())
                .thumbnail(0.1f)
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.__picker_ic_photo_black_48dp).error(R.drawable.__picker_ic_broken_image_black_48dp))
                .into(carBrandViewHolder.iv_car_icon);
        return convertView;
    }

    class CarBrandViewHolder {
        private ImageView iv_car_icon;
        private TextView tv_car_brand_name;
    }
}
