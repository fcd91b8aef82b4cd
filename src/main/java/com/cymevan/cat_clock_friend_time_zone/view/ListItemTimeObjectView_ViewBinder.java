/*
 * Lets ButterKnife bind ListItemTimeObjectView: bind creates a ListItemTimeObjectView_ViewBinding,
 * which fills the target's view fields from source at once.
 */
package com.cymevan.cat_clock_friend_time_zone.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ListItemTimeObjectView_ViewBinder implements ViewBinder<ListItemTimeObjectView> {
  @Override
  public Unbinder bind(Finder finder, ListItemTimeObjectView target, Object source) {
    return new ListItemTimeObjectView_ViewBinding<>(target, finder, source);
  }
}
