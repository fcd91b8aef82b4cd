/*
 * Fills the title, icon, value and toggle fields of a SettingsItemView from source on construction
 * and clears them on unbind. Each lookup throws if its id is missing or the view has another type.
 */
package com.cymevan.cat_clock_friend_time_zone.view;

import android.support.v7.widget.SwitchCompat;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cymevan.cat_clock_friend_time_zone.R;

public class SettingsItemView_ViewBinding<T extends SettingsItemView> implements Unbinder {
  protected T target;

  public SettingsItemView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.value = finder.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    // toggle must be a SwitchCompat, since SettingsItemView registers its checked-change listener
    // on it right after binding.
    target.toggle = finder.findRequiredViewAsType(source, R.id.toggle, "field 'toggle'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.icon = null;
    target.value = null;
    target.toggle = null;

    this.target = null;
  }
}
