/*
 * Declares the autocomplete and place-detail GET requests, each passing the key as a query
 * parameter.
 */
package com.cymevan.cat_clock_friend_time_zone.api;

import com.cymevan.cat_clock_friend_time_zone.model.googleplacesweb.AutocompleteAnswer;
import com.cymevan.cat_clock_friend_time_zone.model.googleplacesweb.PlaceDetailsAnswer;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GooglePlacesWebApiInterface
{
	/**
	 * type=address and components=country:us are fixed in the path and sent with every
	 * autocomplete request beside the four given parameters.
	 */
	@GET("/maps/api/place/autocomplete/json?type=address&components=country:us")
	Call<AutocompleteAnswer> getPlaces(@Query("key") String APIKEY, @Query("input") String input, @Query("location") String location, @Query("radius") String radius);

	@GET("/maps/api/place/details/json")
	Call<PlaceDetailsAnswer> getPlaceDetails(@Query("key") String APIKEY, @Query("placeid") String placeid);
}
