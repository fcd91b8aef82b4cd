/*
 * Holds a TimeObjectCardView, assigns its eight view fields from their layout ids on construction,
 * and sets them all to null on unbind. Each lookup is required and typed, so a missing id or a
 * view of another class makes construction throw. unbind works only once: target is cleared last,
 * and a later call throws IllegalStateException.
 */
package com.cymevan.cat_clock_friend_time_zone.view;

import android.support.v7.widget.CardView;
import android.support.v7.widget.CustomRecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cymevan.cat_clock_friend_time_zone.R;

/**
 * ViewBinding class for TimeObjectCardView
 */
@SuppressWarnings("all")
public class TimeObjectCardView_ViewBinding<T extends TimeObjectCardView> implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  protected T target;

  public TimeObjectCardView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.iconPlaceholder = finder.findRequiredViewAsType(source, R.id.icon_placeholder, "field 'iconPlaceholder'", TextView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = finder.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.cardView = finder.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.coverView = finder.findRequiredViewAsType(source, R.id.cover_view, "field 'coverView'", ImageView.class);
    target.timeRecyclerView = finder.findRequiredViewAsType(source, R.id.time_spinner, "field 'timeRecyclerView'", CustomRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of touching the view again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.iconPlaceholder = null;
    target.title = null;
    target.description = null;
    target.time = null;
    target.cardView = null;
    target.coverView = null;
    target.timeRecyclerView = null;

    this.target = null;
  }
}
