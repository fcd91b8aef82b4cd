/*
 * Builds the unbinder for a FourCardsView by passing the target, finder and source to
 * FourCardsView_ViewBinding.
 */
package com.cymevan.cat_clock_friend_time_zone.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FourCardsView_ViewBinder implements ViewBinder<FourCardsView> {
  @Override public Unbinder bind(Finder finder, FourCardsView target, Object source) {
    return new FourCardsView_ViewBinding<>(target, finder, source);
  }
}
