/*
 * Lazily creates one fragment per index 0 to 3 and caches it in a static map, so later calls
 * return the same instance.
 */
package com.zalsatix.yuerxue.fragments;

import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentFactory {

    public static final Map<Integer, Fragment> fragmentMap = new HashMap<>();

    public static Fragment getFragment(int index) {
        Fragment fragment = fragmentMap.get(index);
        if(fragment == null) {
            if(index == 0) {
                fragment = new HomeFragment();
            } else if(index == 1) {
                fragment = new ChannelFragment();
            } else if(index == 2) {
                fragment = new KnowFragment();
            } else if(index == 3) {
                fragment = new MineFragment();
            }
            // For any other index, fragment stays null, and that null is cached and returned.
            fragmentMap.put(index, fragment);
        }
        return fragment;
    }
}
