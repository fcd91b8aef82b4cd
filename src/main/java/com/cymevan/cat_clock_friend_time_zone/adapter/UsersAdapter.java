/*
 * Lists users and shows the name of each user's city under their row, loading all cities once when
 * the adapter is created. Every TimeObject passed in must be a User, or the casts in the
 * constructor and in binding throw.
 */
package com.cymevan.cat_clock_friend_time_zone.adapter;

import com.cymevan.cat_clock_friend_time_zone.database.DatabaseManager;
import com.cymevan.cat_clock_friend_time_zone.model.City;
import com.cymevan.cat_clock_friend_time_zone.model.TimeObject;
import com.cymevan.cat_clock_friend_time_zone.model.User;
import com.cymevan.cat_clock_friend_time_zone.settings.Preferences;
import com.cymevan.cat_clock_friend_time_zone.settings.Settings;
import com.cymevan.cat_clock_friend_time_zone.view.ListItemTimeObjectView;

import java.util.ArrayList;
import java.util.List;

public class UsersAdapter extends TimeObjectsAdapter {

    private List<City> cities;

    public UsersAdapter(List<TimeObject> timeObjects, OnItemClickListener onItemClickListener, OnChangeModeListener onChangeModeListener, OnItemsSelectedListener onItemsSelectedListener, OnMaximumSelectExceedListener onMaximumSelectExceedListener) {
        super(timeObjects, onItemClickListener, onChangeModeListener, onItemsSelectedListener, onMaximumSelectExceedListener);
        List<String> citiesGooglePlaceIds = new ArrayList<>();
        for (TimeObject to : timeObjects) {
            citiesGooglePlaceIds.add(((User) to).cityGooglePlaceId);
        }
        // Binding takes the city at the same index as the user, so this list must match
        // timeObjects in order and in length.
        this.cities = DatabaseManager.getCities(citiesGooglePlaceIds);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The icon setting is read on every bind, so rows follow the preference whenever they are
        // rebound.
        User user = (User) objects.get(position);
        ((ListItemTimeObjectView) holder.itemView).setTimeObject(user);
        ((ListItemTimeObjectView) holder.itemView).setDescription(cities.get(position).name);
        ((ListItemTimeObjectView) holder.itemView).showIcon(Settings.getBoolean(Preferences.SHOW_ICONS));
    }
}
