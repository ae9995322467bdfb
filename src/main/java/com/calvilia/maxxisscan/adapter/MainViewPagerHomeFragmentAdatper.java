/*
 * Shows AdvertImage entries as looping ViewPager pages, using Glide to load each entry's
 * getImageUrl() into an ImageView. getCount reports Integer.MAX_VALUE and instantiateItem folds
 * the position back into the list with a modulo, so the pager keeps cycling through the same
 * adverts. The three-argument constructor can turn on centerCrop. Pages are added to the container
 * on creation and removed in destroyItem, and taps go to the registered OnClickListener.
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
import com.calvilia.maxxisscan.entity.AdvertImage;

import java.util.List;

public class MainViewPagerHomeFragmentAdatper extends PagerAdapter {
    /**
     * Each page loads getImageUrl() from one entry of this list, and the list size sets the loop
     * length.
     */
    List<AdvertImage> urls;
    Context context;
    LayoutInflater layoutInflater;
    OnClickListener onClickListener;
    /**
     * Set only by the three-argument constructor; it defaults to false, so the two-argument
     * constructor loads images without centerCrop.
     */
    boolean isCenterCrop;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    //使用网络图片
    public MainViewPagerHomeFragmentAdatper(List<AdvertImage> urls, Context context) {
        this.urls=urls;
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
    }

    //使用网络图片
    public MainViewPagerHomeFragmentAdatper(List<AdvertImage> urls, Context context, boolean isCenterCrop) {
        this.urls=urls;
        this.context=context;
        this.isCenterCrop=isCenterCrop;
        layoutInflater=LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container,int position) {
        // With 4 adverts, position 10 gives i = 2, the third advert. An empty list makes the
        // modulo throw ArithmeticException.
        int i=position%urls.size();
        View channelView = layoutInflater.inflate(R.layout.main_viewpager_item, container, false);
        ImageView mImageView = (ImageView) channelView.findViewById(R.id.iv_view_pager_item);

       //使用网络图片
        if (isCenterCrop) {
            Glide.with(context)
                    .load(urls.get(i).getImageUrl()).apply(new RequestOptions().centerCrop())
                    .into(mImageView);
        }else {
            Glide.with(context).load(urls.get(i).getImageUrl()).into(mImageView);
        }

        // The page must be in the container before it is returned, because the returned view
        // doubles as the key that isViewFromObject matches.
        container.addView(channelView);
        channelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickListener!=null){
                    // The listener receives the tapped page view only, not the AdvertImage or its
                    // index.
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
