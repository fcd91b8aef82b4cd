/*
 * Tests how the device owner's own user is created when the main screen starts. TestGeocoder
 * replaces the platform geocoder, and ownUserDevice prepares the device. The tests check the own
 * user's name, city, zone and icon, and the permission request that is repeated after a denial.
 * They check the failure codes for no address, no account and a failed time zone lookup; each
 * failure leaves stored friends on screen. The last test checks that two location fixes during one
 * lookup give a single onOwnUserCreated log. Outcomes are read from logs under the "MainActivity"
 * tag.
 */
package com.cymevan.cat_clock_friend_time_zone.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;

import com.cymevan.cat_clock_friend_time_zone.AppTest;
import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.TestGeocoder;
import com.cymevan.cat_clock_friend_time_zone.activity.MainActivity;
import com.cymevan.cat_clock_friend_time_zone.api.GeoNamesApi;
import com.cymevan.cat_clock_friend_time_zone.config.Constants;
import com.cymevan.cat_clock_friend_time_zone.database.DatabaseManager;
import com.cymevan.cat_clock_friend_time_zone.dialog.CustomDialog;
import com.cymevan.cat_clock_friend_time_zone.model.City;
import com.cymevan.cat_clock_friend_time_zone.model.User;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.util.Collections;

@Config(shadows = TestGeocoder.class)
public class OwnUserManagerTest extends AppTest {
    /**
     * assertArrayEquals compares element by element, so this order must match the order the
     * activity requests in.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CONTACTS};

    @Test
    public void ownUserIsMadeAtStart() throws Exception {
        ownUserDevice();

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The own user's title is the device account name.
        waitFor(() -> column(page(activity, 0), R.id.title).contains("me@example.com"));

        User own = DatabaseManager.getOwnUser();
        assertEquals("me@example.com", own.name);
        assertTrue(own.isOwn);
        assertEquals("place-novosibirsk", own.cityGooglePlaceId);
        City city = DatabaseManager.getCityForUser(own.id);
        assertEquals("Novosibirsk", city.name);
        assertEquals("Asia/Novosibirsk", city.getTimezoneId());
        // The icon URL is passed as the assertion message, so a failure shows the actual URL.
        assertTrue(city.iconUrl, city.iconUrl.startsWith(server().getBaseUrl()));

        String now = Constants.Format.TIME_FORMAT_24.print(new DateTime(DateTimeZone.forID("Asia/Novosibirsk")));
        assertEquals(Collections.singletonList("Novosibirsk"), column(page(activity, 0), R.id.description));
        assertEquals(Collections.singletonList(now), column(page(activity, 0), R.id.time));
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(1);
        waitFor(() -> page(activity, 1).getChildCount() == 1);
        assertEquals(Collections.singletonList("Novosibirsk"), column(page(activity, 1), R.id.title));
        assertEquals(Collections.singletonList("me@example.com"), column(page(activity, 1), R.id.description));
    }

    @Test
    public void refusedPermissionsAreAskedForAgain() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(10006, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);

        int denied = PackageManager.PERMISSION_DENIED;
        // The permission callback is called directly with every permission denied, as if the user
        // had refused all three.
        activity.onRequestPermissionsResult(10006, PERMISSIONS, new int[]{denied, denied, denied});
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.main_screen_we_need_access_to_location_and_contacts), dialogMessage());

        dialog.findViewById(R.id.button).performClick();
        PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        // A different request object shows the permissions were asked for a second time, rather
        // than the first request being read again.
        assertNotSame(request, again);
        assertEquals(10006, again.requestCode);
        assertArrayEquals(PERMISSIONS, again.requestedPermissions);
    }

    @Test
    public void noAddressFailsAndKeepsTheList() {
        ownUserDevice();
        // An empty address list is what leads to CANNOT_GET_ADDRESS.
        TestGeocoder.addresses = Collections.emptyList();
        assertFailsAndKeepsTheList(OwnUserManager.ErrorCode.CANNOT_GET_ADDRESS);
    }

    @Test
    public void noAccountFailsAndKeepsTheList() {
        ownUserDevice();
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).removeAllAccounts();
        assertFailsAndKeepsTheList(OwnUserManager.ErrorCode.CANNOT_GET_ACCOUNT);
    }

    @Test
    public void aFailedTimezoneLookupFailsAndKeepsTheList() throws Exception {
        ownUserDevice();
        // GeoNames at a port nothing listens on
        int closed;
        // Port 0 lets the system choose a free port. try-with-resources closes the socket, leaving
        // a port that nothing listens on.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("cat_clock.geonames_base_url", "http://127.0.0.1:" + closed + "/");
        GeoNamesApi.getInstance().init();
        try {
            assertFailsAndKeepsTheList(OwnUserManager.ErrorCode.CANNOT_GET_TIMEZONE);
        } finally {
            System.setProperty("cat_clock.geonames_base_url", server().getBaseUrl());
        }
    }

    @Test
    public void aLocationUpdateDuringTheLookupsMakesNoSecondOwnUser() {
        ownUserDevice();
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Clearing the last known GPS location means only the simulated fixes below can start the
        // lookups.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();

        // Two fixes five seconds apart, the second while the first one's lookups are on the way
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.0084);
        fix.setLongitude(82.9357);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(fix);
        idle();
        Location next = new Location(fix);
        // 5_000_000_000 ns is 5 s after the first fix.
        next.setElapsedRealtimeNanos(fix.getElapsedRealtimeNanos() + 5_000_000_000L);
        shadowOf(manager).simulateLocation(next);
        waitFor(() -> column(page(activity, 0), R.id.title).contains("me@example.com"));
        // A further 2 s of wall-clock time lets a second creation show up in the log before the
        // count.
        long settled = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > settled);

        assertEquals(1, ShadowLog.getLogsForTag("MainActivity").stream().filter(log -> log.msg.startsWith("onOwnUserCreated")).count());
    }

    /**
     * A friend is stored first, so there is a list to keep when creating the own user fails.
     */
    private void assertFailsAndKeepsTheList(int errorCode) {
        user("Anna", city("Kolkata", "place-kolkata", "Asia/Kolkata", 5.5f));

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The failure is expected as the log line "onOwnUserCreateFailed - " followed by the error
        // code's int value.
        String failed = "onOwnUserCreateFailed - " + errorCode;
        waitFor(() -> ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(log -> log.msg.equals(failed)));

        assertNull(DatabaseManager.getOwnUser());
        waitFor(() -> page(activity, 0).getChildCount() == 1);
        assertEquals(Collections.singletonList("Anna"), column(page(activity, 0), R.id.title));
        // The cities page is read without switching tabs; the stored city stays listed there too.
        assertEquals(Collections.singletonList("Kolkata"), column(page(activity, 1), R.id.title));
    }

}
