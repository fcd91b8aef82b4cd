/*
 * A clickable row with a title and an optional icon, set either from XML attributes of the
 * ListItemView styleable or through setters afterwards. Each constructor first inflates and binds
 * its children in init(Context). The constructors that take an AttributeSet then apply those
 * attributes to the bound views, so attribute values override what init set. setPosition and
 * getPosition only store an int for callers.
 */
package com.cymevan.cat_clock_friend_time_zone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.util.L;

public class ListItemView extends RelativeLayout {

  private String mTitleString;
  private int mPosition;

  @BindView(R.id.list_item_title) TextView mTitle;
  @BindView(R.id.list_item_icon) ImageView mIcon;

  public ListItemView(Context context) {
    super(context);
    init(context);
  }

  public ListItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public ListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public ListItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context, attrs);
  }

  public void setTitle(String title) {
    mTitleString = title;
    if (mTitle != null) {
      mTitle.setText(mTitleString);
    }
  }

  /**
   * Takes a color resource id, not a color value, and resolves it through getResources().
   */
  public void setTitleColorResId(int colorResId) {
    L.i("setTitleColorResId", colorResId);
    if (mTitle != null) {
      mTitle.setTextColor(getResources().getColor(colorResId));
    }
  }

  public void setIcon(int imgResource) {
    if (mIcon != null) {
      mIcon.setImageResource(imgResource);
      mIcon.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The size goes straight into the icon's existing layout params as both width and height, in
   * pixels. setLayoutParams is needed for the change to trigger a new layout.
   */
  public void setIconSize(int iconSize) {
    if (mIcon != null) {
      final ViewGroup.LayoutParams params = mIcon.getLayoutParams();
      params.height = iconSize;
      params.width = iconSize;
      mIcon.setLayoutParams(params);
    }
  }

  public void setPosition(int position) {
    mPosition = position;
  }

  public int getPosition() {
    return mPosition;
  }

  private void init(Context context) {
    inflate(context, R.layout.view_list_item, this);
    ButterKnife.bind(this, this);
    setClickable(true);
    alignTitleCenterVertical();
    if (mTitleString != null && !mTitleString.equals("")) {
      mTitle.setText(mTitleString);
    }
  }

  private void init(Context context, AttributeSet attributes) {
    // Binding must happen first, because every attribute case below writes to mTitle or mIcon.
    init(context);

    // Parse view attributes
    final TypedArray styledAttributes =
        getContext().obtainStyledAttributes(attributes, R.styleable.ListItemView);
    // getIndexCount covers only the attributes actually set, so unset ones keep what the layout
    // and init gave them.
    final int attrsCount = styledAttributes.getIndexCount();
    for (int i = 0; i < attrsCount; i++) {
      final int styledAttributesIndex = styledAttributes.getIndex(i);
      switch (styledAttributesIndex) {
        case R.styleable.ListItemView_listItemCaption:
          mTitle.setText(styledAttributes.getString(styledAttributesIndex));
          break;
        case R.styleable.ListItemView_listItemUpperCase:
          mTitle.setAllCaps(styledAttributes.getBoolean(styledAttributesIndex, false));
          break;
        case R.styleable.ListItemView_listItemHasDivider:
          if (styledAttributes.getBoolean(styledAttributesIndex, false)) {
          }
          break;
        case R.styleable.ListItemView_listItemImage:
          // 0 is the default when no resource is given, so only a real id replaces the image and
          // makes the icon visible.
          if (styledAttributes.getResourceId(styledAttributesIndex, 0) > 0) {
            mIcon.setImageResource(styledAttributes.getResourceId(styledAttributesIndex, 0));
            mIcon.setVisibility(View.VISIBLE);
          }
          break;
      }
    }
    // The TypedArray must be recycled once read so the system can reuse it.
    styledAttributes.recycle();
  }

  private void alignTitleCenterVertical() {
    L.i("alignTitleCenterVertical");

    // The cast holds only when the title's layout params are RelativeLayout ones, which depends on
    // its parent in the inflated layout.
    RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mTitle.getLayoutParams();
    p.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    mTitle.setLayoutParams(p);
  }
}
