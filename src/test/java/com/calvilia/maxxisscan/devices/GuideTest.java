package com.calvilia.maxxisscan.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvilia.maxxisscan.utils.guideview.Component;
import com.calvilia.maxxisscan.utils.guideview.Guide;
import com.calvilia.maxxisscan.utils.guideview.GuideBuilder;
import com.calvilia.maxxisscan.utils.guideview.SimpleComponentTwo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class GuideTest extends DevicesTestBase {

    @Test
    public void guideShowsItsTipOverTheScreenAndATapDismissesIt() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        TextView target = new TextView(screen);
        screen.setContentView(target);
        TextView tip = new TextView(screen);
        tip.setText("点击这里添加服务");
        List<String> events = new ArrayList<>();

        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(target).setAlpha(180).setHighTargetCorner(20).setOverlayTarget(false).setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                events.add("shown");
            }

            @Override
            public void onDismiss() {
                events.add("dismissed");
            }
        });
        builder.addComponent(new SimpleComponentTwo(tip, Component.ANCHOR_BOTTOM, Component.FIT_END));
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(screen);

        assertTrue(guide.isShowing());
        View mask = ((ViewGroup) tip.getParent());
        long now = SystemClock.uptimeMillis();
        mask.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        mask.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));

        assertFalse(guide.isShowing());
        assertEquals(2, events.size());
        assertEquals("dismissed", events.get(1));
    }
}
