/*
 * Renders a CatObject's icon into an ImageView or, when no icon URL is set, shows a one-letter
 * placeholder TextView tinted by the name's first character. A non-empty icon URL string is first
 * tried as an integer resource id and otherwise handed to Glide as a URL or path. The two views
 * are toggled so that only one of them is visible.
 */
package com.cymevan.cat_clock_friend_time_zone.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymevan.cat_clock_friend_time_zone.App;
import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.model.CatObject;
import com.bumptech.glide.Glide;

public class CatObjectUtil {

    /**
     * When iconUrl is empty, catObject.name must be non-empty, since substring(0, 1) throws on an
     * empty string. The placeholder's background must also be a GradientDrawable, or the cast
     * fails.
     */
    public static void loadIcon(CatObject catObject, ImageView icon, TextView iconPlaceholder) {
        L.i("loadIcon", catObject);
        if (TextUtils.isEmpty(catObject.iconUrl)) {
            // INVISIBLE hides the view but keeps its layout space, unlike GONE.
            icon.setVisibility(View.INVISIBLE);
            iconPlaceholder.setVisibility(View.VISIBLE);
            GradientDrawable tvBackground = (GradientDrawable)iconPlaceholder.getBackground();
            // SRC_ATOP tints the background while keeping its shape's alpha, e.g. a name starting
            // with "m" gives a teal background showing "M".
            tvBackground.setColorFilter(getColor(catObject.name), PorterDuff.Mode.SRC_ATOP);
            iconPlaceholder.setText(catObject.name.substring(0, 1).toUpperCase());
        } else {
            icon.setVisibility(View.VISIBLE);
            iconPlaceholder.setVisibility(View.INVISIBLE);
            // -1 means "not a resource id" and survives when parsing fails, as for a URL string,
            // while "123" parses to 123.
            int iconResId = -1;
            try {
                iconResId = Integer.parseInt(catObject.iconUrl);
            } catch (Exception e) {
                L.e("loadIcon - Exception - " + e.getMessage());
            }
            // Only positive parsed values count as resource ids; zero or negative numbers fall
            // through to loading the raw string.
            if (iconResId > 0) {
                Glide.with(App.getContext())
                        .load(iconResId)
                        .into(icon);
            } else {
                Glide.with(App.getContext())
                        .load(catObject.iconUrl)
                        .into(icon);
            }

        }
    }

    /**
     * Lower-cases the first character and maps groups of Latin and escaped letters to one of eight
     * placeholder colours. Any character not listed, such as a digit or symbol, takes the default
     * brown branch. Throws on an empty name.
     */
    private static int getColor(String name) {
        L.i("getColor");
        String firstChar = name.substring(0, 1);
        int color;
        switch (firstChar.toLowerCase()) {
            case "a":
            case "b":
            case "c":
            case "\u0430":
            case "\u0431":
            case "\u0432":
            case "\u0433":
                color = App.color(R.color.placeholder_red);
                break;
            case "d":
            case "e":
            case "f":
            case "\u0434":
            case "\u0435":
            case "\u0436":
            case "\u0437":
                color = App.color(R.color.placeholder_pink);
                break;
            case "g":
            case "h":
            case "i":
            case "\u0438":
            case "\u043a":
            case "\u043b":
                color = App.color(R.color.placeholder_purple);
                break;
            case "j":
            case "k":
            case "l":
            case "\u043c":
            case "\u043d":
            case "\u043e":
                color = App.color(R.color.placeholder_indigo);
                break;
            case "m":
            case "n":
            case "o":
            case "\u043f":
            case "\u0440":
            case "\u0441":
                color = App.color(R.color.placeholder_teal);
                break;
            case "p":
            case "q":
            case "r":
            case "\u0442":
            case "\u0443":
            case "\u0444":
                color = App.color(R.color.placeholder_green);
                break;
            case "s":
            case "t":
            case "u":
            case "\u0447":
            case "\u0448":
            case "\u0445":
            case "\u0446":
                color = App.color(R.color.placeholder_deep_orange);
                break;
            case "v":
            case "w":
            case "x":
            case "y":
            case "z":
            case "\u0449":
            case "\u044d":
            case "\u044e":
            case "\u044f":
            // The cases listed just above share this branch with every unmatched character.
            default:
                color = App.color(R.color.placeholder_brown);
                break;
        }
        return  color;
    }
}
