package com.cymevan.cat_clock_friend_time_zone;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.cymevan.cat_clock_friend_time_zone.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The start command (`mvn -B -q test -Dtest=StartApp`; its name keeps it out of `mvn test`): starts
 * App and MainActivity on the own user's device, waits until the own user is listed and prints
 * each tab's title and its rows as "name | description | time".
 */
@Config(shadows = TestGeocoder.class)
public class StartApp extends AppTest {

    @Test
    public void start() {
        ownUserDevice();

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> column(page(activity, 0), R.id.title).contains("me@example.com")
                && page(activity, 1).getChildCount() > 0);

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.append(tabs.getTabAt(i).getText()).append('\n');
            RecyclerView page = page(activity, i);
            List<String> names = column(page, R.id.title);
            List<String> descriptions = column(page, R.id.description);
            List<String> times = column(page, R.id.time);
            for (int row = 0; row < names.size(); row++) {
                out.append("  ").append(names.get(row)).append(" | ").append(descriptions.get(row))
                        .append(" | ").append(times.get(row)).append('\n');
            }
        }
        System.out.print(out);
    }
}
