/*
 * Joins the users' names into one comma-separated string.
 */
package com.cymevan.cat_clock_friend_time_zone.util;

import com.cymevan.cat_clock_friend_time_zone.model.User;

import java.util.List;

public class UserUtil {

    public static String usersAsString(List<User> users) {
        L.i("usersAsString");
        // An empty list gives an empty string; a null list throws on size().
        if (users.size() == 0) {
            return "";
        } else {
            String usersStr = users.get(0).name;
            if (users.size() > 1) {
                // Each name after the first gets a ", " prefix, so names a and b become "a, b".
                for (int i = 1; i < users.size(); ++i) {
                    String userStr = users.get(i).name;
                    usersStr = usersStr + ", " + userStr;
                }
            }

            return usersStr;
        }
    }
}
