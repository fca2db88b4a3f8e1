/*
 * Home list row holding the KnowBean entries for the sideways-scrolling channel strip.
 */
package com.zalsatix.yuerxue.bean;

import java.util.List;

public class HomeChannelInfo {

    public List<KnowBean> list;
}
