/*
 * Shows up to four time objects on four fixed cards and lets the user pick among them with CLICK
 * and SELECT modes. A long press enters SELECT and checks its card, later taps check or uncheck
 * cards, and unchecking the last one returns to CLICK. The checked state lives on the cards, and
 * selectedTimeObjects mirrors it in pick order. setTimeObjects must run before any card event,
 * since selection and refresh index into timeObjects. It fills the cards with descriptions looked
 * up in the database, and getTimesForShare later reads each card's chosen time back as text.
 */
package com.cymevan.cat_clock_friend_time_zone.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.database.DatabaseManager;
import com.cymevan.cat_clock_friend_time_zone.model.City;
import com.cymevan.cat_clock_friend_time_zone.model.TimeObject;
import com.cymevan.cat_clock_friend_time_zone.model.User;
import com.cymevan.cat_clock_friend_time_zone.util.L;
import com.cymevan.cat_clock_friend_time_zone.util.UserUtil;
import com.cymevan.cat_clock_friend_time_zone.view.TimeObjectCardView;

import java.util.ArrayList;
import java.util.List;

public class FourCardsView extends RelativeLayout implements TimeObjectCardView.OnCardLongClickListener, TimeObjectCardView.OnCardClickListener {
    /**
     * Either TimeObject.Type.USER or TimeObject.Type.CITY. It picks the card description and the
     * share-text format; any other value leaves descriptions unset and makes the share text empty.
     */
    private int objectsType;
    private int mode;
    private List<TimeObject> timeObjects;
    /**
     * Given to every card together with its own object; it is the first element of the latest
     * non-empty list.
     */
    private TimeObject firstTimeObject;
    private List<TimeObject> selectedTimeObjects = new ArrayList<>();
    private OnChangeModeListener onModeChangeListener;
    private OnItemsSelectedListener onItemsSelectedListener;
    private OnMaximumSelectExceedListener onMaximumSelectExceedListener;
    /**
     * The check in onCardClick compares this with timeObjects.size(), the whole list, not with the
     * count already selected; at Integer.MAX_VALUE it never trips.
     */
    private int maxSelectCount = Integer.MAX_VALUE;

    /**
     * Filled by ButterKnife in init; array index i holds card_i, matching getPositionByCardId.
     */
    @BindViews({R.id.card_0, R.id.card_1, R.id.card_2, R.id.card_3}) TimeObjectCardView[] cards;

    public FourCardsView(Context context) {
        super(context);
        init(context);
    }

    public FourCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FourCardsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FourCardsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor ends here. The layout is inflated into this view before binding, since the
     * bind looks up the card ids in it.
     */
    private void init(Context context) {
        L.i("init");
        inflate(context, R.layout.view_four_cards, this);
        ButterKnife.bind(this, this);
        for (TimeObjectCardView card: cards) {
            card.setOnCardLongClickListener(this);
            card.setOnCardClickListener(this);
        }
    }

    @Override
    public boolean onCardLongClick(TimeObjectCardView v) {
        L.i("onLongClick");
        if (mode != Mode.SELECT) {
            setMode(Mode.SELECT);
            ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000);
            selectItem(getPositionByCardId(v.getId()));
            return true;
        }
        return false;
    }

    @Override
    public void onCardClick(TimeObjectCardView v) {
        L.i("onClick");
        // Only SELECT mode is handled, so a plain tap in CLICK mode does nothing here.
        switch (mode) {
            case Mode.SELECT:
                if (getCardById(v.getId()).isChecked()) {
                    unSelectItem(getPositionByCardId(v.getId()));
                } else {
                    if (timeObjects.size() < maxSelectCount) {
                        selectItem(getPositionByCardId(v.getId()));
                    } else if (onMaximumSelectExceedListener != null) {
                        onMaximumSelectExceedListener.onMaximumSelectExceeded();
                    }
                }
                break;
        }
    }

    /**
     * firstTimeObject keeps its previous value when the new list is null or empty; a null list
     * throws in refreshCards. The selection starts empty, as the cards are unchecked.
     */
    public void setTimeObjects(int timeObjectsType, List<TimeObject> timeObjects) {
        objectsType = timeObjectsType;
        this.timeObjects = timeObjects;
        selectedTimeObjects.clear();
        if (timeObjects != null && timeObjects.size() != 0) {
            firstTimeObject = timeObjects.get(0);
        }
        refreshCards();
        setMode(Mode.CLICK);
    }

    protected void setMode(int mode) {
        L.i("setMode");
        // Notifies only on an actual change, so calling setTimeObjects while already in CLICK
        // sends no event.
        if (this.mode != mode) {
            this.mode = mode;
            if (onModeChangeListener != null) {
                onModeChangeListener.onModeChanged(mode);
            }
        }
    }

    public void setOnModeChangeListener(OnChangeModeListener onModeChangeListener) {
        this.onModeChangeListener = onModeChangeListener;
    }

    public void setOnItemsSelectedListener(OnItemsSelectedListener onItemsSelectedListener) {
        this.onItemsSelectedListener = onItemsSelectedListener;
    }

    public void setOnMaximumSelectExceedListener(OnMaximumSelectExceedListener onMaximumSelectExceedListener) {
        this.onMaximumSelectExceedListener = onMaximumSelectExceedListener;
    }

    private boolean someCardIsChecked() {
        L.i("someCardChecked");
        boolean isChecked = false;
        for (TimeObjectCardView card: cards) {
            if (card.isChecked()) {
                isChecked = true;
                break;
            }
        }
        return isChecked;
    }

    private void refreshCards() {
        L.i("refreshCards");
        // Every card is first hidden, unchecked and emptied. Cards beyond the list's size
        // therefore stay hidden with a null object, which getTimesForShare skips.
        for (TimeObjectCardView card: cards) {
            card.setVisibility(GONE);
            card.setChecked(false);
            card.setTimeObject(null, null);
        }
        // Fills at most four cards: six objects fill cards 0 to 3, and two objects fill only cards
        // 0 and 1.
        for (int i = 0; i < Math.min(timeObjects.size(), 4); i++) {
            cards[i].setVisibility(VISIBLE);
            TimeObject object = timeObjects.get(i);
            cards[i].setTimeObject(timeObjects.get(i), firstTimeObject);
            switch (objectsType) {
                case TimeObject.Type.USER:
                    // The returned city is dereferenced, so every user shown needs a city stored
                    // in the database.
                    String cityName = DatabaseManager.getCityForUser(((User)object).id).name;
                    cards[i].setDescription(cityName);
                    break;
                case TimeObject.Type.CITY:
                    String userNames = UserUtil.usersAsString(DatabaseManager.getUsersForCity(((City)object).googlePlaceId));
                    cards[i].setDescription(userNames);
                    break;
            }
        }
    }

    private void selectItem(int position) {
        L.i("selectItem", position);
        cards[position].setChecked(true);
        selectedTimeObjects.add(timeObjects.get(position));
        if (onItemsSelectedListener != null) {
            onItemsSelectedListener.onItemsSelected(selectedTimeObjects);
        }
    }

    private void unSelectItem(int position) {
        L.i("unSelectItem");
        cards[position].setChecked(false);
        L.i("unSelectItem", selectedTimeObjects.size());
        // Removes the first equal element by equals, then notifies with the shortened list.
        selectedTimeObjects.remove(timeObjects.get(position));
        L.i("unSelectItem", selectedTimeObjects.size());
        if (onItemsSelectedListener != null) {
            onItemsSelectedListener.onItemsSelected(selectedTimeObjects);
        }
        // The mode falls back to CLICK only when no card in the array remains checked.
        boolean noSelectedCards = true;
        for (TimeObjectCardView card: cards) {
            if (card.isChecked()) {
                noSelectedCards = false;
            }
        }
        if (noSelectedCards) {
            setMode(Mode.CLICK);
            selectedTimeObjects.clear();
        }
    }

    private TimeObject getTimeObjectByCardId(int cardId) {
        L.i("getTimeObjectByCardId");
        return timeObjects.get(getPositionByCardId(cardId));
    }

    private TimeObjectCardView getCardById(int cardId) {
        L.i("getTimeObjectByCardId");
        return cards[getPositionByCardId(cardId)];
    }

    private int getPositionByCardId(int cardId) {
        L.i("getPositionByCardId");
        // An id other than the four card ids gives -1, and the array or list access that follows
        // would then throw.
        int position = -1;
        switch (cardId) {
            case R.id.card_0:
                position = 0;
                break;
            case R.id.card_1:
                position = 1;
                break;
            case R.id.card_2:
                position = 2;
                break;
            case R.id.card_3:
                position = 3;
                break;
        }
        return position;
    }

    /**
     * Forwards the same event to all four cards, hidden ones included.
     */
    public void sendTouchEvent(MotionEvent motionEvent) {
        L.i("sendTouchEvent");
        for (TimeObjectCardView card: cards) {
            card.sendTouchEvent(motionEvent);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<TimeObject> getSelectedObjects() {
        L.i("getSelectedObjects");
        return selectedTimeObjects;
    }

    public String getTimesForShare() {
        L.i("getTimesForShare");
        // Builds one line per card that holds an object: name (short city) - time for users, or
        // short city - time for cities. trim drops the last newline, and with no filled cards the
        // result is an empty string.
        String result = "";
        switch (objectsType) {
            case TimeObject.Type.USER:
                for (TimeObjectCardView card : cards) {
                    User user = (User) card.getTimeObject();
                    if (user != null) {
                        // Looks up the user's city again here, so a user without a stored city
                        // fails here as it does in refreshCards.
                        result += user.name + " (" + DatabaseManager.getCityForUser(user.id).getShortName() + ") - " + card.getChosenTime() + "\n";
                    }
                }
                result = result.trim();
                break;
            case TimeObject.Type.CITY:
                for (TimeObjectCardView card : cards) {
                    City city = (City) card.getTimeObject();
                    if (city != null) {
                        result += city.getShortName() + " - " + card.getChosenTime() + "\n";
                    }
                }
                result = result.trim();
                break;
        }
        return result;
    }

    public interface Mode {
        int CLICK = 0;
        int SELECT = 1;
    }

    public interface OnChangeModeListener {
        void onModeChanged(int mode);
    }

    public interface OnItemsSelectedListener {
        void onItemsSelected(List<TimeObject> items);
    }

    public interface OnMaximumSelectExceedListener {
        void onMaximumSelectExceeded();
    }

}
