/*
 * Checks the time strings that cities give: a city stored with the short id PST is compared with
 * the time now at a plain -8 hour offset, and two preset cities are compared under a frozen summer
 * clock.
 */
package com.cymevan.cat_clock_friend_time_zone.model;

import static org.junit.Assert.assertEquals;

import com.cymevan.cat_clock_friend_time_zone.AppTest;
import com.cymevan.cat_clock_friend_time_zone.config.Constants;
import com.cymevan.cat_clock_friend_time_zone.database.DatabaseManager;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.Test;

import java.util.Arrays;

/**
 * The time a time object shows, from its zone id or its stored offset, and the preset cities.
 */
public class TimeObjectTest extends AppTest {

    @Test
    public void aZoneIdOnlyJavaKnowsShowsTheStoredOffset() {
        City city = city("Palo Alto", "place-palo-alto", "PST", -8);

        // Both sides read the clock separately, so they can only differ if a minute turns between
        // the two reads; AppTest's wait before each test keeps them in one minute.
        assertEquals(Constants.Format.TIME_FORMAT_24.print(new DateTime(DateTimeZone.forOffsetHours(-8))), city.getTimeString());
    }

    @Test
    public void thePresetCitiesAreAllStoredAndKeepSummerTime() {
        DatabaseManager.putCities(DatabaseManager.getMockupCities());
        assertEquals(6, DatabaseManager.getCities().size());

        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 7, 1, 12, 0, DateTimeZone.UTC).getMillis());
        try {
            // At noon UTC in July, Boston on summer time is UTC-4, giving 08:00, and Palo Alto is
            // UTC-7, giving 05:00; standard offsets would give 07:00 and 04:00.
            assertEquals(Arrays.asList("08:00", "05:00"), Arrays.asList(City.boston().getTimeString(), City.paloAlto().getTimeString()));
        } finally {
            // Unfreezes Joda's clock even when the assertion fails, so later tests read real time.
            DateTimeUtils.setCurrentMillisSystem();
        }
    }
}
