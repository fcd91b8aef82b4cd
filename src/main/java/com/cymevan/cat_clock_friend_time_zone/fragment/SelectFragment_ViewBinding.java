/*
 * Fills SelectFragment's view fields from a source view by id and type, and clears them again on
 * unbind; one binding serves one target.
 */
package com.cymevan.cat_clock_friend_time_zone.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cymevan.cat_clock_friend_time_zone.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SelectFragment_ViewBinding<T extends SelectFragment> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  public SelectFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is a required view cast to the field's declared type, keyed by the ids in the
    // fragment's layout.
    target.input = finder.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.permissionButton = finder.findRequiredViewAsType(source, R.id.permission_button, "field 'permissionButton'", Button.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.iconPlaceholder = finder.findRequiredViewAsType(source, R.id.icon_placeholder, "field 'iconPlaceholder'", TextView.class);
    target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.input = null;
    target.permissionButton = null;
    target.recyclerView = null;
    target.iconPlaceholder = null;
    target.icon = null;

    this.target = null;
  }
}
