package com.cymevan.cat_clock_friend_time_zone.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.cymevan.cat_clock_friend_time_zone.App;
import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.api.GeoNamesApi;
import com.cymevan.cat_clock_friend_time_zone.database.DatabaseManager;
import com.cymevan.cat_clock_friend_time_zone.dialog.CustomDialog;
import com.cymevan.cat_clock_friend_time_zone.intent.Extra;
import com.cymevan.cat_clock_friend_time_zone.intent.RequestCode;
import com.cymevan.cat_clock_friend_time_zone.manager.TrackerManager;
import com.cymevan.cat_clock_friend_time_zone.model.City;
import com.cymevan.cat_clock_friend_time_zone.model.User;
import com.cymevan.cat_clock_friend_time_zone.model.selectfragment.SelectObject;
import com.cymevan.cat_clock_friend_time_zone.util.CatObjectUtil;
import com.cymevan.cat_clock_friend_time_zone.util.L;
import com.cymevan.cat_clock_friend_time_zone.util.TimeObjectUtil;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collections;

/**
 * Adds a friend (mode 0) or edits one (mode 1): its name from the select user screen, its city
 * from the select city screen, and the city's time zone from the city's coordinates.
 */
public class UsersDetailsActivity extends BaseActivity implements GeoNamesApi.OnGetTimezoneListener {
    public static final int MODE_ADD = 0;
    public static final int MODE_EDIT = 1;

    @BindView(R.id.user_icon)
    CircleImageView userIcon;
    @BindView(R.id.city_icon)
    CircleImageView cityIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.city_name)
    TextView cityName;
    @BindView(R.id.user_icon_placeholder)
    TextView userIconPlaceholder;
    @BindView(R.id.city_icon_placeholder)
    TextView cityIconPlaceholder;
    @BindView(R.id.gmt_shift)
    TextView gmtOffset;
    @BindView(R.id.action_button)
    Button actionButton;

    private User user = new User();
    /**
     * Null until a city is picked; its timezone id stays null until the lookup succeeds.
     */
    private City city;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_users_details;
    }

    @Override
    protected int getScreenType() {
        return getMode() == MODE_EDIT ? TrackerManager.ScreenType.EDIT_USER : TrackerManager.ScreenType.ADD_USER;
    }

    @Override
    protected void init() {
        super.init();
        L.i("init", getMode());

        if (getMode() == MODE_EDIT) {
            int userId = getIntent().getIntExtra(Extra.USER_ID, -1);
            for (User stored : DatabaseManager.getUsers()) {
                if (stored.id == userId) {
                    user = stored;
                }
            }
            city = DatabaseManager.getCityForUser(userId);
            showUser();
            if (city != null) {
                showCity();
                showGmtOffset();
            }
        }
    }

    @OnClick(R.id.user_name)
    public void onUserNameClick() {
        L.i("onUserNameClick");
        Intent intent = new Intent(this, SelectUserActivity.class);
        if (!TextUtils.isEmpty(user.name)) {
            intent.putExtra(Extra.USER_NAME, user.name);
        }
        startActivityForResult(intent, RequestCode.SELECT_USER);
    }

    @OnClick(R.id.city_name)
    public void onCityNameClick() {
        L.i("onCityNameClick");
        startActivityForResult(new Intent(this, SelectCityActivity.class), RequestCode.SELECT_CITY);
    }

    @OnFocusChange(R.id.city_name)
    public void onCityNameFocusChanged(boolean hasFocus) {
        L.i("onCityNameFocusChanged", hasFocus);
        if (hasFocus) {
            onCityNameClick();
        }
    }

    @OnClick(R.id.action_button)
    public void onActionButtonClick() {
        L.i("onActionButtonClick");
        if (TextUtils.isEmpty(user.name)) {
            showWarningDialog(R.string.add_screen_hint_enter_user_name);
        } else if (city == null) {
            showWarningDialog(R.string.add_screen_error_select_city);
        } else if (city.getTimezoneId() == null) {
            showWarningDialog(R.string.add_screen_error_get_city_timezone_fails);
        } else {
            // A city already stored for the place is kept; only a new one is stored
            if (city.id == 0) {
                DatabaseManager.putCity(city);
            }
            user.cityGooglePlaceId = city.googlePlaceId;
            user.setTimezoneId(city.getTimezoneId());
            user.gmtOffset = city.gmtOffset;
            DatabaseManager.putUser(user);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            L.i("onActivityResult", "no result", requestCode);
            return;
        }
        SelectObject selectObject = (SelectObject) data.getSerializableExtra(Extra.SELECT_OBJECT);
        L.i("onActivityResult", requestCode, selectObject);
        switch (requestCode) {
            case RequestCode.SELECT_USER:
                user.name = selectObject.name;
                user.iconUrl = selectObject.iconUrl;
                showUser();
                break;
            case RequestCode.SELECT_CITY:
                onCitySelected(selectObject);
                break;
        }
    }

    @Override
    public void onGetTimezoneSuccess(String timezoneId, float rawOffset) {
        L.i("onGetTimezoneSuccess", timezoneId, rawOffset);
        city.gmtOffset = rawOffset;
        city.setTimezoneId(timezoneId);
        showGmtOffset();
    }

    @Override
    public void onGetTimezoneFail(String errorMessage) {
        L.i("onGetTimezoneFail", errorMessage);
        new CustomDialog.Builder(this)
                .setMessage(errorMessage)
                .setButton(R.string.string_ok)
                .show();
    }

    private int getMode() {
        L.i("getMode");
        return getIntent().getIntExtra(Extra.USER_DETAILS_MODE, MODE_ADD);
    }

    /**
     * SelectCityActivity keeps the place id in description.
     */
    private void onCitySelected(SelectObject selectObject) {
        L.i("onCitySelected", selectObject);
        String placeId = selectObject.description;
        City stored = DatabaseManager.getCities(Collections.singletonList(placeId)).get(0);
        if (stored != null) {
            city = stored;
            showCity();
            showGmtOffset();
            return;
        }
        city = new City();
        city.name = selectObject.name;
        city.iconUrl = selectObject.iconUrl;
        city.googlePlaceId = placeId;
        showCity();
        gmtOffset.setText("");

        final City pickedCity = city;
        Places.GeoDataApi.getPlaceById(App.getInstance().getGoogleApiClient(), placeId)
                .setResultCallback(new ResultCallback<PlaceBuffer>() {
                    @Override
                    public void onResult(@NonNull PlaceBuffer places) {
                        L.i("onResult");
                        // A city picked again meanwhile makes this answer stale
                        if (pickedCity != city) {
                            places.release();
                            return;
                        }
                        if (places.getCount() == 0) {
                            onGetTimezoneFail(App.string(R.string.add_screen_error_get_city_timezone_fails));
                        } else {
                            city.latitude = (float) places.get(0).getLatLng().latitude;
                            city.longitude = (float) places.get(0).getLatLng().longitude;
                            GeoNamesApi.getInstance().getTimezone(city.latitude, city.longitude, UsersDetailsActivity.this);
                        }
                        places.release();
                    }
                });
    }

    private void showUser() {
        L.i("showUser");
        userName.setText(user.name);
        CatObjectUtil.loadIcon(user, userIcon, userIconPlaceholder);
    }

    private void showCity() {
        L.i("showCity");
        cityName.setText(city.name);
        CatObjectUtil.loadIcon(city, cityIcon, cityIconPlaceholder);
    }

    private void showGmtOffset() {
        L.i("showGmtOffset");
        gmtOffset.setText("GMT" + TimeObjectUtil.getGmtOffsetAsString(city.gmtOffset));
    }
}
