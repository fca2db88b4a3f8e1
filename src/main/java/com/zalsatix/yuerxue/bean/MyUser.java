/*
 * Extends BmobUser with avatar and intro columns, which SettingActivity edits and saves through
 * update.
 */
package com.zalsatix.yuerxue.bean;

import cn.bmob.v3.BmobUser;

/**
 * The app's user: a Bmob user with an avatar address and an intro.
 */
public class MyUser extends BmobUser {
    /**
     * A text address; SettingActivity saves whatever is typed, unchecked.
     */
    private String avatar;
    private String intro;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
