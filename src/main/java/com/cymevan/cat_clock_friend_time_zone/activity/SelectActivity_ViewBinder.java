/*
 * Creates the SelectActivity_ViewBinding that attaches the input, list, icon views and action
 * button to a SelectActivity.
 */
package com.cymevan.cat_clock_friend_time_zone.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectActivity_ViewBinder implements ViewBinder<SelectActivity> {
  @Override
  public Unbinder bind(final Finder finder, final SelectActivity target, Object source) {
    return new SelectActivity_ViewBinding<>(target, finder, source);
  }
}
