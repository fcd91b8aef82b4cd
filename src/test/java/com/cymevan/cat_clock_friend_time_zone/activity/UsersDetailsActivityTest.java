/*
 * The tests start UsersDetailsActivity with a mode extra and a user id extra: mode 0 with id -1
 * adds a friend, and mode 1 with a stored id edits one. pickName and pickCity run the select
 * screens and return their results. The action button then saves, and the test reads back what
 * DatabaseManager stored. City search, time zone and picture lookups go to the server from
 * server(). One test points the GeoNames base URL at a stopped server to force a failure, then
 * restores the URL in a finally block.
 */
package com.cymevan.cat_clock_friend_time_zone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cymevan.cat_clock_friend_time_zone.AppTest;
import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.api.GeoNamesApi;
import com.cymevan.cat_clock_friend_time_zone.database.DatabaseManager;
import com.cymevan.cat_clock_friend_time_zone.model.City;
import com.cymevan.cat_clock_friend_time_zone.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubs.server.ReplacementServer;

/**
 * Adding and editing a friend, driving the details screen and the select screens it opens.
 */
public class UsersDetailsActivityTest extends AppTest {

    @Test
    public void addsAFriendWithATypedNameAndASearchedCity() throws Exception {
        UsersDetailsActivity details = start(0, -1);

        pickName(details, "Anna");
        pickCity(details, "kolk");
        TextView gmtShift = (TextView) details.findViewById(R.id.gmt_shift);
        // The shift appears only after the time zone lookup returns, then reads "GMT+5.5" for a
        // 5.5-hour offset.
        waitFor(() -> gmtShift.length() > 0);
        assertEquals("GMT+5.5", gmtShift.getText().toString());
        click(details.findViewById(R.id.action_button));

        assertTrue(details.isFinishing());
        User anna = DatabaseManager.getUsers().get(0);
        City kolkata = DatabaseManager.getCityForUser(anna.id);
        // 5.5f boxes to Float, and Float.equals rejects a Double, so this only passes while
        // gmtOffset holds a float.
        assertEquals(Arrays.asList("Anna", "place-kolkata", "Asia/Kolkata", 5.5f),
                Arrays.asList(anna.name, anna.cityGooglePlaceId, anna.getTimezoneId(), anna.gmtOffset));
        // The city keeps the full name from the search and an icon URL on the server's base URL,
        // not the short query.
        assertEquals(Arrays.asList("Kolkata, West Bengal, India", "Asia/Kolkata", server().getBaseUrl() + "images/Kolkata.png"),
                Arrays.asList(kolkata.name, kolkata.getTimezoneId(), kolkata.iconUrl));
    }

    @Test
    public void rejectsAFriendWithoutANameOrACity() {
        UsersDetailsActivity details = start(0, -1);

        // Validation checks the name first. The city error only appears once a name is set.
        click(details.findViewById(R.id.action_button));
        assertEquals(details.getString(R.string.add_screen_hint_enter_user_name), dialogMessage());
        pickName(details, "Anna");
        click(details.findViewById(R.id.action_button));
        assertEquals(details.getString(R.string.add_screen_error_select_city), dialogMessage());

        assertFalse(details.isFinishing());
        assertTrue(DatabaseManager.getUsers().isEmpty());
    }

    @Test
    public void rejectsAFriendWhoseCityTimeZoneCannotBeFound() throws Exception {
        // Starting a server and stopping it again gives a base URL where nothing listens.
        ReplacementServer closed = ReplacementServer.start(0);
        closed.stop();
        UsersDetailsActivity details = start(0, -1);
        System.setProperty("cat_clock.geonames_base_url", closed.getBaseUrl());
        try {
            // init() runs after the property is changed so that GeoNamesApi picks up the dead URL.
            // The finally block restores the property for later tests.
            GeoNamesApi.getInstance().init();
            pickName(details, "Anna");
            pickCity(details, "tokyo");
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.setProperty("cat_clock.geonames_base_url", server().getBaseUrl());
        }
        String failure = details.getString(R.string.add_screen_error_get_city_timezone_fails);
        assertEquals(failure, dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        // Saving after the failed lookup shows the same message and stores neither a user nor a
        // city.
        click(details.findViewById(R.id.action_button));
        assertEquals(failure, dialogMessage());
        assertTrue(DatabaseManager.getUsers().isEmpty());
        assertTrue(DatabaseManager.getCities().isEmpty());
    }

    @Test
    public void editsAFriendKeepingItAndReusingAStoredCity() {
        // Stored under the exact name and place id the search returns, so the edit can reuse this
        // row.
        City kolkata = city("Kolkata, West Bengal, India", "place-kolkata", "Asia/Kolkata", 5.5f);
        User ben = user("Ben", city("London, UK", "place-london", "Europe/London", 0));
        UsersDetailsActivity details = start(1, ben.id);
        assertEquals("Ben", ((TextView) details.findViewById(R.id.user_name)).getText().toString());
        assertEquals("London, UK", ((TextView) details.findViewById(R.id.city_name)).getText().toString());

        pickName(details, "Benjamin");
        pickCity(details, "kolkata");
        click(details.findViewById(R.id.action_button));

        assertTrue(details.isFinishing());
        assertEquals(1, DatabaseManager.getUsers().size());
        User edited = DatabaseManager.getUsers().get(0);
        assertEquals(Arrays.asList(ben.id, "Benjamin", "place-kolkata", "Asia/Kolkata"),
                Arrays.asList(edited.id, edited.name, edited.cityGooglePlaceId, edited.getTimezoneId()));
        // Two cities: London and the reused Kolkata. Picking Kolkata again adds no third row.
        assertEquals(2, DatabaseManager.getCities().size());
        assertEquals(kolkata.id, DatabaseManager.getCityForUser(ben.id).id);
    }

    private static UsersDetailsActivity start(int mode, int userId) {
        Intent intent = new Intent().putExtra("extra_user_details_mode", mode).putExtra("extra_user_id", userId);
        // setup() runs the activity through create, start and resume, so its views are ready on
        // return.
        return Robolectric.buildActivity(UsersDetailsActivity.class, intent).setup().get();
    }

    /**
     * Taps the name, types it on the select user screen and takes its result back.
     */
    private static void pickName(UsersDetailsActivity details, String name) {
        click(details.findViewById(R.id.user_name));
        // This takes the intent from the queue of started activities, so each pick needs exactly
        // one click before it.
        Intent intent = shadowOf(details).getNextStartedActivityForResult().intent;
        SelectUserActivity screen = Robolectric.buildActivity(SelectUserActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.input)).setText(name);
        click(screen.findViewById(R.id.done_button));
        // The same intent is passed back, so the result matches the request it answers.
        shadowOf(details).receiveResult(intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }

    /**
     * Taps the city, searches it on the select city screen, picks the first result once its
     * picture is there and takes the result back.
     */
    private static void pickCity(UsersDetailsActivity details, String query) {
        click(details.findViewById(R.id.city_name));
        Intent intent = shadowOf(details).getNextStartedActivityForResult().intent;
        SelectCityActivity screen = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.input)).setText(query);
        RecyclerView results = (RecyclerView) screen.findViewById(R.id.recycler_view);
        waitFor(() -> results.getChildCount() > 0);
        click(results.getChildAt(0));
        // Waiting for the icon means the picture lookup has finished before the city is confirmed.
        waitFor(() -> screen.findViewById(R.id.icon).getVisibility() == View.VISIBLE);
        click(screen.findViewById(R.id.action_button));
        shadowOf(details).receiveResult(intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }
}
