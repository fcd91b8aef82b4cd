/*
 * Binds city rows. Each row shows its city, the names of the users stored for that city as its
 * description, and an icon when the SHOW_ICONS setting is on. A city without an iconUrl triggers
 * an image lookup by name. On success the URL is stored on the city and saved to the database, and
 * the row is redrawn only if it still shows the same position.
 */
package com.cymevan.cat_clock_friend_time_zone.adapter;

import android.text.TextUtils;

import com.cymevan.cat_clock_friend_time_zone.api.GoogleApi;
import com.cymevan.cat_clock_friend_time_zone.database.DatabaseManager;
import com.cymevan.cat_clock_friend_time_zone.model.City;
import com.cymevan.cat_clock_friend_time_zone.model.TimeObject;
import com.cymevan.cat_clock_friend_time_zone.settings.Preferences;
import com.cymevan.cat_clock_friend_time_zone.settings.Settings;
import com.cymevan.cat_clock_friend_time_zone.util.L;
import com.cymevan.cat_clock_friend_time_zone.util.UserUtil;
import com.cymevan.cat_clock_friend_time_zone.view.ListItemTimeObjectView;

import java.util.List;

public class CitiesAdapter extends TimeObjectsAdapter {

    public CitiesAdapter(List<TimeObject> timeObjects, OnItemClickListener onItemClickListener,
                         OnChangeModeListener onChangeModeListener, OnItemsSelectedListener onItemsSelectedListener,
                         OnMaximumSelectExceedListener onMaximumSelectExceedListener) {
        super(timeObjects, onItemClickListener, onChangeModeListener, onItemsSelectedListener, onMaximumSelectExceedListener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The cast requires every element of objects to be a City.
        final City city = (City) objects.get(position);
        // fetch and cache a city image when none is stored yet
        if (TextUtils.isEmpty(city.iconUrl)) {
            // The lookup starts on every bind while iconUrl is empty, so a row bound again before
            // a reply arrives starts another lookup for the same city.
            GoogleApi.getInstance().getCityImage(city.name, new GoogleApi.OnGetCityImageListener() {
                @Override
                public void onGetCityImageSuccess(String cityName, String url) {
                    L.i("onGetCityImageSuccess");
                    city.iconUrl = url;
                    DatabaseManager.putCity(city);
                    // A row reused for another city meanwhile keeps that city
                    if (holder.itemView != null && holder.getAdapterPosition() == position) {
                        ((ListItemTimeObjectView) holder.itemView).setTimeObject(city);
                        ((ListItemTimeObjectView) holder.itemView).showIcon(Settings.getBoolean(Preferences.SHOW_ICONS));
                    }
                }

                @Override
                public void onGetCityImageFail(String cityName, String status) {
                    // A failure is only logged; iconUrl stays empty, so the next bind of this row
                    // tries again.
                    L.i("onGetCityImageFail");
                }
            });
        }
        ((ListItemTimeObjectView) holder.itemView).setTimeObject(city);
        ((ListItemTimeObjectView) holder.itemView).setDescription(UserUtil.usersAsString(DatabaseManager.getUsersForCity(city.googlePlaceId)));
        ((ListItemTimeObjectView) holder.itemView).showIcon(Settings.getBoolean(Preferences.SHOW_ICONS));
    }

}
