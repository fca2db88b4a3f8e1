/*
 * A Bmob row recording one video saved by one user. The name, cover and address are copied in, so
 * the favourites grid can show and play it from this row alone.
 */
package com.zalsatix.yuerxue.bean;

import cn.bmob.v3.BmobObject;

/**
 * One user's favourite video: videoId is the GuoVideo's objectId.
 */
public class FavVideo extends BmobObject {
    /**
     * Has a setter only; FavVideoActivity queries the "userId" column by that exact name.
     */
    private String userId;
    private String videoId;
    private String title;
    private String cover;
    /**
     * Copied into GuoVideo's bdvideo when the favourites screen rebuilds its videos.
     */
    private String videoUrl;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
