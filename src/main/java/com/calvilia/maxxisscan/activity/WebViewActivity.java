/*
 * Hosts a WebView for the page named in the intent and keeps every link inside it. The back key
 * walks the page history before it closes the screen. The chrome client swaps the page for a
 * full-screen view and back again, and the WebView is destroyed together with the screen.
 */
package com.calvilia.maxxisscan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;

/**
 * Shows a web page: extras "url" (the address) and "title"; "isHideLeft" hides the back button so the
 * page is left through its own flow. A full-screen video of the page plays in flVideoContainer, over
 * the title bar and the page.
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.flVideoContainer)
    FrameLayout flVideoContainer;
    /**
     * This ll_title hides the base class's field of the same name. ButterKnife fills this one,
     * initBaseViews fills the inherited one, and the code here sees the bound LinearLayout.
     */
    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle(getIntent().getStringExtra("title"));
        // This must follow initBaseViews, which sets iv_left; before that call, iv_left is null.
        if (getIntent().getBooleanExtra("isHideLeft", false)) {
            iv_left.setVisibility(View.GONE);
        }
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Hides the title bar and the page before adding the full-screen view;
                // onHideCustomView reverses each of these steps.
                ll_title.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                flVideoContainer.setVisibility(View.VISIBLE);
                flVideoContainer.addView(view);
            }

            @Override
            public void onHideCustomView() {
                // removeAllViews drops the full-screen view, so a later onShowCustomView starts
                // with an empty container.
                flVideoContainer.removeAllViews();
                flVideoContainer.setVisibility(View.GONE);
                ll_title.setVisibility(View.VISIBLE);
                webView.setVisibility(View.VISIBLE);
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without a url extra, nothing is loaded and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first. Only when there is no history does the key
        // reach the base class, which closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // webView is still null if onCreate ended before the lookup, and the check skips
            // destroy in that case.
            webView.destroy();
        }
        super.onDestroy();
    }
}
