/*
 * String constants, each starting with "extra_", that name keys for user, share, selection,
 * compare and time object values, so the code that writes a value and the code that reads it use
 * the same key.
 */
package com.cymevan.cat_clock_friend_time_zone.intent;

public interface Extra {
    String USER_ID = "extra_user_id";
    String USER_NAME = "extra_user_name";
    String SHARE_SELECT_OBJECT_USER = "extra_select_object_user";
    String SHARE_SELECT_OBJECT_CITY = "extra_select_object_city";
    String SHARE_COMPARE_STRING = "extra_share_compare_string";
    String SELECT_OBJECT = "extra_select_object";
    String COMPARE_OBJECTS_TYPE = "extra_compare_objects_type";
    String TIME_OBJECT_IDS = "extra_time_object_ids";
    String USER_DETAILS_MODE = "extra_user_details_mode";
}
