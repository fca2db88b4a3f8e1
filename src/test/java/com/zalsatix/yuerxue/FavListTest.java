/*
 * Checks the two favourites lists reached from the Mine tab. Favourites are made through the video
 * and article screens under a logged-in user; then the list is opened, and its rows and click
 * intents are compared. The video test expects only the current user's favourites to be listed,
 * and the open list to reload when a new favourite is made.
 */
package com.zalsatix.yuerxue;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.bmob.v3.BmobCloud;

import com.zalsatix.yuerxue.utils.LoginUtils;
import com.zalsatix.yuerxue.video.VideoActivity;
import com.zalsatix.yuerxue.web.SenseWebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class FavListTest extends BaseTest {

    private void favouriteVideo(String title) {
        // The obId is "id-" plus the title, so the list's click intent can be checked against a
        // known id.
        click(open(new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("obId", "id-" + title)
                .putExtra("title", title).putExtra("videoUrl", "http://127.0.0.1:9/" + title)).findViewById(R.id.iv_fav));
    }

    private void loginAs(String username) {
        // Logout comes first so that a second call, for tom, replaces amy's login instead of
        // running under it.
        LoginUtils.getInstance().logout();
        BmobCloud.put("_User", "username", username, "password", "pw");
        login(username, "pw");
    }

    /** The list that a Mine tab row opens. */
    private RecyclerView listFrom(int row) {
        click(MineTest.mine(this).findViewById(row));
        return open(nextStarted()).findViewById(R.id.rv_knowdetail);
    }

    @Test
    public void theUsersVideosAreListedAndANewOneReloadsTheList() {
        loginAs("amy");
        // amy's v3 is made only to check that tom's list leaves it out.
        favouriteVideo("v3");
        loginAs("tom");
        favouriteVideo("v1");
        favouriteVideo("v2");
        RecyclerView list = listFrom(R.id.ll_fav_video);
        assertEquals(Arrays.asList("v1", "v2"), rows(list));

        click(row(list, 1).itemView);
        Intent video = nextStarted();
        assertEquals("id-v2", video.getStringExtra("obId"));
        assertEquals("http://127.0.0.1:9/v2", video.getStringExtra("videoUrl"));

        // The list stays open while v4 is favourited, so it is expected to refresh by itself and
        // add v4 after the older two.
        favouriteVideo("v4");
        assertEquals(Arrays.asList("v1", "v2", "v4"), rows(list));
    }

    @Test
    public void anArticleFavouritedOnItsScreenIsListedAndOpens() {
        loginAs("tom");
        Activity article = open(new Intent(RuntimeEnvironment.getApplication(), SenseWebActivity.class)
                .putExtra("url", "http://127.0.0.1:9/a").putExtra("title", "a").putExtra("obId", "s1"));
        click(article.findViewById(R.id.iv_right_img));
        RecyclerView list = listFrom(R.id.ll_fav_wz);
        // The article has no desc, date or visit, so the three fields after the title are empty.
        assertEquals(Arrays.asList("a |  |  | "), rows(list));

        click(row(list, 0).itemView);
        Intent again = nextStarted();
        assertEquals(SenseWebActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("s1", again.getStringExtra("obId"));
        assertEquals("http://127.0.0.1:9/a", again.getStringExtra("url"));
    }
}
