/*
 * Shows a time object as a card with its name, optional icon, description and shifted time, next
 * to a vertical list of 48 half-hour labels that snaps to the top. setTimeObject needs two
 * non-null objects before the other calls work. It stores the object and a compared object,
 * computes the half-hour slot offset between them, builds the list, scrolls it, and refreshes the
 * icon and time text. setTimeShift then re-renders the time from the stored object, and
 * getChosenTime reads the label in the first visible row. Clicks and long clicks on the inner card
 * go to the optional listeners, and the checked state shows or hides a cover image.
 */
package com.cymevan.cat_clock_friend_time_zone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.CustomRecyclerView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.adapter.TimeRecyclerAdapter;
import com.cymevan.cat_clock_friend_time_zone.model.TimeObject;
import com.cymevan.cat_clock_friend_time_zone.settings.Preferences;
import com.cymevan.cat_clock_friend_time_zone.settings.Settings;
import com.cymevan.cat_clock_friend_time_zone.util.CatObjectUtil;
import com.cymevan.cat_clock_friend_time_zone.util.L;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import java.util.ArrayList;
import java.util.List;

public class TimeObjectCardView extends CheckableRelativeLayout implements View.OnClickListener, View.OnLongClickListener {

    public static final int HALF_AN_HOUR_IN_MINUTES = 30;
    /**
     * Number of half-hour slots in 24 hours; it is both the list length and the wrap modulus for
     * slot indices.
     */
    public static final int HALF_AN_HOURS_IN_DAY = 48;

    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.icon_placeholder)
    TextView iconPlaceholder;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.card_view)
    public CardView cardView;
    @BindView(R.id.cover_view)
    ImageView coverView;
    @BindView(R.id.time_spinner)
    CustomRecyclerView timeRecyclerView;

    /**
     * Replaced on each setTimeObject call with two non-null objects and null before that, so
     * getChosenTime depends on that call.
     */
    private TimeRecyclerAdapter timeRecyclerAdapter;
    private LinearLayoutManager timeRecyclerLayoutManager;
    private boolean checked;
    /**
     * comparedTimeObject is the reference time whose slot decides the initial scroll position.
     */
    private TimeObject timeObject, comparedTimeObject;
    /**
     * Passed unchanged, with roundMinutes, to TimeObject.getTimeString whenever the time text is
     * refreshed.
     */
    private long timeShift;
    private OnCardClickListener onCardClickListener;
    private OnCardLongClickListener onCardLongClickListener;
    /**
     * Slot difference between the two objects, from -47 to 47, and the shift applied when building
     * the label list.
     */
    private int timeOffset;
    private boolean roundMinutes;

    public TimeObjectCardView(Context context) {
        super(context);
        init(context);
    }

    public TimeObjectCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeObjectCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TimeObjectCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    public void setChecked(boolean b) {
        checked = b;
        // The cover image is the only visual sign of the checked state: visible when checked, GONE
        // otherwise.
        coverView.setVisibility(checked ? VISIBLE : GONE);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void onClick(View v) {
        L.i("onClick");
        if (onCardClickListener != null) {
            onCardClickListener.onCardClick(this);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        L.i("onLongClick");
        if (onCardLongClickListener != null) {
            // The listener's result decides whether the long press is consumed; with no listener,
            // false leaves it unconsumed.
            return onCardLongClickListener.onCardLongClick(this);
        } else {
            return false;
        }
    }

    public void setOnCardClickListener(OnCardClickListener onCardClickListener) {
        this.onCardClickListener = onCardClickListener;
    }

    public void setOnCardLongClickListener(OnCardLongClickListener onCardLongClickListener) {
        this.onCardLongClickListener = onCardLongClickListener;
    }

    public void setTimeObject(TimeObject timeObject, TimeObject comparedTimeObject) {
        L.i("setTimeObject", timeObject);
        this.timeObject = timeObject;
        this.comparedTimeObject = comparedTimeObject;
        // If either object is null, both are still stored but no view, adapter or offset is
        // updated.
        if (timeObject != null && comparedTimeObject != null) {
            // Difference between the half-hour slots of the two local times. Example: 14:30 (slot
            // 29) against 12:00 (slot 24) gives 5 slots; an earlier time gives a negative shift.
            timeOffset = timeObject.getTime().getMinuteOfDay() / HALF_AN_HOUR_IN_MINUTES
                    - comparedTimeObject.getTime().getMinuteOfDay() / HALF_AN_HOUR_IN_MINUTES;
            title.setText(timeObject.name);
            // The adapter must be attached before scrolling, because the scroll target is a
            // position in this adapter's list.
            timeRecyclerAdapter = new TimeRecyclerAdapter(getTimeList());
            timeRecyclerView.setAdapter(timeRecyclerAdapter);
            // The compared slot c shows label index c + (t - c) = t, this object's own slot.
            // Example: compared 12:00 (slot 24), object 14:30 (offset 5), so row 24 shows "14:30".
            timeRecyclerView.scrollToPosition(getInitialSpinnerPosition());
            refreshIcon();
            refreshTime();
        }
    }

    public void setDescription(String description) {
        L.i("setDescription");
        this.description.setText(description);
    }

    public void setTimeShift(long timeShift, boolean roundMinutes) {
        L.i("setTimeShift", timeShift);
        this.timeShift = timeShift;
        this.roundMinutes = roundMinutes;
        refreshTime();
    }

    public void sendTouchEvent(@NonNull MotionEvent event) {
        L.i("sendTouchEvent", event);
        // Feeds a touch event from elsewhere straight into the list's own handler, so a caller can
        // scroll this card's times.
        timeRecyclerView.onTouchEvent(event);
    }

    public String getChosenTime() {
        L.i("getChosenTime");
        // With top snapping, the first visible row is the one aligned to the top, which is taken
        // as the chosen time.
        final int position = timeRecyclerLayoutManager.findFirstVisibleItemPosition();
        return timeRecyclerAdapter.getTime(position);
    }

    public TimeObject getTimeObject() {
        return timeObject;
    }

    private void init(Context context) {
        L.i("init");
        // Inflating into this view must come before binding, because every bound id lives in the
        // inflated layout.
        inflate(context, R.layout.view_user_card, this);
        ButterKnife.bind(this, this);
        setClickable(true);
        timeRecyclerLayoutManager = new LinearLayoutManager(context);
        timeRecyclerView.setLayoutManager(timeRecyclerLayoutManager);
        // The listener only logs scroll state changes and scroll deltas; it does not change any
        // field.
        timeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                L.i("onScrollStateChanged");
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                L.i("onScrolled", dx, dy);
            }
        });
        // Top gravity snapping lines a row up with the top edge, which is the row that
        // getChosenTime reads.
        final GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.TOP);
        snapHelper.attachToRecyclerView(timeRecyclerView);
        // Listeners are set on the inner card rather than on this layout, so only presses on the
        // card reach the interfaces.
        cardView.setOnClickListener(this);
        cardView.setOnLongClickListener(this);
    }

    private void refreshTime() {
        L.i("refreshTime");
        // Requires a non-null timeObject, which only setTimeObject provides.
        time.setText(timeObject.getTimeString(timeShift, roundMinutes));
    }

    private void refreshIcon() {
        L.i("refreshIcon");
        if (timeObject == null) {
            L.i("refreshIcon", "Can not load the icon - time object is null");
        } else if (Settings.getBoolean(Preferences.SHOW_ICONS)) {
            icon.setVisibility(VISIBLE);
            iconPlaceholder.setVisibility(VISIBLE);
            CatObjectUtil.loadIcon(timeObject, icon, iconPlaceholder);
        } else {
            icon.setVisibility(GONE);
            iconPlaceholder.setVisibility(GONE);
        }
    }

    /**
     * Builds 48 "H:MM" labels starting timeOffset slots from midnight, wrapping past 47. The
     * half-hour row that holds this object's current minute shows that minute instead of 30, so
     * an object at 9:45 gets "9:45" for its 9:30 slot, and one at 9:15 keeps "9:30".
     */
    private List<String> getTimeList() {
        L.i("getTimeList", timeOffset);
        final List<String> timeList = new ArrayList<>();
        for (int i = 0; i < HALF_AN_HOURS_IN_DAY; i++) {
            final int index = getLoopedTimeSpinnerIndex(i, timeOffset, HALF_AN_HOURS_IN_DAY);
            L.i("getTimeList - index", index);
            // Two slots per hour, e.g. index 29 gives hour 14 and, being odd, a half-hour row.
            final String hours = String.valueOf(index / 2);
            final String minutes;
            if (index % 2 == 0) {
                minutes = "00";
            } else if (timeObject != null && timeObject.getTime().getMinuteOfDay() / HALF_AN_HOUR_IN_MINUTES == index) {
                // Only odd indices reach this branch, where the minute of the hour is 30 to 59, so
                // the value always has two digits.
                minutes = String.valueOf(timeObject.getTime().getMinuteOfHour());
            } else {
                minutes = "30";
            }
            timeList.add(hours.concat(":").concat(minutes));
        }
        return timeList;
    }

    private int getLoopedTimeSpinnerIndex(int index, int loopShift, int maxIndex) {
        L.i("getLoopedTimeSpinnerIndex", index, loopShift, maxIndex);
        // Adding maxIndex keeps a negative shift non-negative before the modulus. Example: index
        // 0, shift -5 gives (0 - 5 + 48) % 48 = 43, i.e. 21:30.
        return (index + loopShift + maxIndex) % maxIndex;
    }

    private int getInitialSpinnerPosition() {
        L.i("getInitialSpinnerPosition");
        final int minuteOfDay = comparedTimeObject.getTime().getMinuteOfDay();
        // Example: a compared time of 12:10 is minute 730, so 730 / 30 = 24 is its slot.
        return minuteOfDay / HALF_AN_HOUR_IN_MINUTES;
    }

    /**
     * Receives the card whose inner card view was clicked.
     */
    public interface OnCardClickListener {
        void onCardClick(TimeObjectCardView timeObjectCardView);
    }

    /**
     * The return value is passed back as the long-click result, so true consumes the press.
     */
    public interface OnCardLongClickListener {
        boolean onCardLongClick(TimeObjectCardView timeObjectCardView);
    }
}
