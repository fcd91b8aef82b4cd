package com.cymevan.cat_clock_friend_time_zone;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymevan.cat_clock_friend_time_zone.activity.MainActivity;
import com.cymevan.cat_clock_friend_time_zone.database.DatabaseManager;
import com.cymevan.cat_clock_friend_time_zone.model.City;
import com.cymevan.cat_clock_friend_time_zone.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import stubs.server.ReplacementServer;
import timber.log.Timber;

/**
 * Shared by the tests: the app as Robolectric starts it, with the replacement server for the web
 * apis, and helpers to wait for the main looper and to read lists.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server();
    }

    /**
     * Starts the replacement server once and points the web apis at it; App reads the setting
     * when it starts, after this.
     */
    protected static ReplacementServer server() throws IOException {
        if (server == null) {
            server = ReplacementServer.start(0);
            // Loads the time zone shapes now, so the first lookup keeps within the app's timeout
            ReplacementServer.timeZoneEngine();
            System.setProperty("cat_clock.google_base_url", server.getBaseUrl());
            System.setProperty("cat_clock.geonames_base_url", server.getBaseUrl());
        }
        return server;
    }

    @Before
    public void awayFromTheEndOfAMinute() throws InterruptedException {
        // Tests compare the times shown with the time now: both then fall in the same minute
        while (LocalTime.now().getSecond() >= 50) {
            Thread.sleep(100);
        }
    }

    @After
    public void uprootLogTrees() {
        // App plants its trees on every start; Robolectric starts it once per test
        Timber.uprootAll();
    }

    @After
    public void runWhatTheMainLooperHolds() {
        // ButterKnife takes no click until the main looper runs what the last click posted, and
        // keeps that in a static: left queued here, it would drop the next test's first click
        idle();
    }

    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (System.currentTimeMillis() < end) {
                // Runs what is due and lets the clock on, for timers and delayed posts
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in 30 s");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A tap; idling lets ButterKnife's debounce take the next one.
     */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static City city(String name, String placeId, String timezoneId, float gmtOffset) {
        City city = new City();
        city.name = name;
        city.googlePlaceId = placeId;
        city.gmtOffset = gmtOffset;
        city.setTimezoneId(timezoneId);
        DatabaseManager.putCity(city);
        return city;
    }

    protected static User user(String name, City city) {
        User user = new User();
        user.name = name;
        user.cityGooglePlaceId = city.googlePlaceId;
        user.gmtOffset = city.gmtOffset;
        user.setTimezoneId(city.getTimezoneId());
        DatabaseManager.putUser(user);
        return user;
    }

    /**
     * The own user's device: location and contacts permissions granted, a last known location in
     * Novosibirsk, its address (answered by TestGeocoder, which the test class must name in
     * its @Config shadows) and a Google account.
     */
    protected static void ownUserDevice() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CONTACTS);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(55.0084);
        location.setLongitude(82.9357);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Address address = new Address(Locale.getDefault());
        address.setLocality("Novosibirsk");
        address.setAddressLine(0, "Novosibirsk, Novosibirsk Oblast, Russia");
        TestGeocoder.addresses = Collections.singletonList(address);
        shadowOf(AccountManager.get(app)).addAccount(new Account("me@example.com", "com.google"));
    }

    /**
     * The list of the given page of the main screen's pager.
     */
    protected static RecyclerView page(MainActivity activity, int position) {
        return (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + position).getView();
    }

    /**
     * The message of the dialog on screen: the text below its title.
     */
    protected static String dialogMessage() {
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_root_inner_view);
        return ((TextView) content.getChildAt(1)).getText().toString();
    }

    /**
     * The text of the view with the given id in each laid out row of the list.
     */
    protected static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }
}
