/*
 * Creates the object that fills a TimeObjectCardView's bound view fields, passing the finder,
 * target and source straight to TimeObjectCardView_ViewBinding's constructor.
 */
package com.cymevan.cat_clock_friend_time_zone.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ViewBinder class for TimeObjectCardView
 */
@SuppressWarnings("all")
public final class TimeObjectCardView_ViewBinder implements ViewBinder<TimeObjectCardView> {

  @Override
  public Unbinder bind(Finder finder, TimeObjectCardView target, Object source) {
    return new TimeObjectCardView_ViewBinding<>(target, finder, source);
  }
}
