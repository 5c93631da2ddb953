package com.jaldedex.childfolio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the moments screen, in the order given: the moments feed, then the learning stories.
 */
public class MainMomentStoryPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public MainMomentStoryPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
