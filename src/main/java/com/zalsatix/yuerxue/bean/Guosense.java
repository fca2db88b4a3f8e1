/*
 * A Bmob row for one article, with a title, summary, date, visit count, cover and page url.
 */
package com.zalsatix.yuerxue.bean;

import cn.bmob.v3.BmobObject;

/**
 * An article of the Guosense table; url is the page that the article screen fetches.
 */
public class Guosense extends BmobObject {
    private String title;
    /**
     * desc, date and visit have getters only, so they come only from server rows; articles rebuilt
     * from favourites leave them null.
     */
    private String desc;
    private String date;
    private String visit;
    private String cover;
    /**
     * FavSense copies this field, so a saved article can still be opened from the favourites list.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public String getDate() {
        return date;
    }

    public String getVisit() {
        return visit;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
