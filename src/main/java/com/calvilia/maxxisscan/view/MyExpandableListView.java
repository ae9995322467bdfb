package com.calvilia.maxxisscan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

/**
 * ExpandableListView with a pull-to-refresh header and a "load more" footer, as AutoListView: the next page
 * is asked for when the list is scrolled to its end and the last result held a full page.
 */
public class MyExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    private static final int PAGE_SIZE = 10;
    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    private final TextView header;
    private final TextView footer;
    private boolean loadEnable = true;
    /**
     * When false, onRefresh does nothing.
     */
    private boolean refreshEnable = true;
    private boolean isLoading;
    private boolean isLoadFull;
    private int firstVisibleItem;

    public MyExpandableListView(Context context) {
        this(context, null);
    }

    public MyExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        footer = new TextView(context);
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        // Unlike AutoListView, setting a listener does not turn loading back on.
        onLoadListener = listener;
    }

    public void setLoadEnable(boolean enable) {
        loadEnable = enable;
        footer.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    /** Runs the refresh as a pull on the header would. */
    public void onRefresh() {
        if (onRefreshListener != null && refreshEnable) {
            onRefreshListener.onRefresh();
        }
    }

    /** Runs the load of the next page as reaching the footer would. */
    public void onLoad() {
        // isLoading blocks a second request until onLoadComplete. isLoadFull stops loading after a
        // short page.
        if (onLoadListener != null && loadEnable && !isLoading && !isLoadFull) {
            isLoading = true;
            onLoadListener.onLoad();
        }
    }

    /** Shows the footer's "load more" again, as after a page came back. */
    public void showMore() {
        // Clears isLoadFull, so the next scroll to the end loads again.
        isLoadFull = false;
        footer.setText("...");
    }

    /** Takes the "load more" footer off the list. */
    public void removeFooterView() {
        // Once the footer is removed, the last group or child row holds the last position, so
        // reaching it still calls onLoad.
        removeFooterView(footer);
    }

    public void onRefreshComplete() {
        header.setText("");
    }

    public void onLoadComplete() {
        isLoading = false;
    }

    /** The number of rows the last request returned: fewer than a page means all are loaded. */
    public void setResultSize(int resultSize) {
        // A result of 10 or 20 rows leaves loading open. A result of 7, or of 0, marks everything
        // as loaded.
        isLoadFull = resultSize == 0 || resultSize % PAGE_SIZE != 0;
        footer.setText(isLoadFull ? "" : "...");
    }

    public int getFirstVisibleItem() {
        return firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Count includes the header and footer, so this fires when the footer row, or the last row
        // once the footer is removed, is on screen as scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
    }
}
