/*
 * Supplies the pages of a maintenance pager, returning fragments from the list it was given and
 * titling each page from a fixed two-entry array.
 */
package com.calvilia.maxxisscan.palmeshop.activity.maintain.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment.adapter.FragmentViewPageAdapter;

import java.util.List;

/**
 * Function:(保养记录和保养项目fragment)
 */
public class MaintainRecommendedFragmentAdapter extends FragmentViewPageAdapter {
    /**
     * Indexed by page position, so the fragment list is expected to hold the maintenance items
     * page first and the maintenance records page second, with no more than two pages.
     */
    private String[] mTitles = {"保养项目", "保养记录"};
    List<Fragment> flist;
    Context mContext;

    public MaintainRecommendedFragmentAdapter(FragmentManager fm, List<Fragment> list, Context context) {
        super(fm, list, context);
        flist = list;
        mContext = context;
    }

    @Override
    public Fragment getItem(int i) {
        return flist.get(i);
    }

    @Override
    public int getCount() {
        return flist.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

}
