/*
 * Starts the web view screen and the points rules screen through Robolectric, using the extras
 * their callers put in the intent, then reads back what the views show. Each test builds its own
 * intent, so the tests share no state.
 */
package com.calvilia.maxxisscan.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.CountingRuleActivity;
import com.calvilia.maxxisscan.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Web pages (notices, help, bank pay) and the points rules page, as their callers open them. */
public class WebPagesTest extends AccountTestBase {

    @Test
    public void webPageLoadsTheAddressWithItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", "http://127.0.0.1/help.pdf");
        intent.putExtra("title", "帮助");
        // setup() drives the whole start-up lifecycle, so by the time get() returns the screen has
        // read its extras and issued its load.
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = (WebView) a.findViewById(R.id.webView);
        // The shadow records the last URL handed to the WebView and fetches nothing, so the value
        // only has to match the url extra.
        assertEquals("http://127.0.0.1/help.pdf", shadowOf(web).getLastLoadedUrl());
        assertEquals("帮助", ((TextView) a.findViewById(R.id.tv_base_title)).getText().toString());
    }

    @Test
    public void payPageHidesTheBackButton() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", "http://127.0.0.1/pay");
        intent.putExtra("title", "银联支付");
        // With isHideLeft set to true, the title bar's back area is expected to be GONE rather
        // than only INVISIBLE, so it takes no room in the bar.
        intent.putExtra("isHideLeft", true);
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.ll_base_back).getVisibility());
    }

    @Test
    public void rulesPageShowsTheRulesGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountingRuleActivity.class);
        // The content extra carries the rules text; the assertion below shows the screen copies it
        // into tv_content unchanged.
        intent.putExtra("content", "每100点可兑换一次洗车");
        CountingRuleActivity a = Robolectric.buildActivity(CountingRuleActivity.class, intent).setup().get();
        assertEquals("每100点可兑换一次洗车", ((TextView) a.findViewById(R.id.tv_content)).getText().toString());
    }
}
