/*
 * A Bmob row recording one article saved by one user. The article's title, cover and url are
 * copied in, so the favourites screen can show and open it from this row alone.
 */
package com.zalsatix.yuerxue.bean;

import cn.bmob.v3.BmobObject;

/**
 * One user's favourite article: senseId is the Guosense's objectId.
 */
public class FavSense extends BmobObject {
    /**
     * Has a setter only. FavSenseActivity filters on the column named "userId", so this field's
     * name must stay in step with that query.
     */
    private String userId;
    /**
     * FavSenseActivity restores this as the rebuilt Guosense's objectId.
     */
    private String senseId;
    private String cover;
    private String title;
    private String url;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSenseId() {
        return senseId;
    }

    public void setSenseId(String senseId) {
        this.senseId = senseId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
