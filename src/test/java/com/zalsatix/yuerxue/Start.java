/*
 * Seeds three typeId "2" videos and three typeId "7" articles, starts the app and prints each Home
 * row string to standard output. Nothing is asserted, so it fails only if something throws.
 */
package com.zalsatix.yuerxue;

import android.support.v7.widget.RecyclerView;

import cn.bmob.v3.BmobCloud;

import com.zalsatix.yuerxue.fragments.FragmentFactory;

import org.junit.Test;

/**
 * The start example (README): puts content into the cloud as its console would, starts the
 * launcher and prints the Home screen row by row.
 */
public class Start extends BaseTest {

    @Test
    public void run() {
        for (int i = 1; i <= 3; i++) {
            BmobCloud.put("GuoVideo", "name", "三字经 第" + i + "集", "typeId", "2");
            // The date ends in 1 to 3, and i + "00" makes visit "100", "200" and "300".
            BmobCloud.put("Guosense", "title", "手抄报 " + i, "desc", "读书手抄报", "date", "2019-05-0" + i,
                    "visit", i + "00", "typeId", "7");
        }
        startApp();
        RecyclerView home = FragmentFactory.getFragment(0).getView().findViewById(R.id.rv_home);
        for (String row : rows(home)) {
            System.out.println(row);
        }
    }
}
