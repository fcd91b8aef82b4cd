package com.cymevan.cat_clock_friend_time_zone.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cymevan.cat_clock_friend_time_zone.model.City;
import com.cymevan.cat_clock_friend_time_zone.model.User;
import com.cymevan.cat_clock_friend_time_zone.util.L;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The users and cities, stored by ORMLite in SQLite. A city is known by its google place id, and a
 * user points to its city by that id.
 */
public class DatabaseManager {
    private static final String DATABASE_NAME = "cat_clock.db";
    private static final int DATABASE_VERSION = 1;

    private static Dao<User, Integer> userDao;
    private static Dao<City, Integer> cityDao;

    public static void init(Context context) {
        L.i("init");
        try {
            ConnectionSource connectionSource = new Helper(context).getConnectionSource();
            userDao = DaoManager.createDao(connectionSource, User.class);
            cityDao = DaoManager.createDao(connectionSource, City.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static User getOwnUser() {
        L.i("getOwnUser");
        try {
            return userDao.queryBuilder().where().eq(User.IS_OWN, new SelectArg(true)).queryForFirst();
        } catch (SQLException e) {
            L.e("getOwnUser - SQLException - " + Log.getStackTraceString(e));
            return null;
        }
    }

    public static boolean hasOwnUser() {
        return getOwnUser() != null;
    }

    public static void putUser(User user) {
        L.i("putUser", user);
        try {
            userDao.createOrUpdate(user);
        } catch (SQLException e) {
            L.e("putUser - SQLException - " + Log.getStackTraceString(e));
        }
    }

    public static void putUsers(List<User> users) {
        L.i("putUsers", users.size());
        for (User user : users) {
            putUser(user);
        }
    }

    public static void putCity(City city) {
        L.i("putCity", city);
        try {
            cityDao.createOrUpdate(city);
        } catch (SQLException e) {
            L.e("putCity - SQLException - " + Log.getStackTraceString(e));
        }
    }

    public static void putCities(List<City> cities) {
        L.i("putCities", cities.size());
        for (City city : cities) {
            putCity(city);
        }
    }

    public static List<User> getMockupUsers() {
        return Arrays.asList(User.pavel(), User.masha(), User.slava(), User.elon(), User.steve(),
                User.johnny(), User.stefan(), User.keith());
    }

    public static List<City> getMockupCities() {
        return Arrays.asList(City.novosibirsk(), City.boston(), City.paloAlto(), City.volgograd(),
                City.singapore(), City.tokyo());
    }

    /**
     * Null when there is no such user or no city with its place id.
     */
    public static City getCityForUser(int userId) {
        L.i("getCityForUser", userId);
        try {
            User user = userDao.queryForId(userId);
            return user == null ? null : getCity(user.cityGooglePlaceId);
        } catch (SQLException e) {
            L.e("getCityForUser - SQLException - " + Log.getStackTraceString(e));
            return null;
        }
    }

    public static void deleteUser(User user) {
        L.i("deleteUser", user);
        try {
            userDao.delete(user);
        } catch (SQLException e) {
            L.e("deleteUser - SQLException - " + Log.getStackTraceString(e));
        }
    }

    public static List<User> getUsersForCity(String googlePlaceId) {
        L.i("getUsersForCity", googlePlaceId);
        try {
            return userDao.queryBuilder().where()
                    .eq(User.CITY_GOOGLE_PLACE_ID, new SelectArg(googlePlaceId)).query();
        } catch (SQLException e) {
            L.e("getUsersForCity - SQLException - " + Log.getStackTraceString(e));
            return new ArrayList<>();
        }
    }

    public static void deleteCity(City city) {
        L.i("deleteCity", city);
        try {
            cityDao.delete(city);
        } catch (SQLException e) {
            L.e("deleteCity - SQLException - " + Log.getStackTraceString(e));
        }
    }

    public static List<City> getCities() {
        L.i("getCities");
        try {
            return cityDao.queryForAll();
        } catch (SQLException e) {
            L.e("getCities - SQLException - " + Log.getStackTraceString(e));
            return new ArrayList<>();
        }
    }

    /**
     * One entry per place id, in the same order (null where no city has that id).
     */
    public static List<City> getCities(List<String> placeIds) {
        L.i("getCities", placeIds.size());
        List<City> cities = new ArrayList<>();
        for (String placeId : placeIds) {
            cities.add(getCity(placeId));
        }
        return cities;
    }

    public static List<User> getUsers() {
        L.i("getUsers");
        try {
            return userDao.queryForAll();
        } catch (SQLException e) {
            L.e("getUsers - SQLException - " + Log.getStackTraceString(e));
            return new ArrayList<>();
        }
    }

    private static City getCity(String googlePlaceId) {
        L.i("getCity", googlePlaceId);
        try {
            return cityDao.queryBuilder().where()
                    .eq(City.GOOGLE_PLACE_ID, new SelectArg(googlePlaceId)).queryForFirst();
        } catch (SQLException e) {
            L.e("getCity - SQLException - " + Log.getStackTraceString(e));
            return null;
        }
    }

    private static class Helper extends OrmLiteSqliteOpenHelper {

        Helper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            try {
                TableUtils.createTable(connectionSource, User.class);
                TableUtils.createTable(connectionSource, City.class);
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        }
    }
}
