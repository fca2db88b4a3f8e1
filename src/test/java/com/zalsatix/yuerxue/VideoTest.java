/*
 * Checks the video screen: its JzvdStd player should get the URL and title from the intent extras,
 * take a back press while playing, and be released when the activity pauses. The star test
 * registers the test itself on the default EventBus around one click, collecting FavEvent posts in
 * favEvents. It also expects a logged-out click to open LoginActivity and a reopened screen to
 * show the star already filled.
 */
package com.zalsatix.yuerxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.bmob.v3.BmobCloud;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.zalsatix.yuerxue.event.FavEvent;
import com.zalsatix.yuerxue.login.LoginActivity;
import com.zalsatix.yuerxue.video.VideoActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class VideoTest extends BaseTest {
    /**
     * Filled by onEvent only while this test is registered on EventBus.
     */
    private final List<FavEvent> favEvents = new ArrayList<>();

    private VideoActivity open() {
        return (VideoActivity) open(new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("obId", "v1").putExtra("title", "三字经").putExtra("videoUrl", "http://127.0.0.1:9/v.mp4"));
    }

    @Test
    public void thePlayerGetsTheVideoTheBackPressFirstAndIsReleasedOnPause() {
        VideoActivity video = open();
        JzvdStd player = video.findViewById(R.id.videoplayer);
        assertEquals("http://127.0.0.1:9/v.mp4", player.jzDataSource.getCurrentUrl());
        assertEquals("三字经", player.titleTextView.getText());

        player.startVideo();
        // With a video started, the first back press is expected to be used by the player, so the
        // activity keeps running.
        video.onBackPressed();
        assertFalse(video.isFinishing());
        player.startVideo();
        // Pause goes through the instrumentation so the activity's own onPause runs; that is
        // expected to clear Jzvd.CURRENT_JZVD.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(video);
        assertNull(Jzvd.CURRENT_JZVD);
        // With nothing playing after the release, back is now expected to finish the activity.
        video.onBackPressed();
        assertTrue(video.isFinishing());
    }

    @Subscribe
    public void onEvent(FavEvent event) {
        favEvents.add(event);
    }

    @Test
    public void theStarSavesAndDeletesTheFavourite() {
        click(open().findViewById(R.id.iv_fav));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        BmobCloud.put("_User", "username", "tom", "password", "pw");
        login("tom", "pw");
        EventBus.getDefault().register(this);
        ImageView star = open().findViewById(R.id.iv_fav);
        click(star);
        // Unregistering right after the one click keeps the delete below out of favEvents, so
        // exactly one event counts.
        EventBus.getDefault().unregister(this);
        assertEquals(1, favEvents.size());
        assertEquals(R.drawable.ic_fav_en, shadowOf(star.getDrawable()).getCreatedFromResId());

        ImageView again = open().findViewById(R.id.iv_fav);
        assertEquals(R.drawable.ic_fav_en, shadowOf(again.getDrawable()).getCreatedFromResId());
        click(again);
        assertEquals(R.drawable.ic_fav_dis, shadowOf(again.getDrawable()).getCreatedFromResId());
    }
}
