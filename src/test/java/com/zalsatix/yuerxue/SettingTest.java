/*
 * Checks the settings screen that the Mine tab's right icon opens for a logged-in tom.
 * openSettings keeps the Mine tab view in a field so the tests can check that name, intro and
 * logout changes reach it while settings stays open; change fills one field and clicks its button.
 * The password test expects a wrong old password to be rejected with a toast and, after a change,
 * only the new password to log in.
 */
package com.zalsatix.yuerxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.BmobCloud;

import com.zalsatix.yuerxue.utils.LoginUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends BaseTest {
    /**
     * Set by openSettings, so it is null until that runs.
     */
    private View mine;

    /** The settings that the Mine tab opens for a logged-in user. */
    private Activity openSettings() {
        BmobCloud.put("_User", "username", "tom", "password", "pw");
        login("tom", "pw");
        mine = MineTest.mine(this);
        click(mine.findViewById(R.id.iv_right_img));
        return open(nextStarted());
    }

    private void change(Activity setting, int field, String text, int button) {
        ((EditText) setting.findViewById(field)).setText(text);
        click(setting.findViewById(button));
    }

    @Test
    public void profileChangesShowOnTheMineTabAndLogoutEmptiesIt() {
        Activity setting = openSettings();

        change(setting, R.id.et_username, "tommy", R.id.btn_username);
        change(setting, R.id.et_intro, "爱读书", R.id.btn_intro);
        change(setting, R.id.et_avatar, "http://127.0.0.1:9/a.png", R.id.btn_avatar);
        assertEquals("tommy", ((TextView) mine.findViewById(R.id.tv_username)).getText());
        assertEquals("爱读书", ((TextView) mine.findViewById(R.id.tv_intro)).getText());
        // The avatar is checked on the logged-in user rather than on the Mine tab view.
        assertEquals("http://127.0.0.1:9/a.png", LoginUtils.getInstance().getUser().getAvatar());

        click(setting.findViewById(R.id.btn_logout));
        assertTrue(setting.isFinishing());
        assertEquals("登录", ((TextView) mine.findViewById(R.id.tv_username)).getText());
    }

    @Test
    public void theNewPasswordLogsInAndTheOldOneNot() {
        Activity setting = openSettings();
        ((EditText) setting.findViewById(R.id.et_new_pwd)).setText("new");
        change(setting, R.id.et_old_pwd, "bad", R.id.btn_pwd);
        assertEquals("old password incorrect.", ShadowToast.getTextOfLatestToast());
        change(setting, R.id.et_old_pwd, "pw", R.id.btn_pwd);

        LoginUtils.getInstance().logout();
        // After the change the old password is expected to fail, leaving isLogin false.
        login("tom", "pw");
        assertFalse(LoginUtils.getInstance().isLogin());
        login("tom", "new");
        assertTrue(LoginUtils.getInstance().isLogin());
    }
}
