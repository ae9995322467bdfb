package com.calvilia.maxxisscan.activity.orderfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the order lists and the check-car category pages: the view is the layout the subclass
 * names; a page may name itself with setTitle.
 */
public abstract class BaseFragment extends Fragment {

    /** The name of the page, given by the check-car categories when their view is made. */
    private String title;

    /**
     * The layout inflated as the fragment's view on each onCreateView.
     */
    protected abstract int getLayoutId();

    protected void setTitle(String title) {
        this.title = title;
    }

    /**
     * Null until the page calls setTitle.
     */
    public String getTitle() {
        return title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }
}
