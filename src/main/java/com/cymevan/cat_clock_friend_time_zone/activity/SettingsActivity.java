/*
 * Settings screen. onCreate binds the views, sets up the toolbar with Up navigation, loads stored
 * preferences into three toggle rows and reports the screen to TrackerManager. onToggle picks the
 * preference to write by the toggled view's id and saves the new state straight to Settings. The
 * other rows open dialogs: an about text, a placeholder for premium, and a feedback form that
 * sends the text through TrackerManager and then runs a timed thanks-and-close sequence. The
 * rating row opens the Play Store, with a web fallback.
 */
package com.cymevan.cat_clock_friend_time_zone.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymevan.cat_clock_friend_time_zone.App;
import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.dialog.CustomDialog;
import com.cymevan.cat_clock_friend_time_zone.manager.TrackerManager;
import com.cymevan.cat_clock_friend_time_zone.settings.Preferences;
import com.cymevan.cat_clock_friend_time_zone.settings.Settings;
import com.cymevan.cat_clock_friend_time_zone.util.L;
import com.cymevan.cat_clock_friend_time_zone.view.SettingsItemView;

public class SettingsActivity extends AppCompatActivity implements SettingsItemView.OnToggleListener {

    /**
     * These fields are assigned by SettingsActivity_ViewBinding during ButterKnife.bind in
     * onCreate.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.hours_format)
    SettingsItemView hoursFormat;

    @BindView(R.id.clock_style)
    SettingsItemView clockStyles;

    @BindView(R.id.show_icons)
    SettingsItemView showIcons;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        L.i("onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding must come before the toolbar setup and initItems, which read these fields.
        ButterKnife.bind(this);

        //setup toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Taps on this back arrow reach onOptionsItemSelected as android.R.id.home.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // initItems sets each toggle's initial state before attaching listeners, so restoring
        // saved values never reaches onToggle.
        initItems();

        TrackerManager.getInstance().screen(TrackerManager.ScreenType.SETTINGS);
    }

    @Override
    public void onToggle(SettingsItemView itemView, boolean toggleResult) {
        L.i("onToggle", toggleResult);
        switch (itemView.getId()) {
            case R.id.hours_format: {
                // Checked saves TWENTY_FOUR and unchecked TWELVE, matching initItems, which shows
                // TWENTY_FOUR as checked. Changing one side means changing both.
                Settings.putInt(Preferences.HOURS_FORMAT, toggleResult ? Preferences.HoursFormat.TWENTY_FOUR : Preferences.HoursFormat.TWELVE);
                break;
            }
            case R.id.clock_style: {
                // Checked saves DIGITAL and unchecked ANALOG, which pairs with initItems treating
                // DIGITAL as checked.
                Settings.putInt(Preferences.CLOCK_STYLE, toggleResult ? Preferences.ClockStyle.DIGITAL : Preferences.ClockStyle.ANALOG);
                break;
            }
            case R.id.show_icons: {
                // The checked state is stored directly as the boolean.
                Settings.putBoolean(Preferences.SHOW_ICONS, toggleResult);
                break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up acts like the back button and returns to the previous screen.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.about_app)
    public void onAboutAppClick() {
        L.i("onAboutAppClick");
        new CustomDialog.Builder(this)
            .setTitle(R.string.settings_about_app_dialog_title)
            .setMessage(App.format(R.string.settings_about_app_dialog_message, "1.26"))
            .setButton(R.string.string_ok)
            .show();
    }

    @OnClick(R.id.get_premium)
    public void onGetPremiumClick() {
        L.i("onGetPremiumClick");
        // Premium only opens the placeholder dialog, titled with this row's text.
        showDialogWillBeImplemented(R.string.setting_get_premium);
    }

    @OnClick(R.id.report_bug)
    public void onReportBugClick() {
        L.i("onReportBugClick");
        // The layout is inflated without a parent because the dialog takes it through
        // addCustomView.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_input, null);
        final EditText input = contentView.findViewById(R.id.input);
        final ProgressBar progressBar = contentView.findViewById(R.id.progress_bar);
        final TextView message = contentView.findViewById(R.id.thanks_message);
        new CustomDialog.Builder(this)
            .setTitle(R.string.setting_report_bug)
            .addCustomView(contentView)
            .setButton(R.string.string_send , new CustomDialog.OnDialogButtonClickListener() {
                @Override
                public void onClick(final CustomDialog dialog) {
                    L.i("onClick");
                    // With empty text this listener does nothing.
                    if (!TextUtils.isEmpty(input.getText())) {

                        TrackerManager.getInstance().feedback(input.getText().toString());
                        // Disabling the button stops the same report from being sent twice.
                        dialog.setButtonEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);
                        input.setVisibility(View.INVISIBLE);
                        message.setVisibility(View.INVISIBLE);

                        // This is the first of two timed steps. At 1000 ms the spinner hides and
                        // the thanks text shows, while the input stays hidden. These Handlers post
                        // to the thread that handles the click, here the UI thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                input.setVisibility(View.INVISIBLE);
                                message.setVisibility(View.VISIBLE);
                            }
                        }, 1000);

                        // At 3000 ms the dialog closes, so the thanks text is visible for about
                        // two seconds.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 3000);

                    }
                }
            }).show();
    }

    @OnClick(R.id.rate_app)
    public void onRateAppClick() {
        L.i("onRateAppClick");
        try {
            // The market scheme opens the store app's page for this package.
            String url = "market://details?id=" + getPackageName();
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store page off the back stack. NEW_DOCUMENT with MULTIPLE_TASK
            // opens it in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            startActivity(intent);
        }
        catch (ActivityNotFoundException ex) {
            // When no store app handles the market link, the same page opens over the web.
            startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    private void initItems() {
        L.i("initItems");
        // The defaults, TWENTY_FOUR and DIGITAL, mean the hours and clock style toggles start out
        // checked.
        hoursFormat.setChecked(Settings.getInt(Preferences.HOURS_FORMAT, Preferences.HoursFormat.TWENTY_FOUR) == Preferences.HoursFormat.TWENTY_FOUR);
        // A missing value counts as DIGITAL, so the clock style toggle starts checked on first
        // run.
        clockStyles.setChecked(Settings.getInt(Preferences.CLOCK_STYLE, Preferences.ClockStyle.DIGITAL) == Preferences.ClockStyle.DIGITAL);
        showIcons.setChecked(Settings.getBoolean(Preferences.SHOW_ICONS));

        hoursFormat.setOnToggleListener(this);
        clockStyles.setOnToggleListener(this);
        showIcons.setOnToggleListener(this);
    }

    /**
     * Shared placeholder dialog; in this class only the premium row uses it.
     */
    private void showDialogWillBeImplemented(int titleResId) {
        L.i("showDialogWillBeImplemented");
        new CustomDialog.Builder(this)
            .setTitle(titleResId)
            .setMessage(R.string.settings_will_be_implemented_dialog_message)
            .setButton(R.string.string_ok)
            .show();
    }

}
