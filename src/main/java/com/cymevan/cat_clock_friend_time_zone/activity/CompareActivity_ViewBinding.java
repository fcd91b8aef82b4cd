package com.cymevan.cat_clock_friend_time_zone.activity;

import android.support.v7.widget.Toolbar;

import butterknife.internal.Finder;

import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.adapter.FourCardsView;

/**
 * Binds the toolbar and the four cards.
 */
public class CompareActivity_ViewBinding<T extends CompareActivity> extends BaseActivity_ViewBinding<T> {

  public CompareActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fourCardsView = finder.findRequiredViewAsType(source, R.id.four_cards, "field 'fourCardsView'", FourCardsView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.toolbar = null;
    target.fourCardsView = null;
  }
}
