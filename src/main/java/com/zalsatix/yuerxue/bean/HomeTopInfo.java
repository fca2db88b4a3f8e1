package com.zalsatix.yuerxue.bean;

import java.util.List;

/**
 * Home list row holding the videos fetched by the first home query.
 */
public class HomeTopInfo {

    public List<GuoVideo> list;
}
