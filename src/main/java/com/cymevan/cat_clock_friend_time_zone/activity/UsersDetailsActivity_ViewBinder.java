package com.cymevan.cat_clock_friend_time_zone.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds UsersDetailsActivity by creating its view binding.
 */
public final class UsersDetailsActivity_ViewBinder implements ViewBinder<UsersDetailsActivity> {
  @Override
  public Unbinder bind(final Finder finder, final UsersDetailsActivity target, Object source) {
    return new UsersDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
