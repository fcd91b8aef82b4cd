package com.cymevan.cat_clock_friend_time_zone.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import butterknife.BindView;

import com.cymevan.cat_clock_friend_time_zone.App;
import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.adapter.FourCardsView;
import com.cymevan.cat_clock_friend_time_zone.database.DatabaseManager;
import com.cymevan.cat_clock_friend_time_zone.dialog.CustomDialog;
import com.cymevan.cat_clock_friend_time_zone.dialog.SelectTimeObjectDialog;
import com.cymevan.cat_clock_friend_time_zone.intent.Extra;
import com.cymevan.cat_clock_friend_time_zone.manager.TrackerManager;
import com.cymevan.cat_clock_friend_time_zone.model.TimeObject;
import com.cymevan.cat_clock_friend_time_zone.util.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Compares up to four users (TimeObject.Type.USER) or cities (CITY) side by side, each card with a
 * half-hour time spinner aligned to the first one; a drag on the cards scrolls every spinner
 * together.
 */
public class CompareActivity extends BaseActivity implements SelectTimeObjectDialog.OnTimeObjectSelectedListener {
    public static final int MAX_OBJECTS = 4;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.four_cards)
    FourCardsView fourCardsView;

    private int objectsType;
    private List<TimeObject> timeObjects = new ArrayList<>();
    /**
     * True while a gesture that started on the cards is forwarded to their spinners.
     */
    private boolean draggingSpinners;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_compare;
    }

    @Override
    protected int getScreenType() {
        return getIntent().getIntExtra(Extra.COMPARE_OBJECTS_TYPE, TimeObject.Type.USER) == TimeObject.Type.CITY
                ? TrackerManager.ScreenType.COMPARE_CITIES : TrackerManager.ScreenType.COMPARE_USERS;
    }

    @Override
    protected void init() {
        super.init();
        setSupportActionBar(toolbar);

        objectsType = getIntent().getIntExtra(Extra.COMPARE_OBJECTS_TYPE, TimeObject.Type.USER);
        int[] ids = getIntent().getIntArrayExtra(Extra.TIME_OBJECT_IDS);
        List<TimeObject> stored = objectsType == TimeObject.Type.CITY
                ? (List<TimeObject>) (List) DatabaseManager.getCities()
                : (List<TimeObject>) (List) DatabaseManager.getUsers();
        // Cards follow the order of the ids, the first one being the reference
        for (int id : ids) {
            for (TimeObject timeObject : stored) {
                if (timeObject.id == id) {
                    timeObjects.add(timeObject);
                }
            }
        }
        L.i("init", objectsType, timeObjects.size());
        fourCardsView.setTimeObjects(objectsType, timeObjects);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        L.i("onCreateOptionsMenu");
        getMenuInflater().inflate(R.menu.menu_compare, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        L.i("onOptionsItemSelected");
        switch (item.getItemId()) {
            case R.id.action_add:
                if (timeObjects.size() >= MAX_OBJECTS) {
                    App.show(objectsType == TimeObject.Type.CITY ? R.string.add_screen_error_maximum_cities : R.string.add_screen_error_maximum_users);
                } else {
                    new SelectTimeObjectDialog(this, objectsType, timeObjects, this).show();
                }
                return true;
            case R.id.action_share:
                share();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTimeObjectSelected(CustomDialog dialog, TimeObject timeObject) {
        L.i("onTimeObjectSelected", timeObject);
        timeObjects.add(timeObject);
        fourCardsView.setTimeObjects(objectsType, timeObjects);
        ((SelectTimeObjectDialog) dialog).release();
        dialog.dismiss();
    }

    /**
     * The cards' spinners are covered, so a drag that starts on the cards reaches every spinner
     * through FourCardsView, and they all scroll by the same amount.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        L.i("dispatchTouchEvent", event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Rect cardsRect = new Rect();
            draggingSpinners = fourCardsView.getGlobalVisibleRect(cardsRect)
                    && cardsRect.contains((int) event.getRawX(), (int) event.getRawY());
        }
        if (draggingSpinners) {
            fourCardsView.sendTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    private void share() {
        L.i("share");
        Intent sendIntent = new Intent();
        sendIntent.setType("text/plain");
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.main_screen_share_subject));
        sendIntent.putExtra(Intent.EXTRA_TEXT, fourCardsView.getTimesForShare());
        startActivity(Intent.createChooser(sendIntent, getString(R.string.main_screen_share_window_title)));
    }
}
