/*
 * Shows the stored cities in the shared time-item list by giving TimeItemsFragment a city adapter,
 * which it rebuilds with fresh data from DatabaseManager on each resume. At most four cities can
 * be selected, and going past that cap shows the maximum-cities error.
 */
package com.cymevan.cat_clock_friend_time_zone.fragment;

import com.cymevan.cat_clock_friend_time_zone.App;
import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.adapter.CitiesAdapter;
import com.cymevan.cat_clock_friend_time_zone.adapter.TimeObjectsAdapter;
import com.cymevan.cat_clock_friend_time_zone.database.DatabaseManager;
import com.cymevan.cat_clock_friend_time_zone.model.TimeObject;
import com.cymevan.cat_clock_friend_time_zone.util.L;

import java.util.List;

public class CitiesFragment extends TimeItemsFragment {

    /**
     * The raw-List cast changes only the static element type; no element is converted or checked.
     */
    @Override
    protected List<TimeObject> getTimeObjects() {
        return (List<TimeObject>) (List) DatabaseManager.getCities();
    }

    @Override
    protected TimeObjectsAdapter getAdapter() {
        CitiesAdapter citiesAdapter = new CitiesAdapter(getTimeObjects(), this, this, this, this);
        citiesAdapter.setMaxSelectCount(4);

        return citiesAdapter;
    }

    @Override
    public void onMaximumSelectExceeded() {
        super.onMaximumSelectExceeded();
        L.i("onMaximumSelectExceeded");

        App.show(R.string.add_screen_error_maximum_cities);
    }

}
