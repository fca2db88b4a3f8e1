/*
 * Wraps Bmob user calls for the app: login, registration, logout and reading the cached current
 * user. Login and registration run asynchronously and report back through one registered listener
 * of each kind, so callers set the listener before starting the call. A single lazily created
 * instance holds these listeners, so a later setter call replaces the listener set by another
 * screen.
 */
package com.zalsatix.yuerxue.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.zalsatix.yuerxue.bean.MyUser;

public class LoginUtils {
  private static LoginUtils instance;
  private OnLoginListener loginListener;
  private OnRegisterListener registerListener;

  private LoginUtils() {}

  public static LoginUtils getInstance() {
    if (instance == null) {
      instance = new LoginUtils();
    }

    return instance;
  }

  public void logout() {
    BmobUser.logOut();
  }

  public void register(MyUser myUser, Context context) {
    myUser.signUp(
        new SaveListener<MyUser>() {
          @Override
          public void done(MyUser user, BmobException e) {
            if (registerListener != null) {
              if (e == null) {
                registerListener.onSuc(user);
              } else {
                registerListener.onError(e);
              }
            }
          }
        });
  }

  /**
   * Dereferences the current user directly, so callers check isLogin first; with nobody logged in
   * that user is null.
   */
  public String getUserId() {
    return BmobUser.getCurrentUser(MyUser.class).getObjectId();
  }

  public MyUser getUser() {
    return BmobUser.getCurrentUser(MyUser.class);
  }

  public void setOnRegisterListener(OnRegisterListener listener) {
    registerListener = listener;
  }

  public void login(String userName, String pwd, Context context) {
    // The dialog is shown before the request and dismissed in the callback, on success and failure
    // alike.
    AlertDialog dialog = ProgressDialog.getInstance().create(context);
    MyUser myUser = new MyUser();
    myUser.setUsername(userName);
    myUser.setPassword(pwd);
    dialog.show();
    myUser.login(
        new SaveListener<MyUser>() {
          @Override
          public void done(MyUser user, BmobException e) {
            if (dialog != null && dialog.isShowing()) {
              dialog.dismiss();
            }
            if (loginListener != null) {
              if (e == null) {
                loginListener.onSuc(user);
              } else {
                loginListener.onError(e);
              }
            }
          }
        });
  }

  public void setOnLoginListener(OnLoginListener loginListener) {
    this.loginListener = loginListener;
  }

  public interface OnLoginListener {
    void onSuc(MyUser user);

    void onError(BmobException e);
  }

  public interface OnRegisterListener {
    void onSuc(MyUser user);

    void onError(BmobException e);
  }

  /**
   * A null current user is what counts as logged out; getUser and getUserId read the same cached
   * value.
   */
  public boolean isLogin() {
    MyUser user = BmobUser.getCurrentUser(MyUser.class);
    return user != null;
  }
}
