/*
 * Checks the Mine tab both logged out and logged in. Its static mine helper starts the app, clicks
 * the fourth tab and is shared by the login, favourites and settings tests. Logged out, every
 * entry should start LoginActivity, and the version row should show a dialog that closes after a
 * second with a toast. Logged in, the tab should show the user's name and intro, and each entry
 * should start its own screen.
 */
package com.zalsatix.yuerxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.bmob.v3.BmobCloud;

import com.zalsatix.yuerxue.fragments.FragmentFactory;
import com.zalsatix.yuerxue.login.LoginActivity;
import com.zalsatix.yuerxue.mine.FavSenseActivity;
import com.zalsatix.yuerxue.mine.FavVideoActivity;
import com.zalsatix.yuerxue.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MineTest extends BaseTest {

    /** The Mine tab of a started app. */
    static View mine(BaseTest test) {
        MainActivity main = test.startApp();
        // Child 3 is the fourth tab, whose fragment is index 3 in FragmentFactory.
        test.click(((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(3));
        return FragmentFactory.getFragment(3).getView();
    }

    private void assertOpens(View mine, int id, Class<?> screen) {
        click(mine.findViewById(id));
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loggedOutEveryEntryOpensLoginAndTheVersionIsChecked() {
        View mine = mine(this);
        assertEquals("登录", ((TextView) mine.findViewById(R.id.tv_username)).getText());
        assertEquals("这家伙很神秘哦", ((TextView) mine.findViewById(R.id.tv_intro)).getText());
        // The right icon, the name and both favourite rows are all expected to go to LoginActivity
        // while nobody is logged in.
        for (int id : new int[] {R.id.iv_right_img, R.id.tv_username, R.id.ll_fav_wz, R.id.ll_fav_video}) {
            assertOpens(mine, id, LoginActivity.class);
        }

        click(mine.findViewById(R.id.ll_version));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog is expected to stay open until the main looper is advanced by one second of
        // its clock, and only then to close with the up-to-date toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertEquals("当前版本已是最新版本!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedInShowsTheUserAndOpensItsScreens() {
        BmobCloud.put("_User", "username", "tom", "password", "pw", "intro", "爱读书");
        login("tom", "pw");
        View mine = mine(this);
        assertEquals("tom", ((TextView) mine.findViewById(R.id.tv_username)).getText());
        assertEquals("爱读书", ((TextView) mine.findViewById(R.id.tv_intro)).getText());
        assertOpens(mine, R.id.iv_right_img, SettingActivity.class);
        assertOpens(mine, R.id.ll_fav_wz, FavSenseActivity.class);
        assertOpens(mine, R.id.ll_fav_video, FavVideoActivity.class);
        click(mine.findViewById(R.id.tv_username));
        // Logged in, the name is not a link, so no activity is expected to start.
        assertNull(nextStarted());
    }
}
