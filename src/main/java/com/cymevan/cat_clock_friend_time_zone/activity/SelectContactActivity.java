package com.cymevan.cat_clock_friend_time_zone.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.dialog.CustomDialog;
import com.cymevan.cat_clock_friend_time_zone.intent.Extra;
import com.cymevan.cat_clock_friend_time_zone.intent.RequestCode;
import com.cymevan.cat_clock_friend_time_zone.manager.TrackerManager;
import com.cymevan.cat_clock_friend_time_zone.model.selectfragment.SelectObject;
import com.cymevan.cat_clock_friend_time_zone.util.AndroidUtils;
import com.cymevan.cat_clock_friend_time_zone.util.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact picker whose rows come from the Contacts provider through a CursorLoader, filtered by
 * the typed text.
 */
public class SelectContactActivity extends SelectActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private String searchString;

    private List<SelectObject> selectObjects = new ArrayList<>();

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        L.i("onCreateLoader", searchString);
        String select = ContactsQuery.SELECTION;
        Uri uri;
        if (id == ContactsQuery.QUERY_ID) {
            // An empty search lists all contacts; otherwise the text is URL-encoded into the
            // filter URI path, which does the matching.
            if (TextUtils.isEmpty(searchString)) {
                uri = ContactsQuery.CONTENT_URI;
            } else {
                uri = Uri.withAppendedPath(ContactsQuery.FILTER_URI, Uri.encode(searchString));
            }
        } else {
            // Only QUERY_ID is served; any other loader id gets no loader.
            return null;
        }
        return new CursorLoader(
            this,
            uri,
            ContactsQuery.PROJECTION,
            select, // Selection criteria
            null, // No selection arguments
            ContactsQuery.SORT_ORDER);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        L.i("onLoadFinished", data.getCount());
        // The same list instance is reused and cleared on every load, so no rows from the previous
        // query are left behind.
        selectObjects.clear();
        String prev = "";
        if (data.moveToFirst()) {
            do {
                String current = data.getString(ContactsQuery.DISPLAY_NAME);
                // Rows come sorted by SORT_ORDER, so equal display names sit next to each other
                // and only the first one is kept. For example "Ann", "Ann", "Bob" becomes "Ann",
                // "Bob".
                if (!current.equals(prev)) {
                    prev = current;
                    SelectObject selectObject = new SelectObject(
                        data.getString(ContactsQuery.DISPLAY_NAME),
                        data.getString(ContactsQuery.PHOTO_THUMBNAIL_DATA), ""
                    );
                    selectObjects.add(selectObject);
                }
            } while (data.moveToNext());
        }
        L.printList("onLoadFinished", selectObjects);
        onSelectObjectsReceived(selectObjects);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        L.i("onLoaderReset");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        L.i("onRequestPermissionsResult");
        switch (requestCode) {
            // If request is cancelled, the result arrays are empty.
            case RequestCode.ASK_CONTACT_PERMISSION: {
                if (allPermissionsProvided(permissions, grantResults)) {
                    new CustomDialog.Builder(this)
                        .setTitle(R.string.string_thanks)
                        .setMessage(R.string.add_screen_now_we_have_all_permissions)
                        .setButton(R.string.string_continue)
                        .show();
                } else {
                    showProvidePermissionDialog();
                }
                break;
            }
        }
    }

    @Override
    protected int getScreenType() {
        return TrackerManager.ScreenType.SELECT_CONTACT;
    }

    private void showProvidePermissionDialog() {
        L.i("showProvidePermissionDialog");
        new CustomDialog.Builder(this)
            .setTitle(R.string.string_attention)
            .setMessage(R.string.add_screen_we_need_access_to_contacts)
            .setButton(R.string.add_screen_provide_access, new CustomDialog.OnDialogButtonClickListener() {
                @Override
                public void onClick(CustomDialog dialog) {
                    requestPermissions(RequestCode.ASK_CONTACT_PERMISSION, Manifest.permission.READ_CONTACTS);
                }
            }).show();
    }

    @Override
    protected void getSelectObjectsAsync(String query) {
        L.i("getSelectObjectsAsync", query);
        super.getSelectObjectsAsync(query);
        // initLoader reuses the existing loader if there is one, so restartLoader is also needed
        // when the query text changes; both build the loader from searchString at once, so it is
        // set before them and the comparison reads the text searched before.
        boolean queryChanged = !query.equals(searchString);
        this.searchString = query;
        getSupportLoaderManager().initLoader(ContactsQuery.QUERY_ID, null, this);
        if (queryChanged) {
            getSupportLoaderManager().restartLoader(ContactsQuery.QUERY_ID, null, this);
        }
    }

    @Override
    protected int getHintResId() {
        return R.string.add_screen_hint_choose_contact;
    }

    @Override
    protected void init() {
        super.init();
        L.i("init");
        if (getIntent().hasExtra(Extra.USER_NAME)) {
            input.setText(getIntent().getStringExtra(Extra.USER_NAME));
        }
        // The dialog is shown over the screen instead of blocking it; loads started before access
        // is granted may return nothing.
        if (!allPermissionsProvided(Manifest.permission.READ_CONTACTS)) {
            showProvidePermissionDialog();
        }
    }

    /**
     * An interface for receiving notification when a contact has been selected.
     */
    public interface OnContactSelectedListener {
        /**
         * Called when a contact has been selected from the contact list
         *
         * @param selectObject The selected contact
         */
        void onContactSelected(SelectObject selectObject);
    }

    public interface ContactsQuery {

        // An identifier for the loader
        int QUERY_ID = 1;

        // A content URI for the Contacts table
        Uri CONTENT_URI = ContactsContract.Contacts.CONTENT_URI;

        // The search/filter URI
        Uri FILTER_URI = ContactsContract.Contacts.CONTENT_FILTER_URI;

        // The selection clause for the CursorLoader query. The search criteria defined here
        // restrict results to contacts that have a display name and are linked to visible groups.
        // Notice that the search on the string provided by the user is implemented by appending
        // the search string to CONTENT_FILTER_URI.
        @SuppressLint("InlinedApi")
        String SELECTION =
            (AndroidUtils.hasHoneycomb() ? ContactsContract.Contacts.DISPLAY_NAME_PRIMARY : ContactsContract.Contacts.DISPLAY_NAME)
                + "<>''" + " AND " + ContactsContract.Contacts.IN_VISIBLE_GROUP + "=1";

        // The desired sort order for the returned Cursor. In Android 3.0 and later, the primary
        // sort key allows for localization. In earlier versions. use the display name as the sort
        // key.
        @SuppressLint("InlinedApi")
        String SORT_ORDER =
            AndroidUtils.hasHoneycomb() ? ContactsContract.Contacts.SORT_KEY_PRIMARY : ContactsContract.Contacts.DISPLAY_NAME;

        // The projection for the CursorLoader query. This is a list of columns that the Contacts
        // Provider should return in the Cursor.
        @SuppressLint("InlinedApi")
        String[] PROJECTION = {

            // The contact's row id
            ContactsContract.Contacts._ID,

            // A pointer to the contact that is guaranteed to be more permanent than _ID. Given
            // a contact's current _ID value and LOOKUP_KEY, the Contacts Provider can generate
            // a "permanent" contact URI.
            ContactsContract.Contacts.LOOKUP_KEY,

            // In platform version 3.0 and later, the Contacts table contains
            // DISPLAY_NAME_PRIMARY, which either contains the contact's displayable name or
            // some other useful identifier such as an email address. This column isn't
            // available in earlier versions of Android, so you must use Contacts.DISPLAY_NAME
            // instead.
            AndroidUtils.hasHoneycomb() ? ContactsContract.Contacts.DISPLAY_NAME_PRIMARY : ContactsContract.Contacts.DISPLAY_NAME,

            // In Android 3.0 and later, the thumbnail image is pointed to by
            // PHOTO_THUMBNAIL_URI. In earlier versions, there is no direct pointer; instead,
            // you generate the pointer from the contact's ID value and constants defined in
            // android.provider.ContactsContract.Contacts.
            AndroidUtils.hasHoneycomb() ? ContactsContract.Contacts.PHOTO_THUMBNAIL_URI : ContactsContract.Contacts._ID,

            // The sort order column for the returned Cursor
            SORT_ORDER,
        };

        // The query column numbers which map to each value in the projection
        int ID = 0;
        /**
         * These indexes must follow the order of PROJECTION; inserting a column there means
         * shifting every index after it.
         */
        int LOOKUP_KEY = 1;
        int DISPLAY_NAME = 2;
        int PHOTO_THUMBNAIL_DATA = 3;
        int SORT_KEY = 4;
    }
}
