/*
 * Binds SelectActivity's input, result list, icon views and action button, failing if any required
 * view is missing, and routes debounced action-button clicks to onActionButtonClick. On unbind it
 * clears every bound field and removes the click listener from the button view it kept.
 */
package com.cymevan.cat_clock_friend_time_zone.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cymevan.cat_clock_friend_time_zone.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SelectActivity_ViewBinding<T extends SelectActivity> extends BaseActivity_ViewBinding<T> {
  private View actionButtonView;

  public SelectActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    // Each findRequiredViewAsType looks up the id and casts the view to the given type, naming the
    // field in the error if either step fails.
    target.input = finder.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.iconPlaceholder = finder.findRequiredViewAsType(source, R.id.icon_placeholder, "field 'iconPlaceholder'", TextView.class);
    target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.action_button, "field 'actionButton' and method 'onActionButtonClick'");
    target.actionButton = finder.castView(view, R.id.action_button, "field 'actionButton'", Button.class);
    // Kept so unbind can remove the click listener later.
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
    // Captured before super.unbind so the bound fields can still be nulled afterwards.
    T target = this.target;

    super.unbind();

    target.input = null;
    target.recyclerView = null;
    target.iconPlaceholder = null;
    target.icon = null;
    target.actionButton = null;

    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
  }
}
