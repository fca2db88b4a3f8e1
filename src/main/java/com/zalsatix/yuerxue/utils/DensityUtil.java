/*
 * Static dp-to-pixel conversion using the current display density.
 */
package com.zalsatix.yuerxue.utils;

import android.content.Context;

public class DensityUtil {
  /**
   * Converts dp to whole pixels for the screen's density, rounded to the nearest.
   */
  public static int dp2px(Context context, float dp) {
    float density = context.getResources().getDisplayMetrics().density;
    // Example: 10.3dp at density 2 gives 21.1, truncated to 21.
    return (int) (dp * density + 0.5f);
  }
}
