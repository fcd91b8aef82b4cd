/*
 * Drives the settings screen through Robolectric. It is opened from the main screen's home button.
 * Its three toggles are flipped, then read back from Settings storage and from a fresh screen. The
 * about and premium dialogs are shown. The bug report sends its text with the stored email. The
 * rate button opens the store, or the store's web page when the store intent cannot be resolved.
 * Analytics are checked as log lines under the "Answers" tag, filtered by event prefix in
 * answers(). Dialog text is read from ShadowDialog's latest dialog.
 */
package com.cymevan.cat_clock_friend_time_zone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cymevan.cat_clock_friend_time_zone.AppTest;
import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.dialog.CustomDialog;
import com.cymevan.cat_clock_friend_time_zone.settings.Settings;
import com.cymevan.cat_clock_friend_time_zone.view.SettingsItemView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SettingsActivityTest extends AppTest {

    @Test
    public void homeOpensSettingsAndEachScreenReportsItself() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clickMenuItem(android.R.id.home);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        // The settings screen is built from the captured intent, so its own content-view event is
        // logged after the main screen's event.
        Robolectric.buildActivity(SettingsActivity.class, intent).setup();

        assertEquals(Arrays.asList("ContentViewEvent{contentName=main_screen}", "ContentViewEvent{contentName=settings_screen}"),
                answers("ContentViewEvent"));
    }

    @Test
    public void togglesKeepTheirStateInSettings() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // Reading order is hours format, clock style, show icons, the same order as the ids in
        // toggles().
        assertEquals(Arrays.asList(true, true, false), toggles(settings));

        for (int id : new int[]{R.id.hours_format, R.id.clock_style, R.id.show_icons}) {
            settings.findViewById(id).performClick();
        }

        // After one click each, the two int preferences hold 1 and the icon flag is true. The
        // fresh screen below shows false, false, true. So the first two toggles are checked while
        // their value is 0 or unset, and the third mirrors its boolean.
        assertEquals(Arrays.asList(1, 1, true), Arrays.asList(Settings.getInt("preference_hours_format", 0),
                Settings.getInt("preference_clock_style", 0), Settings.getBoolean("preference_show_icons")));
        // A newly created screen can only get these states from storage, so this proves the clicks
        // were saved and not just drawn.
        assertEquals(Arrays.asList(false, false, true), toggles(Robolectric.setupActivity(SettingsActivity.class)));
    }

    @Test
    public void aboutAndPremiumShowTheirDialogs() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);

        settings.findViewById(R.id.about_app).performClick();
        assertEquals(Arrays.asList("About", "Cat Clock version 1.26"), texts(ShadowDialog.getLatestDialog()));

        idle(); // ButterKnife takes no second click before the main looper runs
        settings.findViewById(R.id.get_premium).performClick();
        assertEquals(Arrays.asList("Get premium", "Coming soon"), texts(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void reportBugSendsTheTypedTextWithTheEmailThenThanksAndCloses() {
        // Stored before the screen starts, so the report dialog can attach it to the event.
        Settings.putString("preference_user_email", "anna@example.com");
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.report_bug).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog);

        // With the input still empty, sending logs no event and leaves the dialog open.
        dialog.findViewById(R.id.button).performClick();
        assertEquals(Collections.emptyList(), answers("CustomEvent"));
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.input)).setText("The clock is late");
        dialog.findViewById(R.id.button).performClick();
        assertEquals(Collections.singletonList("CustomEvent{name=event_feedback, attributes={event_feedback_email=anna@example.com,"
                + " event_feedback_text=The clock is late}}"), answers("CustomEvent"));

        // The main looper's clock is advanced by 1 s and then by 2 s more. The thanks message is
        // visible at 1 s, and the dialog is closed by 3 s, so it closes between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.thanks_message).getVisibility());
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateOpensTheStorePageOrItsWebAddressWithoutAStore() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        String id = settings.getPackageName();

        settings.findViewById(R.id.rate_app).performClick();
        // Checking of activities is still off here, so the store intent is recorded even though
        // nothing could handle it.
        assertEquals("market://details?id=" + id, shadowOf(settings).getNextStartedActivity().getDataString());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + id));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        // Once activities are checked, the store intent has no handler but the web intent resolves
        // to the browser added above, so the screen falls back to the web address. The started
        // intent is then read from the application's shadow.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Same reason as the idle before the premium click: the second click on this button is
        // only taken after the looper runs.
        idle();

        settings.findViewById(R.id.rate_app).performClick();
        assertEquals(web.getDataString(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /**
     * What was sent to Answers, of the given event class.
     */
    private static List<String> answers(String event) {
        // Keeps the logged order. The prefix "CustomEvent" matches "CustomEvent{name=...}" but not
        // "ContentViewEvent{...}".
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Answers")) {
            if (item.msg.startsWith(event)) {
                sent.add(item.msg);
            }
        }
        return sent;
    }

    /**
     * Returns the checked state of hours format, clock style and show icons, in that order; the
     * cast assumes each id is a SettingsItemView.
     */
    private static List<Boolean> toggles(SettingsActivity settings) {
        List<Boolean> checked = new ArrayList<>();
        for (int id : new int[]{R.id.hours_format, R.id.clock_style, R.id.show_icons}) {
            checked.add(((SettingsItemView) settings.findViewById(id)).isChecked());
        }
        return checked;
    }

    /**
     * A dialog's title and message.
     */
    private static List<String> texts(Dialog dialog) {
        return Arrays.asList(((TextView) dialog.findViewById(R.id.title)).getText().toString(), dialogMessage());
    }
}
