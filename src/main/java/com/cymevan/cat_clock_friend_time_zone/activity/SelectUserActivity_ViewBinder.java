/*
 * Factory ButterKnife uses to build a SelectUserActivity_ViewBinding for an activity; the returned
 * Unbinder undoes that binding.
 */
package com.cymevan.cat_clock_friend_time_zone.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectUserActivity_ViewBinder implements ViewBinder<SelectUserActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectUserActivity target, Object source) {
    return new SelectUserActivity_ViewBinding<>(target, finder, source);
  }
}
