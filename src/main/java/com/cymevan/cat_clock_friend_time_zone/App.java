package com.cymevan.cat_clock_friend_time_zone;

import android.app.Application;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.cymevan.cat_clock_friend_time_zone.api.GeoNamesApi;
import com.cymevan.cat_clock_friend_time_zone.api.GoogleApi;
import com.cymevan.cat_clock_friend_time_zone.database.DatabaseManager;
import com.cymevan.cat_clock_friend_time_zone.util.L;
import com.cymevan.cat_clock_friend_time_zone.util.log.file.FileLog;
import com.cymevan.cat_clock_friend_time_zone.util.log.file.FileLoggingTree;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;

import timber.log.Timber;

/**
 * The application: starts logging, the database and the web apis, and holds the Places client
 * shared by the screens.
 */
public class App extends Application {
    private static App instance;

    private GoogleApiClient googleApiClient;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        Timber.plant(new L.DebugTree());
        FileLog.getInstance().init(true);
        Timber.plant(new FileLoggingTree());
        L.i("onCreate");

        DatabaseManager.init(this);
        GoogleApi.getInstance().init();
        GeoNamesApi.getInstance().init();

        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .build();
        googleApiClient.connect();
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static String string(int resId) {
        return instance.getString(resId);
    }

    public static String format(int resId, Object... args) {
        return instance.getString(resId, args);
    }

    public static int color(int resId) {
        return ContextCompat.getColor(instance, resId);
    }

    public static void show(int resId) {
        Toast.makeText(instance, resId, Toast.LENGTH_SHORT).show();
    }

    public GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }
}
