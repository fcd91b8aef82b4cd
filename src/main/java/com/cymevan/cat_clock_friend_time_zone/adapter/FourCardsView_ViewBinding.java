/*
 * Fills a FourCardsView's cards array with its four card views and clears that array again on
 * unbind. Binding happens in the constructor, so unbind can only run once after it.
 */
package com.cymevan.cat_clock_friend_time_zone.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.view.TimeObjectCardView;

public class FourCardsView_ViewBinding<T extends FourCardsView> implements Unbinder {
  protected T target;

  public FourCardsView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a layout that lacks any of card_0 to card_3, or has a non-card
    // view under one of those ids, fails at bind time. The array order follows the ids.
    target.cards = Utils.arrayOf(
        finder.<TimeObjectCardView>findRequiredViewAsType(source, R.id.card_0, "field 'cards'", TimeObjectCardView.class), 
        finder.<TimeObjectCardView>findRequiredViewAsType(source, R.id.card_1, "field 'cards'", TimeObjectCardView.class), 
        finder.<TimeObjectCardView>findRequiredViewAsType(source, R.id.card_2, "field 'cards'", TimeObjectCardView.class), 
        finder.<TimeObjectCardView>findRequiredViewAsType(source, R.id.card_3, "field 'cards'", TimeObjectCardView.class));
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cards = null;

    this.target = null;
  }
}
