/*
 * Builds the mini program screen and has Glide load the code image from Urls.CZXCXM into iv_xcxm.
 */
package com.calvilia.maxxisscan.activity.small_program;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

/**
 * The shop's mini program: shows its code (Urls.CZXCXM) for a customer to scan with WeChat.
 */
public class SmallProgramActivity extends BaseActivity {

    @BindView(R.id.iv_xcxm)
    ImageView iv_xcxm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_program);
        // Binding has to follow setContentView, since the views it looks up exist only once the
        // layout is set.
        ButterKnife.bind(this);
        initBaseViews();
        setTitle("小程序");
        // The loading image shows until the download ends. If the download fails, the error image
        // is shown instead.
        Glide.with(this).load(Urls.CZXCXM)
                .apply(new RequestOptions().placeholder(R.mipmap.image_loading).error(R.mipmap.image_error))
                .into(iv_xcxm);
    }
}
