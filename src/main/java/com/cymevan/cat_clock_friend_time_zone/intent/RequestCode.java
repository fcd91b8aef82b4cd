/*
 * Six distinct int codes, from 10001 to 10006, for select, permission and own-user requests.
 */
package com.cymevan.cat_clock_friend_time_zone.intent;

public interface RequestCode {
    int SELECT_USER = 10001;
    int SELECT_CONTACT = 10002;
    int SELECT_CITY = 10003;

    int ASK_LOCATION_PERMISSIONS_FOR_CREATE_OWN_USER = 10004;
    int ASK_CONTACT_PERMISSION = 10005;
    int CREATE_OWN_USER = 10006;
}
