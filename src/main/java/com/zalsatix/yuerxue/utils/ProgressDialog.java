/*
 * Builds a progress dialog from the dialog_progress layout, a new one on each create call; a tap
 * outside does not close it, so the caller dismisses it, as LoginUtils does after login.
 */
package com.zalsatix.yuerxue.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.zalsatix.yuerxue.R;

public class ProgressDialog {
  private static ProgressDialog instance;

  private ProgressDialog() {}

  public static ProgressDialog getInstance() {
    if (instance == null) {
      instance = new ProgressDialog();
    }
    return instance;
  }

  public AlertDialog create(Context context) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog);
    builder.setView(R.layout.dialog_progress);
    AlertDialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }
}
