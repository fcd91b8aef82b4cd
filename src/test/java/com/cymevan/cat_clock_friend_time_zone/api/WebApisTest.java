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
 * GoogleApi and GeoNamesApi against the replacement server.
 */
public class WebApisTest extends AppTest {
    private final List<Object> answer = new ArrayList<>();

    @Test
    public void findsACityPictureBySearchingTheNameBeforeTheComma() throws Exception {
        GoogleApi.getInstance().getCityImage("Kolkata, West Bengal, India", cityImageListener());
        waitFor(() -> !answer.isEmpty());

        assertEquals(Arrays.asList("success", "Kolkata, West Bengal, India", server().getBaseUrl() + "images/Kolkata.png"), answer);
    }

    @Test
    public void findsTheTimeZoneAtAPointKeepingAHalfHourOffset() {
        GeoNamesApi.getInstance().getTimezone(22.5726f, 88.3639f, timezoneListener());
        waitFor(() -> !answer.isEmpty());

        assertEquals(Arrays.asList("success", "Asia/Kolkata", 5.5f), answer);
    }

    @Test
    public void reportsFailuresWithTheirMessagesWhenTheServerCannotBeReached() throws Exception {
        ReplacementServer closed = ReplacementServer.start(0);
        closed.stop();
        try {
            System.setProperty("cat_clock.google_base_url", closed.getBaseUrl());
            System.setProperty("cat_clock.geonames_base_url", closed.getBaseUrl());
            GoogleApi.getInstance().init();
            GeoNamesApi.getInstance().init();

            GoogleApi.getInstance().getCityImage("Tokyo", cityImageListener());
            GeoNamesApi.getInstance().getTimezone(35.6762f, 139.6503f, timezoneListener());
            waitFor(() -> answer.size() == 5);

            assertEquals(Arrays.asList("fail", "Tokyo", App.string(R.string.add_screen_error_get_city_image_fails)),
                    answer.subList(answer.indexOf("Tokyo") - 1, answer.indexOf("Tokyo") + 2));
            assertEquals(App.string(R.string.add_screen_error_get_city_timezone_fails),
                    answer.get(answer.indexOf("fail timezone") + 1));
        } finally {
            System.setProperty("cat_clock.google_base_url", server().getBaseUrl());
            System.setProperty("cat_clock.geonames_base_url", server().getBaseUrl());
        }
    }

    private GoogleApi.OnGetCityImageListener cityImageListener() {
        return new GoogleApi.OnGetCityImageListener() {
            @Override
            public void onGetCityImageSuccess(String cityName, String cityImageUrl) {
                answer.addAll(Arrays.asList("success", cityName, cityImageUrl));
            }

            @Override
            public void onGetCityImageFail(String cityName, String errorMessage) {
                answer.addAll(Arrays.asList("fail", cityName, errorMessage));
            }
        };
    }

    private GeoNamesApi.OnGetTimezoneListener timezoneListener() {
        return new GeoNamesApi.OnGetTimezoneListener() {
            @Override
            public void onGetTimezoneSuccess(String timezoneId, float rawOffset) {
                answer.addAll(Arrays.asList("success", timezoneId, rawOffset));
            }

            @Override
            public void onGetTimezoneFail(String errorMessage) {
                answer.addAll(Arrays.asList("fail timezone", errorMessage));
            }
        };
    }
}
