/*
 * Shows Entry items, each a TimeObject plus a description, as TimeObjectCardView cards, with at
 * most four selectable at once. Each holder's bind reads state set from outside: a time shift with
 * its minute rounding, and a forwarded touch event. For that reason every setter ends with
 * notifyDataSetChanged, which rebinds all cards with the new values.
 */
package com.cymevan.cat_clock_friend_time_zone.adapter;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.cymevan.cat_clock_friend_time_zone.model.TimeObject;
import com.cymevan.cat_clock_friend_time_zone.util.L;
import com.cymevan.cat_clock_friend_time_zone.view.CheckableRelativeLayout;
import com.cymevan.cat_clock_friend_time_zone.view.TimeObjectCardView;

import java.util.List;

public class TimeObjectsCardsAdapter extends BaseMultiChoiceAdapter<TimeObjectsCardsAdapter.ViewHolder, TimeObjectsCardsAdapter.Entry, TimeObjectCardView> {

    private int objectsType;
    private float yOffset;
    private boolean scrolling;
    private MotionEvent motionEvent;
    private long timeShift;
    private boolean roundMinutes;

    public TimeObjectsCardsAdapter(List<Entry> entries, OnChangeModeListener onChangeModeListener) {
        super(entries);
        L.i("TimeObjectsCardsAdapter");
        setOnModeChangeListener(onChangeModeListener);
        // Caps multi-choice selection at four cards.
        setMaxSelectCount(4);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        L.i("onCreateViewHolder", viewType);
        return new ViewHolder(new TimeObjectCardView(parent.getContext()));
    }

    public void scroll(float yOffset) {
        L.i("scroll", yOffset);
        this.yOffset = yOffset;
        scrolling = true;
        notifyDataSetChanged();
    }

    public void stopScroll() {
        L.i("stopScroll");
        scrolling = false;
        notifyDataSetChanged();
    }

    /**
     * The event is kept after this call and is forwarded to each card on every later bind for as
     * long as it stays non-null.
     */
    public void sendTouchEvent(MotionEvent motionEvent) {
        L.i("dispatchTouchEvent");
        this.motionEvent = motionEvent;
        notifyDataSetChanged();
    }

    public void setTimeShift(long timeShift, boolean roundMinutes) {
        L.i("setTimeShift", timeShift);
        this.timeShift = timeShift;
        this.roundMinutes = roundMinutes;
        notifyDataSetChanged();
    }

    /**
     * Resets to no shift and no rounding, the same values these fields hold before any
     * setTimeShift call.
     */
    public void clearTimeShift() {
        L.i("clearTimeShift");
        timeShift = 0;
        roundMinutes = false;
        notifyDataSetChanged();
    }

    public long getTimeShift() {
        return timeShift;
    }

    public boolean isRoundMinutes() {
        return roundMinutes;
    }

    public void setObjectsType(int objectsType) {
        this.objectsType = objectsType;
    }

    public class ViewHolder extends BaseMultiChoiceAdapter.ViewHolder {

        public ViewHolder(CheckableRelativeLayout v) {
            super(v);
            L.i("ViewHolder");
            // The inner card view, not only the root, gets this holder as its click and long-click
            // handler, so taps on the card reach the base holder's handlers.
            itemView = v;
            ((TimeObjectCardView) itemView).cardView.setOnClickListener(this);
            ((TimeObjectCardView) itemView).cardView.setOnLongClickListener(this);
        }

        @Override
        protected void bind(BaseMultiChoiceAdapter.ItemEntity itemEntity) {
            // The base binding runs first. Then the card gets its time object, its description,
            // the adapter's current time shift and, if one is set, the stored touch event.
            super.bind(itemEntity);
            L.i("bind", itemEntity.object, itemEntity.isChecked());
            ((TimeObjectCardView) itemView).setTimeObject(((TimeObjectsCardsAdapter.Entry)itemEntity.object).timeObject, null);
            ((TimeObjectCardView) itemView).setDescription(((TimeObjectsCardsAdapter.Entry)itemEntity.object).description);
            ((TimeObjectCardView) itemView).setTimeShift(timeShift, roundMinutes);
            if (motionEvent != null) {
                ((TimeObjectCardView) itemView).sendTouchEvent(motionEvent);
            }
        }
    }

    /**
     * Pairs a TimeObject with the text shown as the card's description. The no-argument
     * constructor leaves both fields null.
     */
    public static class Entry {
        public TimeObject timeObject;
        public String description;

        public Entry() {
        }

        public Entry(TimeObject timeObject, String description) {
            this.timeObject = timeObject;
            this.description = description;
        }
    }
}
