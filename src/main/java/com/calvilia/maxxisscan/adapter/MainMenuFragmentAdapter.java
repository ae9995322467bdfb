/*
 * Serves a fixed list of fragments to a view pager. The page count is the list's size and each
 * position returns the fragment at that index, so list order is page order.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments: the main screen's five tabs, and the home page's menu pages.
 */
public class MainMenuFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final Context context;

    public MainMenuFragmentAdapter(FragmentManager fm, List<Fragment> fragments, Context context) {
        super(fm);
        this.fragments = fragments;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance held in the list; no fragment is created here.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
