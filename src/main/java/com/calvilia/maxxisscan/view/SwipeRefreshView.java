package com.calvilia.maxxisscan.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull-down refresh layout that also loads more when its list is scrolled to the bottom:
 * the OnLoadMoreListener is called once per reach of the end, until setLoading(false).
 */
public class SwipeRefreshView extends SwipeRefreshLayout {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoading;
    private int mItemCount = 10;
    private AbsListView mList;

    public SwipeRefreshView(Context context) {
        super(context);
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mList == null && getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof AbsListView) {
                    mList = (AbsListView) child;
                    mList.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                        }

                        @Override
                        public void onScroll(AbsListView view, int first, int visible, int total) {
                            if (total >= mItemCount && first + visible >= total) {
                                loadMore();
                            }
                        }
                    });
                }
            }
        }
    }

    /** Asks the listener for the next page, unless a load or a refresh is running. */
    public void loadMore() {
        if (mOnLoadMoreListener != null && !mLoading && !isRefreshing()) {
            setLoading(true);
            mOnLoadMoreListener.onLoadMore();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    public boolean isLoading() {
        return mLoading;
    }

    /** The least number of rows the list must hold before scrolling to its end loads more. */
    public void setItemCount(int itemCount) {
        mItemCount = itemCount;
    }
}
