/*
 * Serves a fixed, caller-built list of fragments to a view pager. Each position returns the
 * fragment at that index and the page count is the list size, so the list must hold every page
 * before the adapter is used.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentViewPageAdapter extends FragmentPagerAdapter {

    Context mContext;

    List<Fragment> flist;

    public FragmentViewPageAdapter(FragmentManager fm, List<Fragment> list, Context context) {
        super(fm);
        this.flist = list;
        this.mContext = context;
    }

    @Override
    public Fragment getItem(int arg0) {

        Fragment fragment = flist.get(arg0);

        return fragment;
    }

    @Override
    public int getCount() {
        return flist.size();
    }
}
