/*
 * Shows a short-duration toast; note the text comes before the context.
 */
package com.zalsatix.yuerxue.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
  public static void showShort(String str, Context context) {
    Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
  }
}
