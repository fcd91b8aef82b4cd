/*
 * Looks up cities for the shared SelectActivity list through Places autocomplete, keeping only
 * locality predictions, and then fetches an image for each city through GoogleApi.
 * getSelectObjectsAsync cancels pending image lookups and starts an autocomplete request whose
 * buffer arrives in onResult. onResult hands the list to the base class at once, and each image
 * callback later replaces its row by index. cancelGettingSelectObjects drops the autocomplete
 * request and the web places fetch, and onStop cancels image lookups. A clicked row that still has
 * no icon gets its own lookup, whose URL goes to the selected object.
 */
package com.cymevan.cat_clock_friend_time_zone.activity;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cymevan.cat_clock_friend_time_zone.App;
import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.api.GoogleApi;
import com.cymevan.cat_clock_friend_time_zone.api.GooglePlacesWebApi;
import com.cymevan.cat_clock_friend_time_zone.manager.TrackerManager;
import com.cymevan.cat_clock_friend_time_zone.model.selectfragment.SelectObject;
import com.cymevan.cat_clock_friend_time_zone.util.L;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.Places;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends SelectActivity implements ResultCallback<AutocompletePredictionBuffer> {

    /**
     * The autocomplete request from the latest getSelectObjectsAsync call, kept so
     * cancelGettingSelectObjects can cancel it.
     */
    private PendingResult<AutocompletePredictionBuffer> getPlacesResult;

    @Override
    public void onStop() {
        super.onStop();
        // Image lookups started by onResult or by a click are cancelled when the activity stops.
        GoogleApi.getInstance().cancelGetCityImage();
    }

    @Override
    public void onResult(@NonNull AutocompletePredictionBuffer buffer) {
        L.i("onResult");
        List<SelectObject> selectObjects = new ArrayList<>();
        for (int i = 0; i < buffer.getCount(); i++) {
            AutocompletePrediction item = buffer.get(i);
            if (item.getPlaceTypes() == null) {
                // A prediction without place types is skipped; the scan goes on with the next.
                continue;
            }
            // Only localities are kept
            if (item.getPlaceTypes().contains(Place.TYPE_LOCALITY)) {
                // getFullText(null) returns the text with no style spans. The icon URL starts
                // empty, and the place id goes in as the third value.
                SelectObject selectObject = new SelectObject(
                    item.getFullText(null).toString(), "", item.getPlaceId());
                selectObjects.add(selectObject);
            }
        }
        // The buffer is a Play Services data buffer and must be released. Every needed string has
        // already been copied out, so nothing reads predictions after this.
        buffer.release();
        // The list is shown at once with empty icons, and the image callbacks below fill rows in
        // as they arrive.
        onSelectObjectsReceived(selectObjects);

        for (int i = 0; i < selectObjects.size(); i++) {
            // The index is captured so each callback updates the row it was started for. For
            // example, the image for the third city (i = 2) replaces row 2.
            final int ind = i;
            final SelectObject city = selectObjects.get(i);
            GoogleApi.getInstance().getCityImage(city.name, new GoogleApi.OnGetCityImageListener() {
                @Override
                public void onGetCityImageSuccess(String cityName, String iconUrl) {
                    // The row is replaced by a new object that uses the name from the callback,
                    // the new icon URL and the old row's description.
                    updateSelectObject(ind, new SelectObject(cityName, iconUrl, city.description));
                }

                @Override
                public void onGetCityImageFail(String cityName, String msg) {

                }
            });
        }
    }

    @Override
    protected int getScreenType() {
        return TrackerManager.ScreenType.SELECT_CITY;
    }

    @Override
    public void onSelectObjectClick(SelectObject selectObject) {
        super.onSelectObjectClick(selectObject);

        // A lookup runs only when the row has no image yet, for example when it is clicked before
        // its lookup returns or after that lookup failed.
        if (TextUtils.isEmpty(selectObject.iconUrl)) {
            L.i("onSelectObjectClick", "icon url empty");
            GoogleApi.getInstance().getCityImage(selectObject.name, new GoogleApi.OnGetCityImageListener() {
                @Override
                public void onGetCityImageSuccess(String cityName, String iconUrl) {
                    L.i("onSelectObjectClick - onGetCityImageSuccess");
                    setSelectedObjectIconUrl(iconUrl);
                }

                @Override
                public void onGetCityImageFail(String cityName, String msg) {

                }
            });
        }

    }

    @Override
    protected void getSelectObjectsAsync(String query) {
        L.i("getSelectObjectsAsync");
        // Lookups tied to the previous list's row indices are cancelled before a new list can
        // replace it.
        GoogleApi.getInstance().cancelGetCityImage();
        // No bounds and no filter are passed, so every prediction type comes back, and onResult
        // narrows them to localities.
        getPlacesResult =
            Places.GeoDataApi
                .getAutocompletePredictions(App.getInstance().getGoogleApiClient(), query, null, null);
        // The result is delivered to onResult.
        getPlacesResult.setResultCallback(this);
    }


    @Override
    protected int getHintResId() {
        return R.string.add_screen_hint_enter_city;
    }

    @Override
    protected void cancelGettingSelectObjects() {
        super.cancelGettingSelectObjects();
        getPlacesResult.cancel();
        // The web places fetch is stopped as well as the autocomplete request.
        GooglePlacesWebApi.getInstance().stopGetPlaces();
    }

}
