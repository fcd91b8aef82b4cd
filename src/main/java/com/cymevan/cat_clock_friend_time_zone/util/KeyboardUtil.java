/*
 * Hides or forcibly shows the soft keyboard for an activity through InputMethodManager.
 */
package com.cymevan.cat_clock_friend_time_zone.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    public static void hideKeyboard(Activity activity) {
        L.i("hideKeyboard");
        // Hiding needs the focused view's window token; with no focused view nothing happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Activity activity) {
        L.i("showKeyboard");
        InputMethodManager inputMethodManager =  (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's token, so no focused view is needed; as a toggle, it may hide an
        // already open keyboard.
        inputMethodManager.toggleSoftInputFromWindow(activity.getWindow().getDecorView().getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

}
