/*
 * Binds SettingsActivity's toolbar and three toggle rows into its fields and routes the four
 * action rows' clicks to the activity's handlers. Unlike the SelectUser binding it has no base
 * binding and implements Unbinder itself. unbind clears the fields and listeners and then drops
 * the target, so a second unbind throws.
 */
package com.cymevan.cat_clock_friend_time_zone.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.view.SettingsItemView;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks this binding as already cleared.
   */
  protected T target;

  /**
   * The clickable row views are kept so unbind can detach their listeners.
   */
  private View aboutAppView;

  private View getPremiumView;

  private View reportBugView;

  private View rateAppView;

  public SettingsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the view is missing or has another type; the quoted text
    // names the field in that error.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.hoursFormat = finder.findRequiredViewAsType(source, R.id.hours_format, "field 'hoursFormat'", SettingsItemView.class);
    target.clockStyles = finder.findRequiredViewAsType(source, R.id.clock_style, "field 'clockStyles'", SettingsItemView.class);
    target.showIcons = finder.findRequiredViewAsType(source, R.id.show_icons, "field 'showIcons'", SettingsItemView.class);
    view = finder.findRequiredView(source, R.id.about_app, "method 'onAboutAppClick'");
    aboutAppView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap opens one dialog rather
    // than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutAppClick();
      }
    });
    view = finder.findRequiredView(source, R.id.get_premium, "method 'onGetPremiumClick'");
    getPremiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetPremiumClick();
      }
    });
    view = finder.findRequiredView(source, R.id.report_bug, "method 'onReportBugClick'");
    reportBugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportBugClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rate_app, "method 'onRateAppClick'");
    rateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateAppClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the fields and listeners were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.hoursFormat = null;
    target.clockStyles = null;
    target.showIcons = null;

    aboutAppView.setOnClickListener(null);
    aboutAppView = null;
    getPremiumView.setOnClickListener(null);
    getPremiumView = null;
    reportBugView.setOnClickListener(null);
    reportBugView = null;
    rateAppView.setOnClickListener(null);
    rateAppView = null;

    // Clearing the target makes this binding single-use and lets the activity be freed.
    this.target = null;
  }
}
