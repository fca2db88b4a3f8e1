/*
 * Returns the width in pixels of the default display, looked up through the window service.
 */
package com.zalsatix.yuerxue.utils;

import android.content.Context;
import android.view.WindowManager;

public class ScreenUtils {

  public static int getScrWidth(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    return wm.getDefaultDisplay().getWidth();
  }
}
