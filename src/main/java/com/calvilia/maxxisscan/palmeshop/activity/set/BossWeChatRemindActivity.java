/*
 * Shows one remote image on a titled screen. onCreate sets the layout and title, then initViews
 * finds the NetworkImageView and passes a fixed URL to getImage. getImage builds a Volley
 * ImageLoader over HttpVolley's request queue and the LruImageCache instance, sets the placeholder
 * and error images, and then starts the load.
 */
package com.calvilia.maxxisscan.palmeshop.activity.set;

import android.os.Bundle;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.LruImageCache;

public class BossWeChatRemindActivity extends BaseTwoActivity {
    NetworkImageView iv_bwr_ewm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_we_chat_remind);
        initBaseViews();
        this.setTitle("老板微信提醒");
        initViews();

    }

    private void initViews() {
        iv_bwr_ewm = (NetworkImageView) this.findViewById(R.id.iv_bwr_ewm);
        String url = "https://media.example/Images/1482988991.png";
        getImage(url);
    }

    /**
     * A new ImageLoader is built on each call, and it reuses the request queue and cache object it
     * is given.
     */
    private void getImage(String url) {
        LruImageCache lruImageCache = LruImageCache.instance();
        ImageLoader imageLoader = new ImageLoader(HttpVolley.requestQueue, lruImageCache);
        // Both images are set before setImageUrl starts the load. NetworkImageView shows the
        // default image while the request runs and the error image if it fails.
        iv_bwr_ewm.setDefaultImageResId(R.mipmap.loading_7);
        iv_bwr_ewm.setErrorImageResId(R.mipmap.qc_jzz);
        iv_bwr_ewm.setImageUrl(url, imageLoader);
    }
}
