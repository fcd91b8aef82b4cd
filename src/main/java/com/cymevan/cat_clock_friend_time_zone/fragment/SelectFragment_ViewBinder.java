/*
 * Butter Knife binder that creates the view binding for SelectFragment from the given finder and
 * source.
 */
package com.cymevan.cat_clock_friend_time_zone.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectFragment_ViewBinder implements ViewBinder<SelectFragment> {
  @Override
  public Unbinder bind(Finder finder, SelectFragment target, Object source) {
    return new SelectFragment_ViewBinding<>(target, finder, source);
  }
}
