/*
 * Assigns mTitle and mIcon of a ListItemView from source when constructed, throwing if either view
 * is missing or of the wrong type, and nulls both on unbind. unbind may run once; a second call
 * throws because target is already null.
 */
package com.cymevan.cat_clock_friend_time_zone.view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cymevan.cat_clock_friend_time_zone.R;

public class ListItemView_ViewBinding<T extends ListItemView> implements Unbinder {
  protected T target;

  public ListItemView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.list_item_title, "field 'mTitle'", TextView.class);
    target.mIcon = finder.findRequiredViewAsType(source, R.id.list_item_icon, "field 'mIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mIcon = null;

    this.target = null;
  }
}
