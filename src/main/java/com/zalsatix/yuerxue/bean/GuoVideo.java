/*
 * A Bmob row for one video: its display name, cover image and playable address, read and written
 * through plain accessors.
 */
package com.zalsatix.yuerxue.bean;

import cn.bmob.v3.BmobObject;

/**
 * A video of the GuoVideo table; typeId "1" to "5" are the channel tabs.
 */
public class GuoVideo extends BmobObject {
    private String name;
    private String cover;
    /**
     * The playable address; FavVideo stores the same value under videoUrl.
     */
    private String bdvideo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getBdvideo() {
        return bdvideo;
    }

    public void setBdvideo(String bdvideo) {
        this.bdvideo = bdvideo;
    }
}
