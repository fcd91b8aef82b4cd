package com.cymevan.cat_clock_friend_time_zone.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds CompareActivity by creating its view binding.
 */
public final class CompareActivity_ViewBinder implements ViewBinder<CompareActivity> {
  @Override
  public Unbinder bind(final Finder finder, final CompareActivity target, Object source) {
    return new CompareActivity_ViewBinding<>(target, finder, source);
  }
}
