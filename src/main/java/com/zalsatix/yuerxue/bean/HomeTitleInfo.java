package com.zalsatix.yuerxue.bean;

/**
 * Section heading row in the home list, with a flag for showing more.
 */
public class HomeTitleInfo {
    public String title;
    public boolean hasMore;
    public int type;
}
