/*
 * Fills each @BindView field of a ListItemTimeObjectView with the matching view found in source,
 * and clears them again on unbind. The binding holds its target until unbind, which may run only
 * once.
 */
package com.cymevan.cat_clock_friend_time_zone.view;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cymevan.cat_clock_friend_time_zone.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ListItemTimeObjectView_ViewBinding<T extends ListItemTimeObjectView> implements Unbinder {
  protected T target;

  public ListItemTimeObjectView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given type; the quoted text names the field in that error.
    target.iconPlaceholder = finder.findRequiredViewAsType(source, R.id.icon_placeholder, "field 'iconPlaceholder'", TextView.class);
    target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleImageView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = finder.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.timeAmPm = finder.findRequiredViewAsType(source, R.id.time_am_pm, "field 'timeAmPm'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconPlaceholder = null;
    target.icon = null;
    target.title = null;
    target.description = null;
    target.time = null;
    target.timeAmPm = null;

    this.target = null;
  }
}
