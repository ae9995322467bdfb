/*
 * Feeds a ViewPager with image pages that repeat in a loop. Glide loads each picture either from a
 * list of resource ids or, when no id list is given, from a list of URL strings. getCount reports
 * Integer.MAX_VALUE and instantiateItem folds each page position back into the list with a modulo,
 * so the pager keeps scrolling. Each page view is added to the container when it is created and
 * removed in destroyItem, and a tap on any page goes to the registered OnClickListener.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvilia.maxxisscan.R;

import java.util.List;

public class MainViewPagerAdatper extends PagerAdapter {
    List<String> urls;
    List<Integer> ids;
    Context context;
    LayoutInflater layoutInflater;
    OnClickListener onClickListener;
    /**
     * Used only on the id-list path; URL images always load without centerCrop.
     */
    boolean isCenterCrop;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    //使用网络图片
    public MainViewPagerAdatper(List<String> urls, Context context) {
        this.urls=urls;
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
    }

    //使用本地图片
    public MainViewPagerAdatper(List<String> urls, Context context,List<Integer> ids) {
        this.urls=urls;
        this.context=context;
        this.ids=ids;
        layoutInflater=LayoutInflater.from(context);
    }

    public MainViewPagerAdatper(List<String> urls, Context context, List<Integer> ids,boolean isCenterCrop) {
        this.urls=urls;
        this.context=context;
        this.ids=ids;
        this.isCenterCrop=isCenterCrop;
        layoutInflater=LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container,int position) {
        // urls.size() sets the loop length on both paths, so when ids is given it needs at least
        // as many entries as urls. With 3 urls, position 7 gives i = 1. An empty urls list makes
        // the modulo throw ArithmeticException.
        int i=position%urls.size();
        View channelView = layoutInflater.inflate(R.layout.main_viewpager_item, container, false);
        ImageView mImageView = (ImageView) channelView.findViewById(R.id.iv_view_pager_item);
        if (ids!=null) {//使用本地图片
            if (isCenterCrop) {
                Glide.with(context)
                        .load(ids.get(i)).apply(new RequestOptions().centerCrop())
                        .into(mImageView);
            }else {
                Glide.with(context).load(ids.get(i)).into(mImageView);
            }
        }else{//使用网络图片
            Glide.with(context).load(urls.get(i)).into(mImageView);
        }
        // The page is added to the container before it is returned; because the returned key is
        // the view itself, isViewFromObject matches it by identity.
        container.addView(channelView);
        channelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickListener!=null){
                    // The callback gets only the tapped page view, not its index in the list.
                    onClickListener.OnClickListener(view);
                }
            }
        });
        return channelView;
    }

    @Override
    public int getCount() {
        // The count is effectively endless; instantiateItem chooses the real image with the
        // modulo.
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
