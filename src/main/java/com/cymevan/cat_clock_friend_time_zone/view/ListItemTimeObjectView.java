/*
 * A checkable list row that inflates its own layout, binds its child views and shows one
 * TimeObject: its name, its time string with any am/pm part drawn smaller, and an icon or
 * placeholder. Every constructor ends in init. Callers then fill the row through setTimeObject and
 * setDescription, and setChecked switches between a fixed pressed background and the normal
 * selector.
 */
package com.cymevan.cat_clock_friend_time_zone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.model.TimeObject;
import com.cymevan.cat_clock_friend_time_zone.util.CatObjectUtil;
import com.cymevan.cat_clock_friend_time_zone.util.L;

import de.hdodenhof.circleimageview.CircleImageView;

public class ListItemTimeObjectView extends CheckableRelativeLayout {

  @BindView(R.id.icon) CircleImageView icon;
  @BindView(R.id.icon_placeholder) TextView iconPlaceholder;
  @BindView(R.id.title) TextView title;
  @BindView(R.id.description) TextView description;
  @BindView(R.id.time) TextView time;
  @BindView(R.id.time_am_pm) TextView timeAmPm;

  public ListItemTimeObjectView(Context context) {
    super(context);
    init(context);
  }

  public ListItemTimeObjectView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ListItemTimeObjectView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public ListItemTimeObjectView(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  /**
   * While checked, the row keeps the pressed background instead of the state selector, so it looks
   * held down; unchecking restores the selector. invalidate forces a redraw with the new
   * background.
   */
  @Override public void setChecked(boolean checked) {
    L.i("setChecked", checked);
    super.setChecked(checked);
    if(checked) {
      setBackgroundResource(R.drawable.bg_grey_list_item_pressed);
    } else {
      setBackgroundResource(R.drawable.selector_grey_list_item);
    }
    invalidate();
  }


  public void setTimeObject(TimeObject timeObject) {
    L.i("setTimeObject");
    title.setText(timeObject.name);

    // Lowercasing lets the check match AM or PM, and the lowercased text is what this branch
    // displays.
    String timeString = timeObject.getTimeString().toLowerCase();
    if(timeString.toLowerCase().contains("am") || timeString.toLowerCase().contains("pm")) {
      SpannableString spannableString = new SpannableString(timeString);
      AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
      // The span runs from index 5 to the end. For example, "10:30 pm" (length 8) keeps "10:30" at
      // normal size and draws " pm" at 12; the true flag makes 12 a dip value.
      spannableString.setSpan(sizeSpan, 5, timeString.length(), 0);
      time.setText(spannableString);

    } else {

      // With no am/pm part, the string is shown exactly as returned, not lowercased.
      time.setText(timeObject.getTimeString());
    }

    CatObjectUtil.loadIcon(timeObject, icon, iconPlaceholder);

  }

  public void setDescription(String description) {
    L.i("setDescription");
    this.description.setText(description);

  }

  /**
   * Icon and placeholder are hidden together; which one is actually visible when shown is left to
   * CatObjectUtil.loadIcon.
   */
  public void showIcon(boolean show) {
    L.i("showIcon");
    // Passing true changes no visibility, so it does not undo an earlier false call.
    if (!show) {
      icon.setVisibility(View.GONE);
      iconPlaceholder.setVisibility(View.GONE);
    }
  }


  private void init(Context context) {
    // The layout must be inflated into this view before ButterKnife.bind, which looks up each
    // bound field among the inflated children.
    inflate(context, R.layout.item_time_object, this);
    setBackgroundResource(R.drawable.selector_grey_list_item);
    ButterKnife.bind(this, this);
    setClickable(true);

  }

}
