/*
 * Lets ButterKnife bind SettingsItemView: bind returns a SettingsItemView_ViewBinding, which fills
 * title, icon, value and toggle from source.
 */
package com.cymevan.cat_clock_friend_time_zone.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingsItemView_ViewBinder implements ViewBinder<SettingsItemView> {
  @Override
  public Unbinder bind(Finder finder, SettingsItemView target, Object source) {
    return new SettingsItemView_ViewBinding<>(target, finder, source);
  }
}
