/*
 * Looks up the time zone of a coordinate pair over HTTP and reports it through a listener. One
 * lazily created instance holds a Retrofit service that init builds, so getTimezone needs init to
 * have run first; service stays null until then. Each request is kept in a list from enqueue until
 * its answer or failure, which lets cancelGetTimezone cancel every call still in flight. Callbacks
 * run on the main thread through the executor shared with GoogleApi.
 */
package com.cymevan.cat_clock_friend_time_zone.api;

import com.cymevan.cat_clock_friend_time_zone.App;
import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.model.geonames.GeoNamesTimezoneResponse;
import com.cymevan.cat_clock_friend_time_zone.util.L;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GeoNamesApi
{
	public static final String BASE_URL = "http://api.geonames.org/";

	/**
	 * Volatile so that the double-checked locking in getInstance hands other threads a fully built
	 * instance.
	 */
	private static volatile GeoNamesApi instance = null;
	private Gson                   gson;
	private List<Call<GeoNamesTimezoneResponse>> getTimezoneCalls = new ArrayList<>();

	private GeoNamesApi()
	{
		L.i("GoogleApi");
	}

	public static GeoNamesApi getInstance()
	{
		if (instance == null)
		{
			synchronized (GeoNamesApi.class)
			{
				if (instance == null) instance = new GeoNamesApi();
			}
		}
		return instance;
	}

	public GeoNamesApiInterface service;

	public void init()
	{
		L.i("init");
		gson = new GsonBuilder().create();
		// The base URL comes from the system property when it is set, else from BASE_URL, and
		// callbacks are posted to the main looper.
		service = new Retrofit.Builder().baseUrl(System.getProperty("cat_clock.geonames_base_url", BASE_URL)).callbackExecutor(GoogleApi.MAIN_THREAD).addConverterFactory(GsonConverterFactory.create(gson)).build().create(GeoNamesApiInterface.class);
	}

	public void getTimezone(float latitude, float longitude, final OnGetTimezoneListener listener)
	{
		L.i("getTimezone");
		Call<GeoNamesTimezoneResponse> call = service.getTimezone(latitude, longitude, "YOUR_GEONAMES_USERNAME");
		call.enqueue(new Callback<GeoNamesTimezoneResponse>()
		{
			@Override
			public void onResponse(Call<GeoNamesTimezoneResponse> call, Response<GeoNamesTimezoneResponse> response)
			{
				L.i("onResponse", response.body());
				getTimezoneCalls.remove(call);
				// Retrofit gives a null body for a non-2xx status or an answer with no content, so
				// that gets the same failure message as a network error.
				if (response.body() == null)
				{
					sendFailCallback(listener);
					return;
				}
				if (listener != null) listener.onGetTimezoneSuccess(response.body().timezoneId, response.body().rawOffset);
			}

			@Override
			public void onFailure(Call<GeoNamesTimezoneResponse> call, Throwable t)
			{
				L.i("onFailure", t.getMessage());
				getTimezoneCalls.remove(call);
				sendFailCallback(listener);
			}
		});
		// Held until its answer or failure arrives, so cancelGetTimezone reaches the calls in flight.
		getTimezoneCalls.add(call);
	}

	public void cancelGetTimezone()
	{
		L.i("cancelGetTimezone");
		// A cancelled call leaves the list when its failure arrives.
		for (Call<GeoNamesTimezoneResponse> call : getTimezoneCalls)
		{
			call.cancel();
		}
	}

	private void sendFailCallback(OnGetTimezoneListener listener)
	{
		L.i("sendFailCallback");
		// Failures carry only a localized message from resources, never the cause.
		if (listener != null) listener.onGetTimezoneFail(App.string(R.string.add_screen_error_get_city_timezone_fails));
	}

	public interface OnGetTimezoneListener
	{
		void onGetTimezoneSuccess(String timezoneId, float rawOffset);

		void onGetTimezoneFail(String errorMessage);
	}
}
