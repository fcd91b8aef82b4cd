/*
 * Sends analytics events through Crashlytics Answers: screen views, with an int screen type turned
 * into a fixed name, and feedback text together with the stored user email. A single lazily
 * created instance is shared through getInstance.
 */
package com.cymevan.cat_clock_friend_time_zone.manager;

import android.content.Context;
import android.util.Log;

import com.cymevan.cat_clock_friend_time_zone.settings.Preferences;
import com.cymevan.cat_clock_friend_time_zone.settings.Settings;
import com.cymevan.cat_clock_friend_time_zone.util.L;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TrackerManager {
    /**
     * Fallback when nothing is stored under Preferences.USER_EMAIL, which OwnUserManager.getUser
     * writes.
     */
    public static final String UNKNOWN_EMAIL = "Unknown email";
    private static TrackerManager instance;

    private Tracker appTracker;

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized TrackerManager getInstance() {
        if (instance == null) {
            instance = new TrackerManager();
        }
        return instance;
    }

    /**
     * Logs a content view named by getScreenName: screen(3) logs "add_user_screen", and an
     * unmapped type such as ScreenType.UNKNOWN logs "".
     */
    public void screen(int screenType) {
        L.i("screen", screenType);
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName(getScreenName(screenType))
        );
    }

    /**
     * A custom event with two attributes: the stored email, or UNKNOWN_EMAIL when none is stored,
     * and the text as given.
     */
    public void feedback(String text) {
        L.i("feedback");
        Answers.getInstance().logCustom(new CustomEvent(Event.FEEDBACK)
                .putCustomAttribute(Event.FEEDBACK_EMAIL, Settings.getString(Preferences.USER_EMAIL, UNKNOWN_EMAIL))
                .putCustomAttribute(Event.FEEDBACK_TEXT, text));
    }

    private String label(Context context, String unitIdSuffix) {
        String packageName = context.getPackageName();
        String instanceId = InstanceID.getInstance(context).getId();
        L.i("label", instanceId);
        return String.format("%s, %s, %s, %s",
                             packageName,
                             unitIdSuffix,
                             instanceId,
                             new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss").format(new Date()));
    }

    private Tracker getAppTracker(Context context, String screenName) {
        L.i("getAppTracker");
        Tracker tracker = getAppTracker(context);
        tracker.setScreenName("Image~" + screenName);
        return tracker;
    }

    private synchronized Tracker getAppTracker(Context context) {
        L.i("getAppTracker");
        if (appTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            try {
                Runtime.getRuntime().exec("setprop log.tag.GAv4 DEBUG").waitFor();
            } catch (InterruptedException e) {
                L.e("getAppTracker - InterruptException - " + Log.getStackTraceString(e));
                e.printStackTrace();
            } catch (IOException e) {
                L.e("getAppTracker - IOException - " + Log.getStackTraceString(e));
                e.printStackTrace();
            }
            String packageName = context.getApplicationContext().getPackageName();
            int resourceId = context.getResources()
                                    .getIdentifier("ads_in_hands_tracker_id", "string", packageName);
            if (resourceId != 0) {
                L.i("getAppTracker - tracker id", context.getString(resourceId));
                appTracker = analytics.newTracker(context.getString(resourceId));
            }
        }
        return appTracker;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private TrackerManager() {
        L.i("TrackerManager");
    }

    /**
     * Maps each ScreenType to the ScreenName of the same name. A value without a case, such as
     * UNKNOWN (-1) or 11, matches nothing and returns "".
     */
    private String getScreenName(int screenType) {
        L.i("getScreenName", screenType);
        String result = "";
        switch (screenType) {
            case ScreenType.MAIN:
                result = ScreenName.MAIN;
                break;
            case ScreenType.COMPARE_USERS:
                result = ScreenName.COMPARE_USERS;
                break;
            case ScreenType.COMPARE_CITIES:
                result = ScreenName.COMPARE_CITIES;
                break;
            case ScreenType.ADD_USER:
                result = ScreenName.ADD_USER;
                break;
            case ScreenType.SELECT_USER:
                result = ScreenName.SELECT_USER;
                break;
            case ScreenType.SELECT_CITY:
                result = ScreenName.SELECT_CITY;
                break;
            case ScreenType.SELECT_CONTACT:
                result = ScreenName.SELECT_CONTACT;
                break;
            case ScreenType.EDIT_USER:
                result = ScreenName.EDIT_USER;
                break;
            case ScreenType.SETTINGS:
                result = ScreenName.SETTINGS;
                break;
            case ScreenType.ABOUT_APP:
                result = ScreenName.ABOUT_APP;
                break;
            case ScreenType.SEND_FEEDBACK:
                result = ScreenName.SEND_FEEDBACK;
                break;
        }
        return result;
    }

    /**
     * Names sent to Answers; ABOUT_APP and SEND_FEEDBACK end in _dialog rather than _screen.
     */
    public interface ScreenName {
        String MAIN = "main_screen";
        String COMPARE_USERS = "compare_users_screen";
        String COMPARE_CITIES = "compare_cities_screen";
        String ADD_USER = "add_user_screen";
        String SELECT_USER = "select_user_screen";
        String SELECT_CITY = "select_city_screen";
        String SELECT_CONTACT = "select_contact_screen";
        String EDIT_USER = "edit_user_screen";
        String SETTINGS = "settings_screen";
        String ABOUT_APP = "about_app_dialog";
        String SEND_FEEDBACK = "send_feedback_dialog";
    }

    /**
     * Keys for getScreenName; UNKNOWN has no matching name there.
     */
    public interface ScreenType {
        int UNKNOWN = -1;
        int MAIN = 0;
        int COMPARE_USERS = 1;
        int COMPARE_CITIES = 2;
        int ADD_USER = 3;
        int SELECT_USER = 4;
        int SELECT_CITY = 5;
        int SELECT_CONTACT = 6;
        int EDIT_USER = 7;
        int SETTINGS = 8;
        int ABOUT_APP = 9;
        int SEND_FEEDBACK = 10;
    }

    /**
     * Event name and attribute keys used by feedback.
     */
    public interface Event {
        String FEEDBACK = "event_feedback";
        String FEEDBACK_EMAIL = "event_feedback_email";
        String FEEDBACK_TEXT = "event_feedback_text";
    }
}
