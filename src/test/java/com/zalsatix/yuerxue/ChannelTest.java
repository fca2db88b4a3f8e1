/*
 * Checks the Channel tab by seeding four GuoVideo rows in the in-memory cloud and opening the app
 * on tab 1. It then reads the ViewPager's five pages, each page's list, and the intent that a row
 * click starts. The test expects page index plus one to match a video's typeId, so typeId "1"
 * lands on page 0 and typeId "3" on page 2, newest first.
 */
package com.zalsatix.yuerxue;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;

import cn.bmob.v3.BmobCloud;

import com.zalsatix.yuerxue.adapter.ChannelPagerAdapter;
import com.zalsatix.yuerxue.fragments.FragmentFactory;

import org.junit.Test;

import java.util.Arrays;

public class ChannelTest extends BaseTest {

    @Test
    public void eachChannelShowsItsVideosNewestFirst() {
        String[] ids = new String[4];
        for (int i = 0; i < 4; i++) {
            // Only v2 gets typeId "3" and the others get "1", so page 0 should hold v3, v1, v0 in
            // reverse save order and page 2 only v2.
            ids[i] = BmobCloud.put("GuoVideo", "name", "v" + i, "typeId", i == 2 ? "3" : "1",
                    "bdvideo", "http://v/" + i, "cover", "http://127.0.0.1:9/" + i);
        }
        MainActivity main = startApp();
        click(((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(1));
        ViewPager pager = FragmentFactory.getFragment(1).getView().findViewById(R.id.vp_channel);
        ChannelPagerAdapter pages = (ChannelPagerAdapter) pager.getAdapter();
        assertEquals(5, pages.getCount());
        assertEquals(Arrays.asList("成语故事", "古诗", "弟子规", "千字文", "三字经"), Arrays.asList(
                pages.getPageTitle(0), pages.getPageTitle(1), pages.getPageTitle(2), pages.getPageTitle(3),
                pages.getPageTitle(4)));

        RecyclerView first = pages.getItem(0).getView().findViewById(R.id.rv_item_channel);
        assertEquals(Arrays.asList("v3", "v1", "v0"), rows(first));
        assertEquals(Arrays.asList("v2"), rows((RecyclerView) pages.getItem(2).getView().findViewById(R.id.rv_item_channel)));
        // No video has typeId "2", so page 1 is expected to have no rows at all.
        assertEquals(0, ((RecyclerView) pages.getItem(1).getView().findViewById(R.id.rv_item_channel)).getAdapter().getItemCount());

        // Row 1 of the newest-first list is v1, so its intent must carry ids[1] and v1's own URLs.
        click(row(first, 1).itemView);
        Intent video = nextStarted();
        assertEquals(ids[1], video.getStringExtra("obId"));
        assertEquals("v1", video.getStringExtra("title"));
        assertEquals("http://v/1", video.getStringExtra("videoUrl"));
        assertEquals("http://127.0.0.1:9/1", video.getStringExtra("imgUrl"));
    }
}
