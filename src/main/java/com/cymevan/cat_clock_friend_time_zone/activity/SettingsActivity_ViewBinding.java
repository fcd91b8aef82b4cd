package com.cymevan.cat_clock_friend_time_zone.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.view.SettingsItemView;

/**
 * Binds the toolbar, the three toggle items and four click targets, and keeps the click views so
 * unbind can detach their listeners.
 */
public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  protected T target;

  private View view2131624112;

  private View view2131624109;

  private View view2131624111;

  private View view2131624110;

  public SettingsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks a view, so every id here must exist in
    // activity_settings.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.hoursFormat = finder.findRequiredViewAsType(source, R.id.hours_format, "field 'hoursFormat'", SettingsItemView.class);
    target.clockStyles = finder.findRequiredViewAsType(source, R.id.clock_style, "field 'clockStyles'", SettingsItemView.class);
    target.showIcons = finder.findRequiredViewAsType(source, R.id.show_icons, "field 'showIcons'", SettingsItemView.class);
    view = finder.findRequiredView(source, R.id.about_app, "method 'onAboutAppClick'");
    view2131624112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutAppClick();
      }
    });
    view = finder.findRequiredView(source, R.id.get_premium, "method 'onGetPremiumClick'");
    view2131624109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetPremiumClick();
      }
    });
    view = finder.findRequiredView(source, R.id.report_bug, "method 'onReportBugClick'");
    view2131624111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportBugClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rate_app, "method 'onRateAppClick'");
    view2131624110 = view;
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
    // A second unbind fails here, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.hoursFormat = null;
    target.clockStyles = null;
    target.showIcons = null;

    view2131624112.setOnClickListener(null);
    view2131624112 = null;
    view2131624109.setOnClickListener(null);
    view2131624109 = null;
    view2131624111.setOnClickListener(null);
    view2131624111 = null;
    view2131624110.setOnClickListener(null);
    view2131624110 = null;

    // Clearing target last marks these bindings as used up for the check above.
    this.target = null;
  }
}
