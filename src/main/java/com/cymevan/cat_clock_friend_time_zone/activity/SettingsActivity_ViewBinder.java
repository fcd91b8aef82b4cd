/*
 * Factory ButterKnife uses to build a SettingsActivity_ViewBinding for an activity; the returned
 * Unbinder undoes that binding.
 */
package com.cymevan.cat_clock_friend_time_zone.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingsActivity_ViewBinder implements ViewBinder<SettingsActivity> {
  @Override
  public Unbinder bind(Finder finder, SettingsActivity target, Object source) {
    return new SettingsActivity_ViewBinding<>(target, finder, source);
  }
}
