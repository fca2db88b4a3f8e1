package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in for the Bmob SDK's save answer (see cn.bmob.v3.BmobCloud).
 */
public abstract class SaveListener<T> {
  public abstract void done(T t, BmobException e);
}
