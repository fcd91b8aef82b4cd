/*
 * Finds a picture for a city by fetching a search page as raw text and pulling an image URL out of
 * its markup. getCityImage trims the name and enqueues the request. On an answer it hands the body
 * to a ParseImagesDomTask, which parses the HTML on a background thread and reports back on the
 * main thread. Calls and tasks are kept in two lists so cancelGetCityImage can stop them all, and
 * init must run before getCityImage.
 */
package com.cymevan.cat_clock_friend_time_zone.api;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cymevan.cat_clock_friend_time_zone.App;
import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.util.L;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GoogleApi
{
	public static final String BASE_URL = "https://www.google.ru";
	/**
	 * Delivers Retrofit's callbacks on the main thread, as they touch views; Retrofit does that
	 * by itself only on Dalvik.
	 */
	static final Executor MAIN_THREAD = new Executor()
	{
		@Override
		public void execute(Runnable command)
		{
			// Each command gets a new Handler bound to the main looper, so it runs later on the UI
			// thread whichever thread called execute.
			new Handler(Looper.getMainLooper()).post(command);
		}
	};
	private static volatile GoogleApi instance = null;
	private Gson              gson;
	private List<Call<ResponseBody>>  getCityImagesCalls  = new ArrayList<>();
	private List<ParseImagesDomTask>  parseImagesDomTasks = new ArrayList<>();
	public GoogleApiInterface service;

	private GoogleApi()
	{
		L.i("GoogleApi");
	}

	public static GoogleApi getInstance()
	{
		if (instance == null)
		{
			synchronized (GoogleApi.class)
			{
				if (instance == null) instance = new GoogleApi();
			}
		}
		return instance;
	}

	public void init()
	{
		L.i("init");
		gson = new GsonBuilder().create();
		service = new Retrofit.Builder()
				.baseUrl(System.getProperty("cat_clock.google_base_url", BASE_URL))
				.callbackExecutor(MAIN_THREAD)
				.addConverterFactory(GsonConverterFactory.create(gson))
				.build()
				.create(GoogleApiInterface.class);
	}

	public void getCityImage(String cityName, final OnGetCityImageListener listener)
	{
		L.i("getCityImage");
		String cityNameSearchString;
		// Only the text before the first comma is searched, then " photo" is appended: "Paris,
		// France" becomes "Paris photo". A name with no comma is used whole.
		if (cityName.contains(","))
		{
			cityNameSearchString = cityName.substring(0, cityName.indexOf(","));
		}
		else
		{
			cityNameSearchString = cityName;
		}
		final Call<ResponseBody> call = service.getImages(cityNameSearchString + " photo");
		L.i("getCityImage", cityName + " photo");
		call.enqueue(new Callback<ResponseBody>()
		{
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
			{
				L.i("onResponse", parseImagesDomTasks.size());
				// A null body means a non-2xx status or no content, reported as a failure without
				// parsing.
				if (response.body() == null)
				{
					sendCallbackGetCityImageFails(cityName, listener);
					return;
				}
				ParseImagesDomTask parseImagesDomTask = new ParseImagesDomTask(cityName, listener);
				parseImagesDomTasks.add(parseImagesDomTask);
				try
				{
					// string() reads the whole body into memory here, while the HTML parse itself
					// runs off the main thread in the task.
					parseImagesDomTask.execute(response.body().string());
				}
				catch (IOException e)
				{
					L.e("onResponse - IOException - " + Log.getStackTraceString(e));
					sendCallbackGetCityImageFails(cityName, listener);
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t)
			{
				L.i("onFailure", t.getMessage());
				sendCallbackGetCityImageFails(cityName, listener);
			}
		});
		getCityImagesCalls.add(call);
	}

	public void cancelGetCityImage()
	{
		L.i("cancelGetCityImage");
		for (Call<ResponseBody> call : getCityImagesCalls)
		{
			call.cancel();
		}
		// A cancelled call still ends in onFailure, which reports a failure to its listener.
		getCityImagesCalls.clear();
		for (ParseImagesDomTask task : parseImagesDomTasks)
		{
			// cancel(true) may interrupt doInBackground, and a cancelled AsyncTask runs
			// onCancelled instead of onPostExecute, so it sends no callback.
			task.cancel(true);
		}
		parseImagesDomTasks.clear();
	}

	private void sendCallbackGetCityImageFails(String cityName, OnGetCityImageListener listener)
	{
		L.i("sendCallbackGetCityImageFails");
		if (listener != null) listener.onGetCityImageFail(cityName, App.string(R.string.add_screen_error_get_city_image_fails));
	}

	public interface OnGetCityImageListener
	{
		void onGetCityImageSuccess(String cityName, String cityImageUrl);

		void onGetCityImageFail(String cityName, String errorMessage);
	}

	public class ParseImagesDomTask extends AsyncTask<String, String, Boolean>
	{
		private OnGetCityImageListener listener;
		private String                      cityName;
		private String                      cityImageUrl;

		public ParseImagesDomTask(String cityName, OnGetCityImageListener listener)
		{
			this.listener = listener;
			this.cityName = cityName;
		}

		@Override
		protected Boolean doInBackground(String... params)
		{
			// With no listener there is nobody to tell, so parsing is skipped and false is
			// returned.
			if (listener == null || isCancelled()) return false;
			String dom = params[0];
			Document doc = Jsoup.parse(dom);
			Elements elements = doc.getAllElements();
			for (Element e : elements)
			{
				if (isCancelled()) break;
				// className() returns the whole class attribute, so only an element whose class is
				// exactly rg_meta matches.
				if (e.className().equals("rg_meta"))
				{
					L.i("doInBackground", e);
					// The element's first text node is taken to hold a JSON object, and its "tu"
					// string is used as the image URL.
					TextNode node = e.textNodes().get(0);
					String jsonString = node.text();
					try
					{
						JSONObject jsonObject = new JSONObject(jsonString);
						String cityImageUrl = jsonObject.getString("tu");
						L.i("doInBackground", cityImageUrl);
						this.cityImageUrl = cityImageUrl;
						return true;
					}
					catch (JSONException e1)
					{
						L.e("doInBackground - JSONException - " + Log.getStackTraceString(e1));
					}
					// Only the first matching element is tried: on bad JSON the loop stops and the
					// method returns false.
					break;
				}
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			// The URL stored by doInBackground is read here on the main thread after the task
			// ends.
			if (listener != null) if (result)
			{
				listener.onGetCityImageSuccess(cityName, cityImageUrl);
			}
			else
			{
				sendCallbackGetCityImageFails(cityName, listener);
			}
		}
	}
}
