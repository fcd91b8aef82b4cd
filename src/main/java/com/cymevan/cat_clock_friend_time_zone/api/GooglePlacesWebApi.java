/*
 * Runs place-name autocomplete and place-detail lookups against a web API and hands the results to
 * two listeners held in fields. Each kind of request keeps at most one call. getPlaces and
 * getPlacesDetails first cancel the previous call of their kind, then store and enqueue a new one.
 * Results go to whichever listener is set when the answer arrives, not when the request was made.
 * init must run before either request, since service is built there.
 */
package com.cymevan.cat_clock_friend_time_zone.api;

import android.util.Log;

import com.cymevan.cat_clock_friend_time_zone.model.googleplacesweb.AutocompleteAnswer;
import com.cymevan.cat_clock_friend_time_zone.model.googleplacesweb.Place;
import com.cymevan.cat_clock_friend_time_zone.model.googleplacesweb.PlaceDetailsAnswer;
import com.cymevan.cat_clock_friend_time_zone.model.googleplacesweb.PlaceDetailsResult;
import com.cymevan.cat_clock_friend_time_zone.util.L;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GooglePlacesWebApi
{
	public static final String BASE_URL = "https://maps.googleapis.com/";
	/**
	 * Sent as the radius query parameter of every autocomplete request, as a string.
	 */
	public static final String RADIUS = "200";
	private static volatile GooglePlacesWebApi instance = null;
	public GooglePlacesWebApiInterface service;


	private Gson                                gson;
	/**
	 * Last autocomplete call made. It is replaced on each getPlaces and read by stopGetPlaces.
	 */
	private Call<AutocompleteAnswer> getPlacesCall;
	private OnGetPlacesListener       onGetPlacesListener;
	private OnGetPlaceDetailsListener onGetPlaceDetailsListener;
	private Call<PlaceDetailsAnswer>  getPlacesDetailsCall;

	public static GooglePlacesWebApi getInstance()
	{
		if (instance == null)
		{
			synchronized (GooglePlacesWebApi.class)
			{
				if (instance == null) instance = new GooglePlacesWebApi();
			}
		}
		return instance;
	}

	public void init()
	{
		L.i("init");
		gson = new GsonBuilder().create();
		service = new Retrofit.Builder()
				.baseUrl(BASE_URL)
				.addConverterFactory(GsonConverterFactory.create(gson))
				.build()
				.create(GooglePlacesWebApiInterface.class);
	}

	public void setOnGetPlacesListener(OnGetPlacesListener listener)
	{
		L.i("setOnGetPlacesListener");
		onGetPlacesListener = listener;
	}

	public void setOnGetPlaceDetailsListener(OnGetPlaceDetailsListener listener)
	{
		L.i("setOnGetPlaceDetailsListener");
		onGetPlaceDetailsListener = listener;
	}


	public void stopGetPlaces()
	{
		L.i("stopGetPlaces");
		// isExecuted is true once the call has been enqueued, so only a call that went out is
		// cancelled.
		if (getPlacesCall != null && getPlacesCall.isExecuted()) getPlacesCall.cancel();
	}

	public void stopGetPlaceDetails()
	{
		L.i("stopGetPlaceDetails");
		if (getPlacesDetailsCall != null && getPlacesDetailsCall.isExecuted()) getPlacesDetailsCall.cancel();
	}

	public void getPlaces(String input, String location)
	{
		L.i("getPlaces", input, location);
		stopGetPlaces();

		// getInstance() returns this same singleton, so this reads its own service.
		getPlacesCall = getInstance().service.getPlaces(
				"YOUR_GOOGLE_PLACES_API_KEY",
				input,
				location,
				RADIUS);

		getPlacesCall.enqueue(new Callback<AutocompleteAnswer>()
		{
			@Override
			public void onResponse(Call<AutocompleteAnswer> call, Response<AutocompleteAnswer> response)
			{
				L.i("onResponse");
				if (response.body() != null)
				{
					L.i("onResponse - body", response.body().status);
					// The body is passed on whatever its status field says; only a missing body
					// counts as an error.
					if (onGetPlacesListener != null) onGetPlacesListener.onGetPlacesSuccess(response.body().predictions);
				}
				else
				{
					// A non-2xx answer leaves body null and its error body is only logged. The
					// listener gets a null throwable, which tells this case apart from a failed
					// call.
					if (response.errorBody() != null)
					{
						try
						{
							String error = response.errorBody().string();
							L.i("onResponse - errorBody", error);
						}
						catch (IOException e)
						{
							L.e("onResponse - IOException - " + Log.getStackTraceString(e));
						}
					}
					if (onGetPlacesListener != null) onGetPlacesListener.onGetPlacesError(null);
				}
			}

			@Override
			public void onFailure(Call<AutocompleteAnswer> call, Throwable t)
			{
				L.i("onFailure");
				// A call cancelled by a newer one is no error
				if (onGetPlacesListener != null && !call.isCanceled()) onGetPlacesListener.onGetPlacesError(t);
			}
		});
	}

	public void getPlacesDetails(String placeId)
	{
		L.i("getPlacesDetails", placeId);
		// Like getPlaces, this drops an unfinished detail request so that only the latest placeId
		// can answer.
		stopGetPlaceDetails();

		getPlacesDetailsCall = getInstance().service.getPlaceDetails(
				"YOUR_GOOGLE_PLACES_API_KEY",
				placeId);

		getPlacesDetailsCall.enqueue(new Callback<PlaceDetailsAnswer>()
		{
			@Override
			public void onResponse(Call<PlaceDetailsAnswer> call, Response<PlaceDetailsAnswer> response)
			{
				L.i("getPlacesDetails - onResponse");
				if (response.body() != null)
				{
					L.i("getPlacesDetails - onResponse - body", response.body().status);
					if (onGetPlaceDetailsListener != null) onGetPlaceDetailsListener.onGetPlaceDetailsSuccess(response.body().result);
				}
				else
				{
					if (response.errorBody() != null)
					{
						try
						{
							String error = response.errorBody().string();
							L.i("getPlacesDetails - onResponse - errorBody", error);
						}
						catch (IOException e)
						{
							L.e("getPlacesDetails - onResponse - IOException - " + Log.getStackTraceString(e));
						}
					}
					// As with autocomplete, a null throwable marks an HTTP error answer rather
					// than a failed call.
					if (onGetPlaceDetailsListener != null) onGetPlaceDetailsListener.onGetPlaceDetailsError(null);
				}
			}

			@Override
			public void onFailure(Call<PlaceDetailsAnswer> call, Throwable t)
			{
				L.i("getPlacesDetails - onFailure");
				// Cancellation by stopGetPlaceDetails or by a newer request is skipped here too.
				if (onGetPlaceDetailsListener != null && !call.isCanceled()) onGetPlaceDetailsListener.onGetPlaceDetailsError(t);
			}
		});
	}


	private GooglePlacesWebApi()
	{
		L.i("GooglePlacesWebApi");
	}

	// Listeners
	public interface OnGetPlacesListener
	{
		void onGetPlacesSuccess(List<Place> places);

		void onGetPlacesError(Throwable t);
	}

	public interface OnGetPlaceDetailsListener
	{
		void onGetPlaceDetailsSuccess(PlaceDetailsResult place);

		void onGetPlaceDetailsError(Throwable t);
	}
}
