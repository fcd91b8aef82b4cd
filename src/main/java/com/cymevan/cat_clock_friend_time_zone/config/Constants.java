package com.cymevan.cat_clock_friend_time_zone.config;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.Locale;

public interface Constants {

    interface Format {
        DateTimeFormatter TIME_FORMAT_24 = DateTimeFormat.forPattern("HH:mm");
        /**
         * "hh:mm am": the list row sizes the am/pm part from index 5.
         */
        DateTimeFormatter TIME_FORMAT_12 = DateTimeFormat.forPattern("hh:mm a").withLocale(Locale.US);
    }
}
