/*
 * Shared preference key names, plus the integer values stored under the clock style and hours
 * format keys.
 */
package com.cymevan.cat_clock_friend_time_zone.settings;

public interface Preferences {
    String USER_EMAIL = "preference_user_email";
    String CLOCK_STYLE = "preference_clock_style";
    String HOURS_FORMAT = "preference_hours_format";
    String SHOW_ICONS = "preference_show_icons";

    interface ClockStyle {
        int DIGITAL = 0;
        int ANALOG = 1;
    }

    interface HoursFormat {
        int TWENTY_FOUR = 0;
        int TWELVE = 1;
    }
}
