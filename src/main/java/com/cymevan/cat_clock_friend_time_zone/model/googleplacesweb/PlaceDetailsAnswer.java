/*
 * Gson target for a Places details reply: its status and the single result.
 */
package com.cymevan.cat_clock_friend_time_zone.model.googleplacesweb;

public class PlaceDetailsAnswer {

    public String status;
    public PlaceDetailsResult result;

}
