/*
 * Drives MainActivity's two list tabs, with users on page 0 and cities on page 1, through
 * Robolectric. The tests cover redraws on settings changes and their end once the screen is
 * destroyed, a late city picture arriving at a recycled row, long-press selection and the menu it
 * shows, deleting with the confirmation dialog, and the share chooser. Users and cities go into
 * DatabaseManager through AppTest's helpers before the screen starts, and each test waits for rows
 * to be laid out before reading them.
 */
package com.cymevan.cat_clock_friend_time_zone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.cymevan.cat_clock_friend_time_zone.AppTest;
import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.adapter.CitiesAdapter;
import com.cymevan.cat_clock_friend_time_zone.config.Constants;
import com.cymevan.cat_clock_friend_time_zone.database.DatabaseManager;
import com.cymevan.cat_clock_friend_time_zone.model.City;
import com.cymevan.cat_clock_friend_time_zone.model.TimeObject;
import com.cymevan.cat_clock_friend_time_zone.settings.Settings;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MainActivityJobsTest extends AppTest {

    @Test
    public void rowsRedrawInTwelveHoursAndWithIconsWhenTheSettingsChange() {
        // One user in a half-hour zone gives exactly one row on each tab, so each tab's first row
        // is the one checked.
        user("Anna", city("Kolkata", "place-kolkata", "Asia/Kolkata", 5.5f));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(1);
        // Waiting for the city's iconUrl means its picture lookup has finished, so once icons are
        // turned on there is a picture to show.
        waitFor(() -> page(activity, 1).getChildCount() == 1 && DatabaseManager.getCities().get(0).iconUrl != null);
        // Before the settings change, neither tab's first row shows a picture or a letter.
        assertEquals(Arrays.asList("", ""), Arrays.asList(icon(page(activity, 0)), icon(page(activity, 1))));

        // Format 1 selects the 12-hour clock; idle then runs what the two changes queued on the
        // main looper before the rows are read.
        Settings.putInt("preference_hours_format", 1);
        Settings.putBoolean("preference_show_icons", true);
        idle();

        // The expected time uses the app's own 12-hour format, lowercased to match the case of the
        // rows' am/pm marker.
        String now = Constants.Format.TIME_FORMAT_12.print(new DateTime(DateTimeZone.forID("Asia/Kolkata"))).toLowerCase();
        assertEquals(Arrays.asList(now, now), Arrays.asList(
                column(page(activity, 0), R.id.time).get(0), column(page(activity, 1), R.id.time).get(0)));
        // The user row shows the letter A for Anna in place of a picture, while the city row shows
        // its fetched picture.
        assertEquals(Arrays.asList("letter A", "picture"), Arrays.asList(icon(page(activity, 0)), icon(page(activity, 1))));
    }

    @Test
    public void aClosedMainScreenNoLongerRedrawsOnSettingsChanges() {
        user("Anna", city("Kolkata", "place-kolkata", "Asia/Kolkata", 5.5f));
        // The controller is kept so the test can drive the lifecycle down to destroy.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> page(controller.get(), 0).getChildCount() == 1);
        // The adapter holds the users page as its listener, so the page stays reachable
        RecyclerView.Adapter adapter = page(controller.get(), 0).getAdapter();
        // The adapter was taken before destroy, so changes to it can still be observed afterwards.
        controller.pause().stop().destroy();
        List<String> redrawn = new ArrayList<>();
        // Registered after destroy, this observer records any whole-list change notification from
        // the adapter.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redrawn.add("rows");
            }
        });

        Settings.putBoolean("preference_show_icons", true);
        idle();

        // No entry means the settings change redrew nothing on the destroyed screen's list.
        assertEquals(Collections.emptyList(), redrawn);
    }

    @Test
    public void aLateCityPictureGoesOnlyToTheRowOfItsCity() {
        // Six cities in UTC, in insertion order Akita to Fes.
        List<TimeObject> cities = new ArrayList<>();
        for (String name : Arrays.asList("Akita", "Bern", "Cork", "Dili", "Elda", "Fes")) {
            City city = city(name, "place-" + name, "UTC", 0);
            // Only Akita has no picture yet, so only its row looks one up
            city.iconUrl = cities.isEmpty() ? null : String.valueOf(R.drawable.city_boston);
            cities.add(city);
        }
        // A bare list outside any activity, so the test sets its size and scrolls it directly; the
        // four nulls leave the adapter's other arguments unset.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        // A row scrolled away goes straight back to the pool, for the next row to come in
        list.setItemViewCacheSize(0);
        list.setAdapter(new CitiesAdapter(cities, null, null, null, null));
        // An exact 480 by 300 px size, so only the first few rows are laid out and scrolling has
        // to recycle them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);

        // Akita's row is reused for another city while its picture is still on the way: a row
        // comes in before the one scrolled away goes back to the pool
        list.scrollBy(0, list.getChildAt(0).getHeight());
        list.scrollBy(0, list.getChildAt(0).getHeight());
        // Waits until Akita's lookup has stored a url, the result arriving after Akita's row was
        // reused.
        waitFor(() -> DatabaseManager.getCities().get(0).iconUrl != null);

        // The laid-out rows must still show their own cities, whatever Akita's late lookup did.
        assertEquals(Arrays.asList("Cork", "Dili", "Elda"), column(list, R.id.title));
    }

    /**
     * The 800 dp tall screen lets all five user rows be laid out at once, so getChildAt reaches
     * each of them.
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void longPressesSelectUpToFourUsersAndTheMenuFollows() {
        City lima = city("Lima", "place-lima", "America/Lima", -5);
        // Five users, one more than the four a selection may hold.
        for (String name : Arrays.asList("Anna", "Boris", "Carl", "Dora", "Emil")) {
            user(name, lima);
        }
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> page(activity, 0).getChildCount() == 5);
        RecyclerView list = page(activity, 0);
        // With nothing selected, Share is the only item shown.
        assertEquals(Collections.singletonList("Share"), menu(activity));

        // The long press is handled and starts selection with one row, which shows Edit and
        // Delete.
        assertTrue(list.getChildAt(0).performLongClick());
        assertEquals(Arrays.asList("Edit", "Delete"), menu(activity));
        // Once selection has started, a plain tap adds a row; with two rows selected, Compare
        // replaces Edit and Delete.
        list.getChildAt(1).performClick();
        assertEquals(Collections.singletonList("Compare"), menu(activity));
        list.getChildAt(2).performClick();
        list.getChildAt(3).performClick();
        // The fifth tap goes past four: a toast reports it and that row stays unchecked.
        list.getChildAt(4).performClick();
        assertEquals(activity.getString(R.string.add_screen_error_maximum_users), ShadowToast.getTextOfLatestToast());
        // The rows' Checkable state follows the selection.
        assertEquals(Arrays.asList(true, true, true, true, false), checked(list));

        // Tapping each selected row again unselects it; when the last one goes, selection ends and
        // the menu is back to Share.
        for (int i = 0; i < 4; i++) {
            list.getChildAt(i).performClick();
        }
        assertEquals(Arrays.asList(false, false, false, false, false), checked(list));
        assertEquals(Collections.singletonList("Share"), menu(activity));
    }

    @Test
    public void deleteRemovesTheUserAndTheCityNoUserIsLeftIn() {
        // Anna and Boris share Kolkata, so deleting Anna keeps that city, while Carl alone lives
        // in Lima.
        City kolkata = city("Kolkata", "place-kolkata", "Asia/Kolkata", 5.5f);
        user("Anna", kolkata);
        user("Boris", kolkata);
        user("Carl", city("Lima", "place-lima", "America/Lima", -5));

        // Deletes Anna, the first row; the checks below read straight from the database.
        MainActivity activity = delete(0);
        assertEquals(Arrays.asList("Boris", "Carl"), names());
        // Kolkata stays because Boris still has it as his city.
        assertEquals(Arrays.asList("Kolkata", "Lima"), cities());
        // Closing the dialog reloads the list on the same screen: it starts no screen (the
        // permission request has no component)
        click(ShadowDialog.getLatestDialog().findViewById(R.id.left_button));
        // Takes every intent started so far off the queue and checks each one.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
        // The same screen reloads its list without the deleted user.
        waitFor(() -> column(page(activity, 0), R.id.title).equals(Arrays.asList("Boris", "Carl")));

        // A new screen deletes the row at position 1, Carl, which leaves Lima with no user, so
        // Lima is removed too.
        delete(1);
        assertEquals(Collections.singletonList("Boris"), names());
        assertEquals(Collections.singletonList("Kolkata"), cities());
    }

    @Test
    public void shareSendsTheTextThroughAChooser() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // idle lets the screen finish what it queued at start-up before the menu is used.
        idle();

        // Runs the item's action as a tap on it in the toolbar's menu would.
        toolbar(activity).getMenu().performIdentifierAction(R.id.action_share, 0);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a plain-text send intent that carries the app's share subject and body
        // strings.
        assertEquals(Arrays.asList(Intent.ACTION_CHOOSER, Intent.ACTION_SEND, "text/plain",
                        activity.getString(R.string.main_screen_share_subject), activity.getString(R.string.main_screen_share_body)),
                Arrays.asList(chooser.getAction(), send.getAction(), send.getType(),
                        send.getStringExtra(Intent.EXTRA_SUBJECT), send.getStringExtra(Intent.EXTRA_TEXT)));
    }

    /**
     * Long presses the row at the position on the users tab of a new main screen and confirms its
     * delete dialog.
     */
    private static MainActivity delete(int position) {
        // Each call opens a new main screen, so it sees the database as earlier deletes left it.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> page(activity, 0).getChildCount() > position);
        // The long press selects the row, which makes Delete appear in the menu.
        page(activity, 0).getChildAt(position).performLongClick();
        toolbar(activity).getMenu().performIdentifierAction(R.id.action_delete, 0);
        assertNotNull(ShadowDialog.getLatestDialog());
        // right_button confirms the delete; idle then runs what the delete queued.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        idle();
        return activity;
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        // Names in the order DatabaseManager returns the users.
        DatabaseManager.getUsers().forEach(user -> names.add(user.name));
        return names;
    }

    private static List<String> cities() {
        List<String> names = new ArrayList<>();
        DatabaseManager.getCities().forEach(city -> names.add(city.name));
        return names;
    }

    private static Toolbar toolbar(MainActivity activity) {
        return (Toolbar) activity.findViewById(R.id.toolbar);
    }

    /**
     * The titles of the menu items shown.
     */
    private static List<String> menu(MainActivity activity) {
        // Idling first applies the menu changes queued by the last tap before visibility is read.
        idle();
        Menu menu = toolbar(activity).getMenu();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            // Hidden items are left out, so the list holds only what the toolbar offers.
            if (menu.getItem(i).isVisible()) {
                shown.add(menu.getItem(i).getTitle().toString());
            }
        }
        return shown;
    }

    private static List<Boolean> checked(RecyclerView list) {
        List<Boolean> checked = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            checked.add(((Checkable) list.getChildAt(i)).isChecked());
        }
        return checked;
    }

    /**
     * What the first row shows as its icon: "picture", "letter X" or "" for none.
     */
    private static String icon(RecyclerView list) {
        View row = list.getChildAt(0);
        // The picture and the letter are separate views, and each counts as shown only when it is
        // VISIBLE.
        boolean picture = row.findViewById(R.id.icon).getVisibility() == View.VISIBLE;
        TextView placeholder = (TextView) row.findViewById(R.id.icon_placeholder);
        boolean letter = placeholder.getVisibility() == View.VISIBLE;
        // A row showing both gives "picture and letter X", which matches none of the expected
        // values, so such a row fails the comparison.
        return (picture ? "picture" : "") + (picture && letter ? " and " : "") + (letter ? "letter " + placeholder.getText() : "");
    }
}
