/*
 * Connects MainActivity's views when bound: it assigns the fab field, routes debounced fab clicks
 * to onFabClick, and forwards the container pager's selected-page events to onPageChanged. It
 * keeps the views and listener it attached so that unbind can detach them and clear the field.
 */
package com.cymevan.cat_clock_friend_time_zone.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cymevan.cat_clock_friend_time_zone.R;

public class MainActivity_ViewBinding<T extends MainActivity> extends BaseActivity_ViewBinding<T> {
  private View fabView;
  private View containerView;
  private ViewPager.OnPageChangeListener containerOnPageChangeListener;

  public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // Fails with the quoted description if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.fab, "field 'floatingActionButton' and method 'onFabClick'");
    target.floatingActionButton = finder.castView(view, R.id.fab, "field 'floatingActionButton'", FloatingActionButton.class);
    fabView = view;
    // Debouncing drops repeat taps that arrive before the previous click is handled, so a quick
    // double tap starts one details screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClick();
      }
    });
    view = finder.findRequiredView(source, R.id.container, "method 'onPageChanged'");
    containerView = view;
    // Only onPageSelected is forwarded, so onPageChanged runs once for each newly selected page;
    // scroll callbacks are ignored.
    containerOnPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override
      public void onPageSelected(int p0) {
        target.onPageChanged(p0);
      }

      @Override
      public void onPageScrollStateChanged(int p0) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(containerOnPageChangeListener);
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind, so the activity's field can still be cleared
    // afterwards.
    T target = this.target;

    super.unbind();

    target.floatingActionButton = null;

    fabView.setOnClickListener(null);
    fabView = null;
    ((ViewPager) containerView).removeOnPageChangeListener(containerOnPageChangeListener);
    containerOnPageChangeListener = null;
    containerView = null;
  }
}
