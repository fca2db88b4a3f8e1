/*
 * Checks the login screen that the Mine tab's name opens while logged out; submit fills both
 * fields and clicks register or login. Registering alone should leave the Mine tab on "登录", and a
 * good login should finish the screen and put the name there. A wrong password or a taken name
 * should show the cloud's error text in a toast.
 */
package com.zalsatix.yuerxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends BaseTest {

    /** The login screen that the Mine tab's name opens when logged out. */
    private Activity loginFrom(View mine) {
        click(mine.findViewById(R.id.tv_username));
        return open(nextStarted());
    }

    private void submit(Activity login, String username, String password, int button) {
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        click(login.findViewById(button));
    }

    @Test
    public void aNewAccountLogsInAndTheMineTabShowsIt() {
        View mine = MineTest.mine(this);
        Activity login = loginFrom(mine);
        submit(login, "amy", "pw1", R.id.btn_register);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Registering doesn't log in: the Mine tab still reads "登录" until the login click below.
        assertEquals("登录", ((TextView) mine.findViewById(R.id.tv_username)).getText());

        submit(login, "amy", "pw1", R.id.btn_login);
        assertTrue(login.isFinishing());
        assertEquals("amy", ((TextView) mine.findViewById(R.id.tv_username)).getText());
    }

    @Test
    public void aWrongPasswordOrATakenNameIsShown() {
        View mine = MineTest.mine(this);
        Activity login = loginFrom(mine);
        submit(login, "tom", "pw", R.id.btn_register);
        // The account from the line above exists, so only the password is wrong here.
        submit(login, "tom", "wrong", R.id.btn_login);
        assertEquals("username or password incorrect.", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("登录", ((TextView) mine.findViewById(R.id.tv_username)).getText());

        // The same name with another password is expected to be refused as taken, not logged in.
        submit(login, "tom", "other", R.id.btn_register);
        assertEquals("username 'tom' already taken.", ShadowToast.getTextOfLatestToast());
    }
}
