/*
 * Adds load-more to a pull-to-refresh layout. On its first layout that finds a RecyclerView or
 * ListView child, it attaches a scroll listener that calls checkLoadMore. That check fires the
 * listener only when no load or refresh is running, the last item is visible, and the list holds
 * at least the count given to setItemCount. The caller must call setLoading(false) once the page
 * has arrived, or no further page is ever requested.
 */
package com.calvilia.maxxisscan.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull-to-refresh layout that also loads more: when the list inside it (a RecyclerView or ListView)
 * is scrolled to its last item, and the list holds at least the expected item count (a full page),
 * the load-more listener is called once until setLoading(false).
 */
public class SwipeRefreshView extends SwipeRefreshLayout {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Set to true just before onLoadMore is called and cleared only through setLoading. While it
     * is true, every scroll event returns early, so reaching the end asks for one page only.
     */
    private boolean isLoading;
    /**
     * Defaults to 0, which lets any non-empty list reach the load-more call.
     */
    private int mItemCount;
    private View mList;

    public SwipeRefreshView(Context context) {
        this(context, null);
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // mList stays set after the first layout that finds a list, so later layouts attach no
        // second scroll listener.
        if (mList == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof RecyclerView) {
                    mList = child;
                    ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            // Only downward scrolls (positive dy) are checked, so scrolling back
                            // up never triggers a load.
                            if (dy > 0) {
                                checkLoadMore();
                            }
                        }
                    });
                } else if (child instanceof ListView) {
                    mList = child;
                    ((ListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                        }

                        @Override
                        public void onScroll(AbsListView view, int first, int visible, int total) {
                            checkLoadMore();
                        }
                    });
                }
            }
        }
    }

    private void checkLoadMore() {
        if (mOnLoadMoreListener == null || isLoading || isRefreshing()) {
            return;
        }
        int count;
        int last;
        if (mList instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) mList;
            // The last visible position is read from LinearLayoutManager, so a list with any other
            // layout manager, or with no adapter yet, never loads more.
            if (rv.getAdapter() == null || !(rv.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }
            count = rv.getAdapter().getItemCount();
            last = ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition();
        } else if (mList instanceof ListView) {
            ListView lv = (ListView) mList;
            count = lv.getCount();
            last = lv.getLastVisiblePosition();
        } else {
            return;
        }
        // Example: with mItemCount 20, a list of 20 whose last visible position is 19 loads. A
        // list of 15 showing position 14 does not, because a short last page means nothing more
        // was returned. An empty list never loads.
        if (count > 0 && last == count - 1 && count >= mItemCount) {
            isLoading = true;
            mOnLoadMoreListener.onLoadMore();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isLoading() {
        return isLoading;
    }

    /** The number of items the list holds when every page so far came back full. */
    public void setItemCount(int itemCount) {
        mItemCount = itemCount;
    }
}
