/*
 * Declares the single GET request for a coordinate's time zone, sending latitude, longitude and
 * user name as query parameters.
 */
package com.cymevan.cat_clock_friend_time_zone.api;

import com.cymevan.cat_clock_friend_time_zone.model.geonames.GeoNamesTimezoneResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GeoNamesApiInterface
{
	@GET("/timezoneJSON") Call<GeoNamesTimezoneResponse> getTimezone(@Query("lat") float latitude, @Query("lng") float longitude, @Query("username") String userName);
}
