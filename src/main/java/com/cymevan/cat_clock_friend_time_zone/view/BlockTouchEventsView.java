/*
 * A blank view that consumes every touch event it receives, so it can be laid over other content
 * to keep touches from reaching it.
 */
package com.cymevan.cat_clock_friend_time_zone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cymevan.cat_clock_friend_time_zone.util.L;

public class BlockTouchEventsView extends View {
  public BlockTouchEventsView(Context context) {
    super(context);
  }

  public BlockTouchEventsView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public BlockTouchEventsView(
      Context context,
      @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public BlockTouchEventsView(
      Context context,
      @Nullable AttributeSet attrs,
      int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Returning true for every action, ACTION_DOWN included, claims the whole gesture. The parent's
   * onTouchEvent never sees it, and because super is not called, View's own click and long-press
   * handling never runs.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {

    L.i("onTouchEvent");
    return true;
  }


}
