/*
 * Shows the stored users in the shared time-item list by giving TimeItemsFragment a user adapter,
 * which it rebuilds with fresh data from DatabaseManager on each resume. At most four users can be
 * selected, and going past that cap shows the maximum-users error.
 */
package com.cymevan.cat_clock_friend_time_zone.fragment;

import android.view.Menu;
import android.view.MenuInflater;

import com.cymevan.cat_clock_friend_time_zone.App;
import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.adapter.TimeObjectsAdapter;
import com.cymevan.cat_clock_friend_time_zone.adapter.UsersAdapter;
import com.cymevan.cat_clock_friend_time_zone.database.DatabaseManager;
import com.cymevan.cat_clock_friend_time_zone.model.TimeObject;
import com.cymevan.cat_clock_friend_time_zone.util.L;

import java.util.List;

public class UsersFragment extends TimeItemsFragment {

    /**
     * The raw-List cast changes only the static element type; no element is converted or checked.
     */
    @Override
    protected List<TimeObject> getTimeObjects() {
        return (List<TimeObject>) (List) DatabaseManager.getUsers();
    }

    @Override
    protected TimeObjectsAdapter getAdapter() {
        UsersAdapter usersAdapter = new UsersAdapter(getTimeObjects(), this, this, this, this);
        usersAdapter.setMaxSelectCount(4);

        return usersAdapter;
    }

    @Override
    public void onMaximumSelectExceeded() {
        super.onMaximumSelectExceeded();
        L.i("onMaximumSelectExceeded");

        App.show(R.string.add_screen_error_maximum_users);
    }

    /**
     * Only logs and defers to the default menu creation; no items are added here.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        L.i("onCreateOptionsMenu");
        super.onCreateOptionsMenu(menu, inflater);
    }
}
