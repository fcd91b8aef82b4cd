package com.cymevan.cat_clock_friend_time_zone.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.cymevan.cat_clock_friend_time_zone.AppTest;
import com.cymevan.cat_clock_friend_time_zone.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class SelectContactActivityTest extends AppTest {

    @Test
    public void withoutAccessToContactsItAsksForIt() {
        SelectContactActivity activity = Robolectric.setupActivity(SelectContactActivity.class);
        assertEquals(activity.getString(R.string.add_screen_we_need_access_to_contacts), dialogMessage());

        click(ShadowDialog.getLatestDialog().findViewById(R.id.button));

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(10005, request.requestCode);
        assertArrayEquals(new String[]{"android.permission.READ_CONTACTS"}, request.requestedPermissions);
    }
}
