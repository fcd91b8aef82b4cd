/*
 * Builds the device owner's User and City through a chain of asynchronous steps, each started by
 * the callback of the one before. createOwnUser first checks for an existing own user, then checks
 * permissions, then connects a GoogleApiClient. After that, location leads to a reverse-geocoded
 * city name and address, which leads to a Places place id, then a city image, then a GeoNames
 * timezone, and last to a Google account email and its matching contact. Every step stores its
 * result in a field that a later step reads, so the steps must run in this order. Any failing step
 * ends the chain by passing one ErrorCode to the listener.
 */
package com.cymevan.cat_clock_friend_time_zone.manager;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.cymevan.cat_clock_friend_time_zone.App;
import com.cymevan.cat_clock_friend_time_zone.activity.BaseActivity;
import com.cymevan.cat_clock_friend_time_zone.api.GeoNamesApi;
import com.cymevan.cat_clock_friend_time_zone.api.GoogleApi;
import com.cymevan.cat_clock_friend_time_zone.database.DatabaseManager;
import com.cymevan.cat_clock_friend_time_zone.intent.RequestCode;
import com.cymevan.cat_clock_friend_time_zone.model.City;
import com.cymevan.cat_clock_friend_time_zone.model.User;
import com.cymevan.cat_clock_friend_time_zone.settings.Preferences;
import com.cymevan.cat_clock_friend_time_zone.settings.Settings;
import com.cymevan.cat_clock_friend_time_zone.util.L;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Implements every callback of its own chain, so each step can pass this as the listener;
 * createOwnUser resets city and user but none of the other fields.
 */
public class OwnUserManager implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApi.OnGetCityImageListener,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<AutocompletePredictionBuffer>,
        GeoNamesApi.OnGetTimezoneListener,
        LocationListener {

    /**
     * Used only by getCurrentLocation, and only when no cached fix exists.
     */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 5000;
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 5;

    /**
     * Built only when all permissions are granted and used only for location; the Places query in
     * getCity uses the app-wide client instead.
     */
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;

    /**
     * Set by getCurrentLocation or onLocationChanged and later read by getCity, getCityTimezone
     * and onGetTimezoneSuccess, so it must be non-null before those run.
     */
    private Location location;
    /**
     * Intermediate results of the chain: each is written by one step and read by a later one.
     */
    private String address;
    private String cityName;
    private String cityGooglePlaceId;
    private String cityImageUrl;
    private String userName;
    private String userImageUrl;
    private City city;
    private User user;
    private BaseActivity baseActivity;

    private PendingResult<AutocompletePredictionBuffer> getLocationResult;
    /**
     * Holds the autocomplete query started in getCity; its result arrives in onResult.
     */
    private PendingResult<AutocompletePredictionBuffer> getPlacesResult;

    /**
     * May be null; every report made to it is inside a null check.
     */
    private OnCreateOwnUserListener onCreateOwnUserListener;

    /**
     * Starts the chain. When permissions are missing, it only requests them under
     * RequestCode.CREATE_OWN_USER and returns, so the location step starts only on the granted
     * branch.
     */
    public void createOwnUser(BaseActivity activity, OnCreateOwnUserListener l) {
        L.i("createOwnUser");
        baseActivity = activity;
        // A fresh City and User for each call; onGetTimezoneSuccess and getUser fill them later.
        city = new City();
        user = new User();
        onCreateOwnUserListener = l;

        // An existing own user is handed to the listener; nothing further happens here.
        if (DatabaseManager.hasOwnUser()) {
            L.i("createOwnUser", "database manager already has own user");
            if (onCreateOwnUserListener != null) {
                onCreateOwnUserListener.onOwnUserAlreadyExist(DatabaseManager.getOwnUser());
            }
        } else {
            // Location permissions are needed for the fix, and READ_CONTACTS is needed for the
            // contact lookup in getUser.
            if (activity.allPermissionsProvided(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_CONTACTS)) {
                L.i("createOwnUser", "all permissions provided, connect google api client");
                // The client is built only on this branch; release() skips it when there is none.
                googleApiClient = new GoogleApiClient.Builder(App.getContext())
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .build();
                // The outcome arrives in onConnected or in onConnectionFailed.
                googleApiClient.connect();
            } else {
                activity.requestPermissions(RequestCode.CREATE_OWN_USER,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_CONTACTS);
            }
        }
    }

    /**
     * Does not clear the listener or the pending Places query held in getPlacesResult.
     */
    public void release() {
        L.i("release");
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Runs only after connect() from createOwnUser succeeds.
        L.i("onConnected");
        getCurrentLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Only logs: the chain is neither failed nor retried here.
        L.i("onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Without a connection no fix can be read, so this is reported as a location failure.
        L.i("onConnectionFailed", connectionResult);
        if (onCreateOwnUserListener != null) {
            onCreateOwnUserListener.onOwnUserCreateFailed(ErrorCode.CANNOT_GET_LOCATION);
        }
    }

    @Override
    public void onGetCityImageSuccess(String cityName, String imageUrl) {
        // The cityName argument goes only to the log; the field set by getCity is what the chain
        // keeps.
        L.i("onGetCityImageSuccess", cityName, imageUrl);
        cityImageUrl = imageUrl;
        getCityTimezone();
    }

    @Override
    public void onGetCityImageFail(String cityName, String errorMessage) {
        L.i("onGetCityImageFail", cityName, errorMessage);
        // Ends the chain, so no timezone lookup and no user follow a failed image request.
        if (onCreateOwnUserListener != null) {
            onCreateOwnUserListener.onOwnUserCreateFailed(ErrorCode.CANNOT_GET_CITY_IMAGE);
        }
    }

    @Override
    public void onResult(@NonNull AutocompletePredictionBuffer places) {
        // Receives the predictions for the address text sent by getCity.
        L.i("onResult", places.getCount());
        if (places.getCount() == 0) {
            if (onCreateOwnUserListener != null) {
                onCreateOwnUserListener.onOwnUserCreateFailed(ErrorCode.CANNOT_GET_CITY_ID);
            }
        } else {
            // Only the first prediction is used: with predictions [A, B], A's place id is kept.
            AutocompletePrediction place = places.get(0);
            cityGooglePlaceId = place.getPlaceId();
            getCityImage();
        }
        // Releases the buffer on both branches; the place id was already read out as a String, so
        // it stays usable afterwards.
        places.release();
    }

    @Override
    public void onGetTimezoneSuccess(String timezoneId, float gmtOffset) {
        // Last asynchronous step: it fills city from fields set earlier, then builds the user
        // synchronously.
        L.i("onGetTimezoneSuccess", timezoneId, gmtOffset);
        city.name = cityName;
        city.iconUrl = cityImageUrl;
        city.setTimezoneId(timezoneId);
        city.gmtOffset = gmtOffset;
        city.googlePlaceId = cityGooglePlaceId;
        // Coordinates are narrowed from double to float, the same as in getCityTimezone.
        city.latitude = (float) location.getLatitude();
        city.longitude = (float) location.getLongitude();
        // Uses the activity stored by createOwnUser, so the listener has already been told the
        // outcome before the log line below runs.
        getUser(baseActivity);
        L.i("onGetTimezoneSuccess", city);
    }

    @Override
    public void onGetTimezoneFail(String errorMessage) {
        L.i("onGetTimezoneFail");
        if (onCreateOwnUserListener != null) {
            onCreateOwnUserListener.onOwnUserCreateFailed(ErrorCode.CANNOT_GET_TIMEZONE);
        }
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        L.i("onLocationChanged", newLocation);
        if (newLocation == null && onCreateOwnUserListener != null) {
            onCreateOwnUserListener.onOwnUserCreateFailed(ErrorCode.CANNOT_GET_LOCATION);
        } else {
            // One fix is enough: later updates would start the chain again
            stopLocationUpdates();
            location = newLocation;
            getCity();
        }
    }

    /**
     * Reverse-geocodes with Locale.getDefault() and asks for at most one result. It returns
     * {cityName, address}, and both stay "" when geocoding throws IOException or finds nothing.
     * cityName may be null when the result has no locality; the isEmpty check in getCity covers
     * that.
     */
    private String[] getCityNameAndAddressByCoordinates(Location location) {
        L.i("getCityNameAndAddressByCoordinates");
        Geocoder coder = new Geocoder(App.getContext(), Locale.getDefault());
        String address = "";
        String cityName = "";
        List<Address> geoResults;

        try {
            // Geocoder.getFromLocation is synchronous, so it blocks the thread that runs this
            // callback.
            geoResults = coder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

            if (geoResults != null && geoResults.size() > 0) {
                Address foundAddress = geoResults.get(0);
                cityName = foundAddress.getLocality();
                // getMaxAddressLineIndex() is the index of the last line, so it is inclusive
                for (int i = 0; i <= foundAddress.getMaxAddressLineIndex(); i++) {
                    // Lines are joined with no separator: lines "A" and "B" give "AB".
                    address += foundAddress.getAddressLine(i);
                }
            }
        } catch (IOException e) {
            L.e("getCityNameAndAddressByCoordinates - IOException - " + Log.getStackTraceString(e));
        }

        return new String[]{cityName, address};
    }

    /**
     * Tries the cached last fix first. Only when that is null does it start updates, whose first
     * fix arrives in onLocationChanged.
     */
    private void getCurrentLocation() {
        L.i("getCurrentLocation");
        location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

        if (location != null) {
            getCity();
        } else {
            L.i("getCurrentLocation", "location is null");
            locationRequest = new LocationRequest();
            locationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
            locationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
            // Requests updates every 5 s, or at most every 1 s, until the first one arrives.
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }

    /**
     * Requests the city image by the city name.
     */
    private void getCityImage() {
        L.i("getCityImage");
        // The reply goes to onGetCityImageSuccess or onGetCityImageFail.
        GoogleApi.getInstance().getCityImage(cityName, this);
    }

    private void getCityTimezone() {
        L.i("getCityTimezone");
        // Reads location, so this must not run before a fix is stored; the reply goes to
        // onGetTimezoneSuccess or onGetTimezoneFail.
        GeoNamesApi.getInstance().getTimezone((float)location.getLatitude(), (float)location.getLongitude(), this);
    }

    /**
     * Synchronous final step. It takes an email from the Google accounts and looks for a contact
     * with that email to get a name and photo. With no matching contact, the email becomes the
     * name and the photo becomes "".
     */
    private void getUser(BaseActivity baseActivity) {
        L.i("getUser");
        AccountManager manager = AccountManager.get(baseActivity);

        // Only accounts of type com.google are considered.
        Account[] accounts = manager.getAccountsByType("com.google");

        if (accounts.length == 0) {
            if (onCreateOwnUserListener != null) {
                onCreateOwnUserListener.onOwnUserCreateFailed(ErrorCode.CANNOT_GET_ACCOUNT);
            }
        } else {
            String userEmail = "";

            // Each pass overwrites userEmail, so the last account wins: with accounts [a, b], b's
            // name is used.
            for (Account account : accounts) {
                L.i("getUser", account.name);
                userEmail = account.name;
            }
            // Stored before the contact lookup, so it is saved even if the chain then fails on an
            // empty email; TrackerManager.feedback reads this key.
            Settings.putString(Preferences.USER_EMAIL, userEmail);

            ContentResolver cr = baseActivity.getContentResolver();
            // Selects Email rows whose address equals the account email, with userEmail bound to
            // the ? placeholder.
            Cursor cursor = cr.query(Email.CONTENT_URI, null, Email.DATA + " = ?", new String[]{userEmail}, null);

            // With no cursor or no matching row, an empty email fails the chain; otherwise the
            // email stands in for the name.
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) {
                    cursor.close();
                }
                if (TextUtils.isEmpty(userEmail)) {
                    if (onCreateOwnUserListener != null) {
                        onCreateOwnUserListener.onOwnUserCreateFailed(ErrorCode.CANNOT_GET_ACCOUNT);
                    }
                    return;
                } else {
                    this.userName = userEmail;
                    this.userImageUrl = "";
                }
            } else {
                // Only the first matching row is read.
                if (cursor.moveToNext()) {
                    String imageUri = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    L.i("getUser", name, imageUri);
                    this.userName = name;
                    this.userImageUrl = imageUri;
                }
                cursor.close();
            }

            // The user takes its offset and timezone from city, so onGetTimezoneSuccess must fill
            // city before this runs.
            user.name = this.userName;
            user.iconUrl = this.userImageUrl;
            user.gmtOffset = city.gmtOffset;
            user.setTimezoneId(city.getTimezoneId());
            user.cityGooglePlaceId = cityGooglePlaceId;

            if (onCreateOwnUserListener != null) {
                onCreateOwnUserListener.onOwnUserCreated(user, city);
            }

            stopLocationUpdates();
        }
    }

    /**
     * Both the address and the city name must be non-empty before Places is queried. When both are
     * empty, the error is CANNOT_GET_ADDRESS, because address is checked first.
     */
    private void getCity() {
        L.i("getCity");
        String[] cityNameAndAddress = getCityNameAndAddressByCoordinates(location);
        cityName = cityNameAndAddress[0];
        address = cityNameAndAddress[1];
        if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(cityName)) {
            // Sends the full address text as the query; the two null arguments pass no bounds and
            // no filter.
            getPlacesResult = Places.GeoDataApi.getAutocompletePredictions(App.getInstance().getGoogleApiClient(), address, null, null);
            getPlacesResult.setResultCallback(this);
        } else {
            if (onCreateOwnUserListener != null) {
                onCreateOwnUserListener.onOwnUserCreateFailed(TextUtils.isEmpty(address)
                        ? ErrorCode.CANNOT_GET_ADDRESS : ErrorCode.CANNOT_GET_CITY_NAME);
            }
        }
    }

    private void stopLocationUpdates() {
        L.i("stopLocationUpdates");
        // Uses googleApiClient, which createOwnUser builds before any location step can run.
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
    }

    /**
     * Outcomes reported by createOwnUser and the chain it starts; a failure carries one ErrorCode
     * value.
     */
    public interface OnCreateOwnUserListener {
        void onOwnUserCreated(User user, City city);
        void onOwnUserAlreadyExist(User user);
        void onOwnUserCreateFailed(int errorType);
    }

    /**
     * Values 3 to 9, each naming the step whose failure ended the chain.
     */
    public interface ErrorCode {
        int CANNOT_GET_CITY_NAME = 3;
        int CANNOT_GET_ADDRESS = 4;
        int CANNOT_GET_LOCATION = 5;
        int CANNOT_GET_CITY_ID = 6;
        int CANNOT_GET_CITY_IMAGE = 7;
        int CANNOT_GET_ACCOUNT = 8;
        int CANNOT_GET_TIMEZONE = 9;
    }
}
