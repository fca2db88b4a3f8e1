/*
 * Initialises ARouter once, at process start, before any activity can ask for a route.
 */
package com.zalsatix.yuerxue;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Sets up the routes before any screen opens, so every ARouter path can be navigated.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.init(this);
    }
}
