package com.cymevan.cat_clock_friend_time_zone.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * Base of the screens' bindings; BaseActivity binds no views of its own.
 */
public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
  protected T target;

  public BaseActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target = null;
  }
}
