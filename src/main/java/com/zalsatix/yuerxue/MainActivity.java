/*
 * Hosts the bottom tab bar and swaps the fragment shown in fl_content whenever a tab is checked.
 * onCreate installs the listener before checking the Home tab, so that first check runs
 * onCheckedChanged and adds the Home fragment. The field current tracks the visible fragment from
 * one switch to the next.
 */
package com.zalsatix.yuerxue;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.zalsatix.yuerxue.fragments.FragmentFactory;

/**
 * The launcher: four bottom tabs, each showing its fragment from FragmentFactory, Home first.
 */
public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * The fragment now shown. It is null until the first switch, which is why hide is skipped
     * then.
     */
    private Fragment current;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup rgTab = findViewById(R.id.rg_tab);
        rgTab.setOnCheckedChangeListener(this);
        // This must come after setOnCheckedChangeListener, or Home would be checked without its
        // fragment ever being added.
        rgTab.check(R.id.rb_home);
    }

    /**
     * The tab's index in the group is its FragmentFactory index. The other fragments are hidden,
     * not removed, so each keeps its state.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Fragment fragment = FragmentFactory.getFragment(group.indexOfChild(group.findViewById(checkedId)));
        // check() reports the same tab twice, before the first add has run.
        if (fragment == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment);
        }
        transaction.commit();
        // Recorded after commit so that the next switch hides this fragment.
        current = fragment;
    }
}
