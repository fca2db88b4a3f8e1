package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

import java.util.List;

/**
 * Stand-in for the Bmob SDK's query answer (see cn.bmob.v3.BmobCloud). Its type argument names
 * the table that is queried.
 */
public abstract class FindListener<T> {
  public abstract void done(List<T> list, BmobException e);
}
