package com.cymevan.cat_clock_friend_time_zone.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.dialog.CustomDialog;
import com.cymevan.cat_clock_friend_time_zone.manager.TrackerManager;
import com.cymevan.cat_clock_friend_time_zone.util.L;

/**
 * Base of the app's screens: sets the layout, binds its views, then runs init, whose base part
 * reports the screen to the tracker.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;

    protected abstract int getLayoutResId();

    protected int getScreenType() {
        return TrackerManager.ScreenType.UNKNOWN;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        unbinder = ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Views are bound before this runs; subclasses override it and call it.
     */
    protected void init() {
        L.i("init");
        TrackerManager.getInstance().screen(getScreenType());
    }

    public boolean allPermissionsProvided(String... permissions) {
        L.i("allPermissionsProvided");
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * For onRequestPermissionsResult: false when the request was cancelled (empty results).
     */
    public boolean allPermissionsProvided(String[] permissions, int[] grantResults) {
        L.i("allPermissionsProvided");
        if (grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(int requestCode, String... permissions) {
        L.i("requestPermissions", requestCode);
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    protected void showWarningDialog(int messageResId) {
        L.i("showWarningDialog");
        new CustomDialog.Builder(this)
                .setMessage(messageResId)
                .setButton(R.string.string_ok)
                .show();
    }
}
