/*
 * Feeds a ViewPager from two parallel lists: fragments gives the pages and their count, and titles
 * gives the tab labels.
 */
package com.zalsatix.yuerxue.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The channel pages; title n labels page n in the tab strip.
 */
public class ChannelPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    /**
     * Must hold at least as many entries as fragments, because getCount follows fragments while
     * getPageTitle indexes this list by the same position.
     */
    private List<String> titles;

    public ChannelPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
