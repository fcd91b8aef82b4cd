/*
 * Assigns the dialog's usersRecycler and searchInput fields by looking up their ids in the source
 * view, and unbind() sets both back to null. The lookups are required ones, so a layout missing
 * either id fails while the binding is constructed. unbind() works once, since it clears target,
 * and a second call throws.
 */
package com.cymevan.cat_clock_friend_time_zone.dialog;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cymevan.cat_clock_friend_time_zone.R;

public class SelectTimeObjectDialog_ViewBinding<T extends SelectTimeObjectDialog> implements Unbinder {
  protected T target;

  public SelectTimeObjectDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.usersRecycler = finder.findRequiredViewAsType(source, R.id.users, "field 'usersRecycler'", RecyclerView.class);
    target.searchInput = finder.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    target.usersRecycler = null;
    target.searchInput = null;

    this.target = null;
  }
}
