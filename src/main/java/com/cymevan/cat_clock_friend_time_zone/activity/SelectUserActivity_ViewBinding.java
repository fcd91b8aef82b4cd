/*
 * Binds SelectUserActivity's views. The constructor lets the base binding run first, then looks up
 * the input field and both buttons in source and fails if any is missing. It routes each button's
 * clicks to the matching activity handler. unbind reverses this after the base binding's own
 * unbind.
 */
package com.cymevan.cat_clock_friend_time_zone.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cymevan.cat_clock_friend_time_zone.R;

public class SelectUserActivity_ViewBinding<T extends SelectUserActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The button views are kept so unbind can detach their listeners.
   */
  private View contactsButtonView;

  private View doneButtonView;

  public SelectUserActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.input = finder.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    view = finder.findRequiredView(source, R.id.contacts_button, "method 'onContactsButtonClick'");
    contactsButtonView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not open two contact
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactsButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.done_button, "method 'onDoneButtonClick'");
    doneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind() so the field clearing below still reaches the
    // activity.
    T target = this.target;

    super.unbind();

    target.input = null;

    contactsButtonView.setOnClickListener(null);
    contactsButtonView = null;
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
  }
}
