/*
 * A plain local holder, not a Bmob row, for one channel cover: a drawable resource, a title and
 * the typeId that selects that channel's articles.
 */
package com.zalsatix.yuerxue.bean;

/**
 * One channel cover: a local drawable, its title and the typeId of its articles.
 */
public class KnowBean {
    private int resId;
    private String title;
    /**
     * Kept as a String, the same form as the typeId extra passed through ARouter.
     */
    private String typeId;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
