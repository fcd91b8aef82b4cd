/*
 * Checks that the main screen, started over a database already holding one user in one city, lists
 * that user on the first tab and the city on the second, each with the current time in the city's
 * zone. The user and city are stored before the activity is set up, so the pages can only show
 * stored data. The pages fill later than setup, so the test waits for each one's rows before
 * reading them.
 */
package com.cymevan.cat_clock_friend_time_zone.activity;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.cymevan.cat_clock_friend_time_zone.AppTest;
import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.config.Constants;
import com.cymevan.cat_clock_friend_time_zone.model.City;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

public class MainActivityTest extends AppTest {

    @Test
    public void startsWithTheUsersAndCitiesTheDatabaseHolds() {
        City kolkata = city("Kolkata", "place-kolkata", "Asia/Kolkata", 5.5f);
        user("Anna", kolkata);

        // Set up only after seeding, so the first load of each page already finds the stored user.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> page(activity, 0).getChildCount() == 1);

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(activity.getString(R.string.main_screen_users), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.main_screen_cities), tabs.getTabAt(1).getText().toString());
        // Formatted in the city's own zone, not the device zone. The 5.5 offset given to city()
        // plays no part in this expected value.
        String now = Constants.Format.TIME_FORMAT_24.print(new DateTime(DateTimeZone.forID("Asia/Kolkata")));
        assertEquals(Collections.singletonList("Anna"), column(page(activity, 0), R.id.title));
        assertEquals(Collections.singletonList("Kolkata"), column(page(activity, 0), R.id.description));
        assertEquals(Collections.singletonList(now), column(page(activity, 0), R.id.time));

        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(1);
        // On the cities page the roles swap: the title is the city and the description is the user
        // living there.
        waitFor(() -> page(activity, 1).getChildCount() == 1);
        assertEquals(Arrays.asList("Kolkata", "Anna", now), Arrays.asList(
                column(page(activity, 1), R.id.title).get(0),
                column(page(activity, 1), R.id.description).get(0),
                column(page(activity, 1), R.id.time).get(0)));
    }
}
