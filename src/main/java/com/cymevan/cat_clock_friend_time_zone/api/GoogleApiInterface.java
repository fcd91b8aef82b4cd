package com.cymevan.cat_clock_friend_time_zone.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GoogleApiInterface
{
	/**
	 * The image search page for the query; GoogleApi parses it for the rg_meta element.
	 */
	@GET("/search?tbm=isch") Call<ResponseBody> getImages(@Query("q") String query);
}
