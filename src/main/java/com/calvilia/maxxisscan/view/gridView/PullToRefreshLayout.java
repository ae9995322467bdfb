package com.calvilia.maxxisscan.view.gridView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * A container for one pullable list or grid (its child in the layout): dragging down while the
 * list shows its first row asks the listener to refresh, dragging up while it shows its last row
 * asks it to load more. The layout stays busy until refreshFinish / loadmoreFinish is called.
 */
public class PullToRefreshLayout extends LinearLayout {

    /** Told when the user pulled the list down (refresh) or up (load more). */
    public interface OnPullListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    private static final int INIT = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private OnPullListener listener;
    /**
     * Only INIT starts a new pull; REFRESHING or LOADING lasts until the matching finish call, and
     * pulls in the meantime are ignored.
     */
    private int state = INIT;
    private int lastResult = SUCCEED;
    private float downY;
    private final int pullDistance;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // A release counts as a pull only past four touch slops; e.g. a slop of 8 px needs more
        // than 32 px.
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setOnPullListener(OnPullListener listener) {
        this.listener = listener;
    }

    /** The list or grid inside the layout (the first child that is one, else the first child). */
    public View getPullableView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsListView) {
                return getChildAt(i);
            }
        }
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * Leaves the state alone unless a refresh is running, so it cannot end a load in progress.
     */
    public void refreshFinish(int refreshResult) {
        lastResult = refreshResult;
        if (state == REFRESHING) {
            state = INIT;
        }
    }

    public void loadmoreFinish(int loadResult) {
        lastResult = loadResult;
        if (state == LOADING) {
            state = INIT;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Only the ACTION_DOWN point and the release point count; y grows downward, so a
                // positive dy is a downward drag.
                float dy = ev.getY() - downY;
                if (state == INIT && listener != null) {
                    if (dy > pullDistance && atTop()) {
                        state = REFRESHING;
                        listener.onRefresh(this);
                    } else if (-dy > pullDistance && atBottom()) {
                        state = LOADING;
                        listener.onLoadMore(this);
                    }
                }
                break;
            default:
                break;
        }
        // The event is always passed on, so the list still scrolls and gets taps whether or not a
        // pull fired.
        return super.dispatchTouchEvent(ev);
    }

    private boolean atTop() {
        View v = getPullableView();
        // No child, or a child that isn't a list, counts as being at the edge.
        if (!(v instanceof AbsListView)) {
            return true;
        }
        AbsListView list = (AbsListView) v;
        // Row 0 must be the first visible row with its top not above the padding, so a partly
        // scrolled first row doesn't count.
        return list.getCount() == 0 || (list.getFirstVisiblePosition() == 0
                && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop()));
    }

    private boolean atBottom() {
        View v = getPullableView();
        if (!(v instanceof AbsListView)) {
            return true;
        }
        AbsListView list = (AbsListView) v;
        // The last row only has to be visible, even in part.
        return list.getCount() == 0 || list.getLastVisiblePosition() == list.getCount() - 1;
    }
}
