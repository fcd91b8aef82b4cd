/*
 * Lets ButterKnife bind ListItemView: bind returns a ListItemView_ViewBinding, which assigns the
 * target's title and icon fields from source.
 */
package com.cymevan.cat_clock_friend_time_zone.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ListItemView_ViewBinder implements ViewBinder<ListItemView> {
  @Override
  public Unbinder bind(Finder finder, ListItemView target, Object source) {
    return new ListItemView_ViewBinding<>(target, finder, source);
  }
}
