/*
 * Tests the contact picker. Without READ_CONTACTS, the picker shows a dialog whose button requests
 * that permission. With the permission granted, the test reaches the picker the way the app does,
 * from SelectUserActivity's contacts button. The nested Contacts provider is registered under the
 * contacts authority and answers the picker's queries. The test types two filters and picks a row.
 * It then hands the picker's result back to SelectUserActivity, which finishes and carries the
 * chosen name in a SelectObject extra.
 */
package com.cymevan.cat_clock_friend_time_zone.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.cymevan.cat_clock_friend_time_zone.AppTest;
import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.model.selectfragment.SelectObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SelectContactActivityTest extends AppTest {

    @Test
    public void withoutAccessToContactsItAsksForIt() {
        SelectContactActivity activity = Robolectric.setupActivity(SelectContactActivity.class);
        assertEquals(activity.getString(R.string.add_screen_we_need_access_to_contacts), dialogMessage());

        click(ShadowDialog.getLatestDialog().findViewById(R.id.button));

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request code must match the one the activity uses when it asks.
        assertEquals(10005, request.requestCode);
        assertArrayEquals(new String[]{"android.permission.READ_CONTACTS"}, request.requestedPermissions);
    }

    @Test
    public void picksAFriendsNameAmongTheContactsMatchingTheTextTypedLast() {
        // Granted before any activity starts, so the picker queries contacts instead of showing
        // the permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        SelectUserActivity selectUser = Robolectric.setupActivity(SelectUserActivity.class);
        click(selectUser.findViewById(R.id.contacts_button));
        Intent intent = shadowOf(selectUser).getNextStartedActivityForResult().intent;
        // Built from the intent that SelectUserActivity actually started, so the picker gets the
        // same extras as in the app.
        SelectContactActivity contacts = Robolectric.buildActivity(SelectContactActivity.class, intent).setup().get();
        EditText input = (EditText) contacts.findViewById(R.id.input);
        RecyclerView list = (RecyclerView) contacts.findViewById(R.id.recycler_view);

        input.setText("ana");
        waitFor(() -> list.getChildCount() > 0);
        // The provider returns two rows named "Ana Lima" with ids 0 and 1. The test still expects
        // a single row, so the duplicate must not be listed twice.
        List<String> firstAnswer = column(list, R.id.title);
        assertEquals(Collections.singletonList("Ana Lima"), firstAnswer);
        input.setText("bru");
        // The list already has a child from the first query, so the wait is for different titles
        // rather than for a non-zero count.
        waitFor(() -> !column(list, R.id.title).equals(firstAnswer));
        assertEquals(Collections.singletonList("Bruno Costa"), column(list, R.id.title));

        click(list.getChildAt(0));
        click(contacts.findViewById(R.id.action_button));
        // Robolectric does not pass results between activities, so the picker's result intent is
        // handed over by hand, under the request's intent.
        shadowOf(selectUser).receiveResult(intent, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
        assertTrue(selectUser.isFinishing());
        SelectObject picked = (SelectObject) shadowOf(selectUser).getResultIntent().getSerializableExtra("extra_select_object");
        assertEquals("Bruno Costa", picked.name);
    }

    /**
     * The device's contacts, sorted by name: the filter URI's last segment matches the start of a
     * word of the name.
     */
    public static class Contacts extends ContentProvider {
        /**
         * Row ids are list indexes, so the two equal names get ids 0 and 1.
         */
        private static final List<String> NAMES = Arrays.asList("Ana Lima", "Ana Lima", "Bruno Costa", "Carla Dias");

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only URIs under the filter URI are filtered. Any other query uses the filter " ",
            // which every space-prefixed name contains, so it returns all four names.
            boolean filtered = uri.toString().startsWith(ContactsContract.Contacts.CONTENT_FILTER_URI.toString());
            // The leading space anchors the match to the start of a word. "bru" becomes " bru",
            // which is in " bruno costa". "ima" becomes " ima", which is not in " ana lima".
            String filter = filtered ? " " + uri.getLastPathSegment().toLowerCase(Locale.ROOT) : " ";
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < NAMES.size(); i++) {
                String name = NAMES.get(i);
                if ((" " + name.toLowerCase(Locale.ROOT)).contains(filter)) {
                    // Each row carries five values in a fixed order: id, lookup key, name, null,
                    // name. MatrixCursor throws if the projection does not have exactly five
                    // columns, so the picker's projection must ask for five in that order.
                    cursor.addRow(new Object[]{i, "lookup-" + i, name, null, name});
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The provider answers only queries. Type, insert, delete and update return null or
            // zero.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
