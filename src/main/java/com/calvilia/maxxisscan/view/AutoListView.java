package com.calvilia.maxxisscan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView with pull-to-refresh and load-more: onRefresh is called by refresh(), onLoad when the list
 * is scrolled to its end while more pages may follow. setResultSize(n) tells how many rows the
 * last page brought; a page smaller than pageSize means there is nothing more to load.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    private boolean loadEnable = true;
    private boolean refreshEnable = true;
    private boolean isLoading;
    private boolean loadFull;
    private int pageSize = 10;
    private int firstVisibleItem;

    public AutoListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setLoadEnable(boolean loadEnable) {
        this.loadEnable = loadEnable;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getFirstVisibleItem() {
        return firstVisibleItem;
    }

    /** Pulls to refresh: calls the refresh listener. */
    public void refresh() {
        if (refreshEnable && onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    public void onRefreshComplete() {
        isLoading = false;
    }

    public void onLoadComplete() {
        isLoading = false;
    }

    public void setResultSize(int resultSize) {
        loadFull = resultSize < pageSize;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && loadEnable && !isLoading && !loadFull
                && onLoadListener != null && getLastVisiblePosition() == getCount() - 1) {
            isLoading = true;
            onLoadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
    }
}
