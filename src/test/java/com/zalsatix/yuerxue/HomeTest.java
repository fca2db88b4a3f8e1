/*
 * Checks the Home feed by seeding GuoVideo and Guosense rows, starting the app and reading the
 * home RecyclerView as one flat list of row strings. The expected layout is a row of the first six
 * typeId "2" videos, a channel heading, a six-cell row, a "读书手抄报" heading, five typeId "7"
 * articles, a video heading, then ten videos as one-span grid cells. The last two tests leave both
 * tables, or only Guosense, never made, and expect the loading dialog to be closed either way.
 */
package com.zalsatix.yuerxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.bmob.v3.BmobCloud;

import com.zalsatix.yuerxue.fragments.FragmentFactory;
import com.zalsatix.yuerxue.know.KnowDetailActivity;
import com.zalsatix.yuerxue.video.VideoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class HomeTest extends BaseTest {

    @Test
    public void homeShowsTheFeedInOrderAndOpensItsRows() {
        for (int i = 0; i < 12; i++) {
            // v0 to v10 get typeId "2" and v11 gets "1"; the video cells are expected to stop at
            // v9, so both v10 and v11 drop out.
            BmobCloud.put("GuoVideo", "name", "v" + i, "typeId", i < 11 ? "2" : "1", "bdvideo", "http://v/" + i);
        }
        for (int i = 0; i < 7; i++) {
            // s1 gets typeId "3" and is left out; s6 is the sixth typeId "7" article and falls
            // outside the five shown.
            BmobCloud.put("Guosense", "title", "s" + i, "typeId", i == 1 ? "3" : "7");
        }
        startApp();
        RecyclerView home = FragmentFactory.getFragment(0).getView().findViewById(R.id.rv_home);
        List<String> rows = rows(home);

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("[v0, v1, v2, v3, v4, v5]", "国学知识频道", "[, , , , , ]", "读书手抄报 | 更多",
                "s0 |  |  | ", "s2 |  |  | ", "s3 |  |  | ", "s4 |  |  | ", "s5 |  |  | ", "国学小视频"),
                rows.subList(0, 10));
        assertEquals(Arrays.asList("v0", "v1", "v2", "v3", "v4", "v5", "v6", "v7", "v8", "v9"), rows.subList(10, 20));
        assertEquals(20, rows.size());
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) home.getLayoutManager()).getSpanSizeLookup();
        // Position 10 is the first video cell and takes one span, while the heading before it at 9
        // takes two.
        assertEquals(1, spans.getSpanSize(10));
        assertEquals(2, spans.getSpanSize(9));

        // Ten rows come before the videos, so row 12 is the third video cell, v2.
        click(row(home, 12).itemView);
        Intent video = nextStarted();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("v2", video.getStringExtra("title"));
        assertEquals("http://v/2", video.getStringExtra("videoUrl"));

        click(row(home, 3).itemView.findViewById(R.id.tv_more));
        Intent more = nextStarted();
        assertEquals(KnowDetailActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("7", more.getStringExtra("typeId"));
        assertEquals("读书手抄报", more.getStringExtra("title"));
    }

    @Test
    public void aFailedFirstQueryClosesTheLoadingDialog() {
        startApp();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedSecondQueryClosesTheLoadingDialog() {
        BmobCloud.put("GuoVideo", "name", "v0", "typeId", "2");
        startApp();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With Guosense never made, the home list is expected to show nothing, not even the videos
        // already fetched.
        assertEquals(0, rows(FragmentFactory.getFragment(0).getView().<RecyclerView>findViewById(R.id.rv_home)).size());
    }
}
