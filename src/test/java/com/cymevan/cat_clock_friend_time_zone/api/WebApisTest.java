/*
 * Points GoogleApi's base URL at a stopped server and re-initialises the API. It then asks for a
 * city picture and waits for one of the two callbacks. The expected answer is the failure callback
 * with the city name and the app's own error string. The finally block puts the base URL back to
 * the test server.
 */
package com.cymevan.cat_clock_friend_time_zone.api;

import static org.junit.Assert.assertEquals;

import com.cymevan.cat_clock_friend_time_zone.App;
import com.cymevan.cat_clock_friend_time_zone.AppTest;
import com.cymevan.cat_clock_friend_time_zone.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.ReplacementServer;

/**
 * GoogleApi's picture lookup when its server cannot be reached: the screens show no such failure.
 */
public class WebApisTest extends AppTest {
    /**
     * Holds the arguments of whichever callback ran. JUnit makes a new instance for each test, so
     * the list starts empty.
     */
    private final List<Object> answer = new ArrayList<>();

    @Test
    public void reportsAFailedPictureLookupWithItsMessage() throws Exception {
        ReplacementServer closed = ReplacementServer.start(0);
        closed.stop();
        try {
            System.setProperty("cat_clock.google_base_url", closed.getBaseUrl());
            GoogleApi.getInstance().init();

            GoogleApi.getInstance().getCityImage("Tokyo, Japan", new GoogleApi.OnGetCityImageListener() {
                @Override
                public void onGetCityImageSuccess(String cityName, String cityImageUrl) {
                    answer.addAll(Arrays.asList("success", cityName, cityImageUrl));
                }

                @Override
                public void onGetCityImageFail(String cityName, String errorMessage) {
                    answer.addAll(Arrays.asList("fail", cityName, errorMessage));
                }
            });
            // The callback arrives later than the call, so the test waits for it.
            waitFor(() -> !answer.isEmpty());

            // The message is the app's error string, not the text of the connection error.
            assertEquals(Arrays.asList("fail", "Tokyo, Japan", App.string(R.string.add_screen_error_get_city_image_fails)), answer);
        } finally {
            System.setProperty("cat_clock.google_base_url", server().getBaseUrl());
        }
    }
}
