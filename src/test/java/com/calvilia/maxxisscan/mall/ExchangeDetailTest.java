package com.calvilia.maxxisscan.mall;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.ExchangeDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Points / Mayuan exchange details, opened from the person page: the tabs switch what is shown. */
public class ExchangeDetailTest extends MallTestBase {

    @Test
    public void theTabsSwitchBetweenPointsAndMayuan() {
        loginShop();
        ExchangeDetailActivity a = Robolectric.buildActivity(ExchangeDetailActivity.class, new Intent()).setup().get();
        // The Mayuan tab sets both labels to 玛元; the points tab then sets the shared label back to
        // 积分.
        a.findViewById(R.id.ll_my).performClick();
        assertEquals("玛元", text(a, R.id.tv_jf_or_my));
        assertEquals("玛元", text(a, R.id.tv_my));
        waitFor(() -> true); // the click debounce lets the next tap through once the looper has run
        a.findViewById(R.id.ll_jf).performClick();
        assertEquals("积分", text(a, R.id.tv_jf_or_my));
        // the screen's request has no address in the app, so it ends in the network error toast
        waitFor(() -> "网络异常，请稍后重试".equals(lastToast()));
    }
}
