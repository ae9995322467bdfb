/*
 * Supplies a ViewPager with looping image pages inflated from main_viewpager_centercrop_item.
 * Glide loads each picture from a resource-id list when one was given, otherwise from URL strings.
 * getCount reports Integer.MAX_VALUE and instantiateItem maps each position into the list with a
 * modulo, so scrolling never reaches an end. Pages are added to the container on creation and
 * removed in destroyItem, and a tap on any page is forwarded to the registered OnClickListener.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calvilia.maxxisscan.R;

import java.util.List;

public class MainViewPagerCentercropAdatper extends PagerAdapter {
    List<String> urls;
    List<Integer> ids;
    Context context;
    LayoutInflater layoutInflater;
    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    //使用网络图片
    public MainViewPagerCentercropAdatper(List<String> urls, Context context) {
        this.urls=urls;
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
    }

    //使用本地图片
    public MainViewPagerCentercropAdatper(List<String> urls, Context context, List<Integer> ids) {
        this.urls=urls;
        this.context=context;
        this.ids=ids;
        layoutInflater=LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // urls.size() fixes the cycle length even when ids is used, so ids needs at least that
        // many entries. With 4 urls, position 9 gives i = 1. An empty urls list makes this throw
        // ArithmeticException.
        int i=position%urls.size();
        View channelView = layoutInflater.inflate(R.layout.main_viewpager_centercrop_item, container, false);
        ImageView mImageView = (ImageView) channelView.findViewById(R.id.iv_view_pager_item);
        if (ids!=null) {//使用本地图片
            // No RequestOptions are applied, so the id path and the URL path load the same way.
            Glide.with(context)
                .load(ids.get(i))
                .into(mImageView);
        }else{//使用网络图片
            Glide.with(context).load(urls.get(i)).into(mImageView);
        }
        // The view is added here and the same view is returned as the page key, which
        // isViewFromObject compares by identity.
        container.addView(channelView);
        channelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickListener!=null){
                    // Only the tapped view is passed on, so the listener cannot read the list
                    // index from the call.
                    onClickListener.OnClickListener(view);
                }
            }
        });
        return channelView;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    public interface OnClickListener{
        public void OnClickListener(View view);
    }
}
