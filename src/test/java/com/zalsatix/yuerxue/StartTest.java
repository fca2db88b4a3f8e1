/*
 * Checks the launcher: clicking each of the four tabs should show FragmentFactory's fragment of
 * the same index with its title. Clicking the third cover on tab 2 should open KnowDetailActivity
 * for typeId "3".
 */
package com.zalsatix.yuerxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalsatix.yuerxue.fragments.FragmentFactory;
import com.zalsatix.yuerxue.know.KnowDetailActivity;

import org.junit.Test;

public class StartTest extends BaseTest {

    @Test
    public void launcherShowsFourTabsAndKnowCoverOpensItsDetail() {
        MainActivity main = startApp();
        RadioGroup tabs = main.findViewById(R.id.rg_tab);
        String[] titles = {"首页", "频道", "知识", "我的"};
        for (int i = 0; i < 4; i++) {
            click(tabs.getChildAt(i));
            Fragment fragment = FragmentFactory.getFragment(i);
            assertTrue(fragment.isVisible());
            assertEquals(titles[i], ((TextView) fragment.getView().findViewById(R.id.tv_title)).getText());
        }
        // Going back to tab 0 checks that Home shows again after the other fragments have been
        // shown.
        click(tabs.getChildAt(0));
        assertTrue(FragmentFactory.getFragment(0).isVisible());

        RecyclerView covers = FragmentFactory.getFragment(2).getView().findViewById(R.id.rv_know);
        // Cover row 2 is expected to carry typeId "3" and title "儿童读经", even though nothing was
        // seeded.
        click(row(covers, 2).itemView);
        Intent intent = nextStarted();
        assertEquals(KnowDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("typeId"));
        assertEquals("儿童读经", intent.getStringExtra("title"));
    }
}
