package com.cymevan.cat_clock_friend_time_zone.fragment;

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
import com.cymevan.cat_clock_friend_time_zone.model.selectfragment.SelectObject;
import com.cymevan.cat_clock_friend_time_zone.util.AndroidUtils;
import com.cymevan.cat_clock_friend_time_zone.util.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads device contacts matching the typed text and offers them as select objects, dropping
 * adjacent duplicate names.
 */
@Deprecated
public class SelectContactFragment extends SelectFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {

    // Defines a variable for the search string
    private String searchString;

    public interface OnContactSelectedListener {
        void onContactSelected(SelectObject object);
    }

    /**
     * Reused across loads; it is cleared at the start of each onLoadFinished.
     */
    private List<SelectObject> selectObjects = new ArrayList<>();

    public interface ContactsQuery {

        // An identifier for the loader
        int QUERY_ID = 1;

        // A content URI for the Contacts table
        Uri CONTENT_URI = ContactsContract.Contacts.CONTENT_URI;

        // The search/filter query Uri
        Uri FILTER_URI = ContactsContract.Contacts.CONTENT_FILTER_URI;

        // The selection clause for the CursorLoader query. The search criteria defined here
        // restrict results to contacts that have a display name and are linked to visible groups.
        // Notice that the search on the string provided by the user is implemented by appending
        // the search string to CONTENT_FILTER_URI.
        @SuppressLint("InlinedApi")
        String SELECTION =
                (AndroidUtils.hasHoneycomb() ? ContactsContract.Contacts.DISPLAY_NAME_PRIMARY :
                        ContactsContract.Contacts.DISPLAY_NAME) + "<>''" + " AND " +
                        ContactsContract.Contacts.IN_VISIBLE_GROUP + "=1";

        // The desired sort order for the returned Cursor. In Android 3.0 and later, the primary
        // sort key allows for localization. In earlier versions. use the display name as the sort
        // key.
        @SuppressLint("InlinedApi")
        String SORT_ORDER =
                AndroidUtils.hasHoneycomb() ? ContactsContract.Contacts.SORT_KEY_PRIMARY :
                        ContactsContract.Contacts.DISPLAY_NAME;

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
                AndroidUtils.hasHoneycomb() ? ContactsContract.Contacts.DISPLAY_NAME_PRIMARY :
                        ContactsContract.Contacts.DISPLAY_NAME,

                // In Android 3.0 and later, the thumbnail image is pointed to by
                // PHOTO_THUMBNAIL_URI. In earlier versions, there is no direct pointer; instead,
                // you generate the pointer from the contact's ID value and constants defined in
                // android.provider.ContactsContract.Contacts.
                AndroidUtils.hasHoneycomb() ? ContactsContract.Contacts.PHOTO_THUMBNAIL_URI :
                        ContactsContract.Contacts._ID,

                // The sort order column for the returned Cursor
                SORT_ORDER,
        };

        // The query column numbers which map to each value in the projection
        int ID = 0;
        /**
         * These indexes must match the order of PROJECTION; reordering either one alone makes the
         * cursor reads return the wrong columns.
         */
        int LOOKUP_KEY = 1;
        int DISPLAY_NAME = 2;
        int PHOTO_THUMBNAIL_DATA = 3;
        int SORT_KEY = 4;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        L.i("onCreateLoader", searchString);

        CursorLoader loader = null;

        // Any other loader id gets a null loader back.
        if (id == ContactsQuery.QUERY_ID) {

            // Sets the search criteria to the search string
            Uri contentUri;
            // An empty or null search string queries the whole table; otherwise the text is
            // URI-encoded so characters like "/" or "?" stay inside the filter path segment.
            if (TextUtils.isEmpty(searchString)) {
                // Since there's no search string, use the content URI that searches the entire
                // Contacts table
                contentUri = ContactsQuery.CONTENT_URI;
            } else {
                // Since there's a search string, use the special content Uri that searches the
                // Contacts table. The URI consists of a base Uri and the search string.
                contentUri = Uri.withAppendedPath(ContactsQuery.FILTER_URI, Uri.encode(searchString));
            }

            // Returns a new CursorLoader for querying the Contacts table. No arguments are used
            // for the selection clause. The search string is either encoded onto the content URI,
            // or no contacts search string is used. The other search criteria are constants. See
            // the ContactsQuery interface.
            loader = new CursorLoader(getActivity(),
                    contentUri,
                    ContactsQuery.PROJECTION,
                    ContactsQuery.SELECTION,
                    null,
                    ContactsQuery.SORT_ORDER);
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        L.i("onLoadFinished", data.getCount());

        selectObjects.clear();

        // Starting previousName as "" never matches a real row, because SELECTION excludes empty
        // display names.
        String currentName = "";
        String previousName = "";
        if (data.moveToFirst()) {
            while (true) {
                currentName = data.getString(ContactsQuery.DISPLAY_NAME);

                // Only adjacent duplicates are skipped, which relies on the cursor being sorted so
                // equal names sit next to each other; for example "Ann", "Ann", "Bob" gives two
                // objects.
                if (!currentName.equals(previousName)) {
                    selectObjects.add(new SelectObject(
                            data.getString(ContactsQuery.DISPLAY_NAME),
                            data.getString(ContactsQuery.PHOTO_THUMBNAIL_DATA),
                            ""
                    ));

                    previousName = currentName;
                }

                // Loop ends after the last row; an empty cursor never enters the loop.
                if (!data.moveToNext()) {
                    break;
                }
            }
        }

        L.printList("onLoadFinished", selectObjects);

        onSelectObjectsReceived(selectObjects);

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        L.i("onLoaderReset");
    }

    @Override
    public void onSelectObjectClick(SelectObject object) {
        super.onSelectObjectClick(object);

        returnContactToActivity(object);
    }

    @Override
    protected void getSelectObjectsAsync(String s) {
        L.i("getSelectObjectsAsync", s);

        super.getSelectObjectsAsync(s);

        // initLoader reuses an existing loader, so restartLoader is still needed to run the query
        // again when the text changes; both build the loader from searchString, so it is set
        // first and the comparison reads the previous search.
        boolean searchChanged = !s.equals(searchString);
        searchString = s;

        getLoaderManager().initLoader(ContactsQuery.QUERY_ID, null, this);

        if (searchChanged) {
            getLoaderManager().restartLoader(ContactsQuery.QUERY_ID, null, this);
        }

    }

    @Override
    protected int getHintResId() {
        return R.string.add_screen_hint_enter_user_name;
    }

    private void returnContactToActivity(SelectObject object) {
        L.i("returnContactToActivity");

        // Without the listener in the hosting activity, the choice is only logged and dropped.
        if (getActivity() instanceof OnContactSelectedListener) {
            ((OnContactSelectedListener) getActivity()).onContactSelected(object);
        } else {
            L.i("returnContactToActivity", "Parent activity should implement " + OnContactSelectedListener.class.getSimpleName() + " interface");
        }


    }

}
