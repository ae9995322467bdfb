/*
 * Extends ScrollView to record the latest vertical scroll offset and to derive a header height
 * from an image's measured size. topHeight starts as the status bar height. After setView
 * registers a pre-draw listener, it is replaced by half the image's measured height. overScrollBy
 * copies each scrollY it receives into the public mScrollY before delegating, so other code can
 * read the offset. A refresh listener and a top view can also be stored through setters.
 */
package com.calvilia.maxxisscan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.calvilia.maxxisscan.utils.StatusBar.StatusBarUtil;

public class PullScrollView extends ScrollView {
    /**
     * Updated on every overScrollBy call and public, so callers can read it directly.
     */
    public int mScrollY;
    boolean pulling;
    private View rl_top;
    private int margin;
    private Context mcontext;

    private OnRefreshListener mRefreshListener;

    private View mainTopView;


    public interface OnRefreshListener {
        void onPullRefresh();

    }

    /**
     * The one-argument constructor also stores mcontext, which the fallback in setView uses.
     */
    public PullScrollView(Context context) {
        super(context);
        mcontext = context;
        topHeight = StatusBarUtil.getStatusBarHeight(context);
    }

    public PullScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mcontext = context;
        topHeight = StatusBarUtil.getStatusBarHeight(context);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        topHeight = StatusBarUtil.getStatusBarHeight(context);

    }

    public void setMainTopView(View mainTopView) {
        this.mainTopView = mainTopView;
    }

    /**
     * Also hides the vertical scroll bar. The imageView must be attached to a view tree, since the
     * pre-draw callback comes from its observer.
     */
    public void setView(View topView, final ImageView imageView) {
        rl_top = topView;
        setVerticalScrollBarEnabled(false);

        imageView.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {

                        rl_top.getViewTreeObserver().removeOnPreDrawListener(this);

                        // Half the measured height: an image measured at 400 px gives a topHeight
                        // of 200.
                        topHeight = imageView.getMeasuredHeight() / 2;

                        if (topHeight == 0) {
                            // image not measured yet: fall back to a density-based height
                            topHeight = (int) (mcontext.getResources().getDisplayMetrics().density * 100);
                        }

                        // Returning false cancels the current drawing pass.
                        return false;
                    }
                });
    }

    private int height = 1000;
    /**
     * Starts as the status bar height set in the constructors, and the pre-draw callback in
     * setView overwrites it.
     */
    private int topHeight;
    private int range;

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // ScrollView calls this while scrolling and flinging. scrollY is the offset before deltaY
        // is applied.
        mScrollY = scrollY;
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }


    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }
}
