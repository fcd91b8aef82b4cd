/*
 * Creates the SelectTimeObjectDialog_ViewBinding that fills and later clears the dialog's bound
 * view fields, passing the finder and source through unchanged.
 */
package com.cymevan.cat_clock_friend_time_zone.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectTimeObjectDialog_ViewBinder implements ViewBinder<SelectTimeObjectDialog> {
    @Override
    public Unbinder bind(Finder finder, SelectTimeObjectDialog target, Object source) {
        return new SelectTimeObjectDialog_ViewBinding<>(target, finder, source);
    }
}
