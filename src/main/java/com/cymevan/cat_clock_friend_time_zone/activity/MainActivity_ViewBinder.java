/*
 * Creates the MainActivity_ViewBinding that attaches the fab and pager listeners to a given
 * MainActivity.
 */
package com.cymevan.cat_clock_friend_time_zone.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override
  public Unbinder bind(final Finder finder, final MainActivity target, Object source) {
    return new MainActivity_ViewBinding<>(target, finder, source);
  }
}
