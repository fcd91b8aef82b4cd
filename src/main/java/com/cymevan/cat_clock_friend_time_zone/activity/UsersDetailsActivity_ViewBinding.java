/*
 * Connects a layout to the activity's fields. It finds two circular icons, five text views and a
 * button in source and stores them on the target. It wires debounced clicks on the user name, city
 * name and action button, plus a focus listener on the city name, to the target's handler methods.
 * The superclass binding runs first in both directions: its constructor before these lookups, and
 * its unbind before these fields are cleared. unbind reverses the constructor by nulling the
 * target's fields and detaching every listener set here.
 */
package com.cymevan.cat_clock_friend_time_zone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cymevan.cat_clock_friend_time_zone.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views whose listeners must be detached in unbind.
 */
public class UsersDetailsActivity_ViewBinding<T extends UsersDetailsActivity> extends BaseActivity_ViewBinding<T> {
  private View userNameView;

  private View cityNameView;

  private View actionButtonView;

  public UsersDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // Each required lookup fails with the quoted description if source has no view with that id,
    // so the layout must contain every id used here.
    target.userIcon = finder.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", CircleImageView.class);
    target.cityIcon = finder.findRequiredViewAsType(source, R.id.city_icon, "field 'cityIcon'", CircleImageView.class);
    // A view that also gets listeners is found once as a plain View, then cast for the field, and
    // kept in a member so unbind can reach it.
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName' and method 'onUserNameClick'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'", TextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserNameClick();
      }
    });
    view = finder.findRequiredView(source, R.id.city_name, "field 'cityName', method 'onCityNameClick', and method 'onCityNameFocusChanged'");
    target.cityName = finder.castView(view, R.id.city_name, "field 'cityName'", TextView.class);
    cityNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCityNameClick();
      }
    });
    // p1 is the new has-focus flag and is passed on unchanged.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onCityNameFocusChanged(p1);
      }
    });
    target.userIconPlaceholder = finder.findRequiredViewAsType(source, R.id.user_icon_placeholder, "field 'userIconPlaceholder'", TextView.class);
    target.cityIconPlaceholder = finder.findRequiredViewAsType(source, R.id.city_icon_placeholder, "field 'cityIconPlaceholder'", TextView.class);
    target.gmtOffset = finder.findRequiredViewAsType(source, R.id.gmt_shift, "field 'gmtOffset'", TextView.class);
    view = finder.findRequiredView(source, R.id.action_button, "field 'actionButton' and method 'onActionButtonClick'");
    target.actionButton = finder.castView(view, R.id.action_button, "field 'actionButton'", Button.class);
    actionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() so that the field nulling below works
    // on that same object.
    T target = this.target;

    super.unbind();
    target.userIcon = null;
    target.cityIcon = null;
    target.userName = null;
    target.cityName = null;
    target.userIconPlaceholder = null;
    target.cityIconPlaceholder = null;
    target.gmtOffset = null;
    target.actionButton = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
    cityNameView.setOnClickListener(null);
    cityNameView.setOnFocusChangeListener(null);
    cityNameView = null;
    actionButtonView.setOnClickListener(null);
    actionButtonView = null;

  }
}
