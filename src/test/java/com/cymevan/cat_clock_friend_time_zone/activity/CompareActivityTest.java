/*
 * Exercises CompareActivity under Robolectric with three stored friends, in London, Tokyo and New
 * York. Most tests open the compare screen through start, which passes two user ids with compare
 * type 0 and waits until the second card's spinner has laid out rows. Assertions read the cards'
 * title, description and time texts, the spinners' first visible rows, and FourCardsView's share
 * text and selection. The last test instead reaches the compare screen by tapping a city on the
 * main screen's cities tab.
 */
package com.cymevan.cat_clock_friend_time_zone.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cymevan.cat_clock_friend_time_zone.AppTest;
import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.adapter.TimeRecyclerAdapter;
import com.cymevan.cat_clock_friend_time_zone.database.DatabaseManager;
import com.cymevan.cat_clock_friend_time_zone.model.City;
import com.cymevan.cat_clock_friend_time_zone.model.User;
import com.cymevan.cat_clock_friend_time_zone.view.TimeObjectCardView;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The compare screen: cards in the order given, spinners aligned and scrolled together, adding a
 * card and sharing the times.
 */
public class CompareActivityTest extends AppTest {
    /**
     * Set before each test; start() shows Anna and Ben as the two cards.
     */
    private User anna;
    private User ben;

    @Before
    public void storeFriends() {
        // Whole-hour zones: each card's first spinner row is then its own current hour
        anna = user("Anna", city("London, UK", "place-london", "Europe/London", 0));
        ben = user("Ben", city("Tokyo, Japan", "place-tokyo", "Asia/Tokyo", 9));
        // Cid is left out of start()'s two cards, which is why the add dialog later lists exactly
        // one user.
        user("Cid", city("New York, NY, USA", "place-new-york", "America/New_York", -5));
    }

    @Test
    public void showsACardPerFriendWithSpinnersAtTheSameMoment() {
        CompareActivity activity = start();

        // Only two ids go in, so the third card stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.card_2).getVisibility());
        assertEquals(Arrays.asList("Anna", "London, UK", anna.getTimeString()), texts(activity, R.id.card_0));
        assertEquals(Arrays.asList("Ben", "Tokyo, Japan", ben.getTimeString()), texts(activity, R.id.card_1));
        // One share line per shown card, such as "Anna (London) - 14:00"; only the text before the
        // first colon is compared, so the hour is checked and the minute is not.
        String[] lines = fourCards(activity).getTimesForShare().split("\n");
        assertEquals(2, lines.length);
        assertEquals("Anna (London) - " + hour("Europe/London"), lines[0].substring(0, lines[0].indexOf(':')));
        assertEquals("Ben (Tokyo) - " + hour("Asia/Tokyo"), lines[1].substring(0, lines[1].indexOf(':')));
    }

    /**
     * The offset is wrapped into -12..11, and the +36 keeps Java's possibly negative remainder
     * positive before the last modulo: at 03 UTC (19 + 36) % 24 - 12 = -5, and at 23 UTC (-1 + 36)
     * % 24 - 12 = -1; both are zones where it is 22 o'clock.
     */
    @Test
    public void lateInTheDayTheFirstSpinnerStillSharesTheTimeNow() {
        // Etc/GMT-N is N hours ahead of UTC: the zone where it is now 22 o'clock
        int ahead = ((22 - new DateTime(DateTimeZone.UTC).getHourOfDay()) % 24 + 36) % 24 - 12;
        // Etc names carry the inverted sign, so ahead = -5 gives Etc/GMT+5, and zero takes no
        // sign; the city's gmtOffset is set to the same ahead.
        String zone = ahead == 0 ? "Etc/GMT" : "Etc/GMT" + (ahead > 0 ? "-" : "+") + Math.abs(ahead);
        User late = user("Lea", city("Late, Etc", "place-late", zone, ahead));

        CompareActivity activity = start(late, ben);

        DateTime now = new DateTime(DateTimeZone.forID(zone));
        // The expected row keeps the minute only from the half hour on: 22:17 gives "22:00", while
        // 22:45 stays "22:45".
        String row = now.getHourOfDay() + ":" + (now.getMinuteOfHour() < 30 ? "00" : now.getMinuteOfHour());
        assertEquals("Lea (Late) - " + row, fourCards(activity).getTimesForShare().split("\n")[0]);
    }

    @Test
    public void spinnerRowsShowNoMinuteOutsideTheirHalfHour() {
        // A whole-hour zone in the first half of an hour, else a half-hour zone: its minute is then below 30
        String zone = new DateTime(DateTimeZone.UTC).getMinuteOfHour() < 30 ? "Europe/London" : "Asia/Kolkata";
        // Kolkata's half-hour offset turns a UTC minute of 40 into a local minute of 10, so either
        // branch leaves the local minute below 30.
        User early = user("Eve", city("Early, Etc", "place-early", zone, 0));

        CompareActivity activity = start(early, ben);

        TimeRecyclerAdapter rows = (TimeRecyclerAdapter) spinner(activity, R.id.card_0).getAdapter();
        for (int i = 0; i < rows.getItemCount(); i++) {
            // Every row must read as a whole or half hour, such as 9:00 or 9:30; the row's text is
            // the failure message.
            assertTrue(rows.getTime(i), rows.getTime(i).matches("\\d+:(00|30)"));
        }
    }

    @Test
    public void aDragOnOneSpinnerScrollsEverySpinner() {
        CompareActivity activity = start();
        RecyclerView first = spinner(activity, R.id.card_0);
        RecyclerView second = spinner(activity, R.id.card_1);
        // First visible positions before the drag, so the distance each spinner moved can be
        // compared.
        int[] before = {firstRow(first), firstRow(second)};
        int[] at = new int[2];
        first.getLocationOnScreen(at);
        float x = at[0] + first.getWidth() / 2f;
        // The gesture starts 5 px above the first spinner's bottom, at its horizontal middle, so
        // the whole 150 px upward drag begins inside it.
        float y = at[1] + first.getHeight() - 5;

        long down = SystemClock.uptimeMillis();
        // The events go through the activity, not the spinner, so the screen's own dispatch
        // decides which views receive them.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 15 px, 10 ms apart, drag 150 px upward in all; the up event at 110 ms ends
        // at the same point.
        for (int i = 1; i <= 10; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 15, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, y - 150, 0));
        // A fling can keep scrolling after the up event, so both spinners must settle before their
        // positions are read.
        waitFor(() -> first.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && second.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);

        assertNotEquals(before[0], firstRow(first));
        // Equal deltas show that the second spinner moved row for row with the first, not merely
        // that it moved.
        assertEquals(firstRow(first) - before[0], firstRow(second) - before[1]);
    }

    @Test
    public void addsAPickedFriendAsTheNextCard() {
        CompareActivity activity = start();
        // Anna's card is selected before the add, which sets up the selection check at the end.
        longPress(activity, R.id.card_0);

        // The add item opens a dialog that lists users to pick from.
        shadowOf(activity).clickMenuItem(R.id.action_add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView users = (RecyclerView) dialog.findViewById(R.id.users);
        // The dialog's list fills after it shows; one row means only Cid, the stored user not
        // already on a card, is offered.
        waitFor(() -> users.getChildCount() == 1);
        click(users.getChildAt(0));

        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_2).getVisibility());
        assertEquals(Arrays.asList("Cid", "New York, NY, USA"), texts(activity, R.id.card_2).subList(0, 2));
        // The cards start unselected again: a long press selects its card alone
        longPress(activity, R.id.card_1);
        // Only Ben's id may remain; had Anna's earlier selection survived the add, her id would be
        // listed too.
        assertEquals(Collections.singletonList(ben.id), fourCards(activity).getSelectedObjects().stream()
                .map(timeObject -> timeObject.id).collect(Collectors.toList()));
    }

    @Test
    public void sharesTheTimesOfTheCards() {
        CompareActivity activity = start();

        shadowOf(activity).clickMenuItem(R.id.action_share);

        // The activity starts a chooser whose EXTRA_INTENT holds the actual send intent, so the
        // text is read one level down.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(fourCards(activity).getTimesForShare(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aTapOnACityComparesItWithTheOwnUsersCity() {
        // Marking Anna as the own user makes London the city the tapped city is compared with.
        anna.isOwn = true;
        DatabaseManager.putUser(anna);
        City london = DatabaseManager.getCityForUser(anna.id);
        City tokyo = DatabaseManager.getCityForUser(ben.id);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(1);
        RecyclerView cities = page(main, 1);
        // Setup stores three cities, so three rows means the tab has loaded.
        waitFor(() -> cities.getChildCount() == 3);
        List<String> names = column(cities, R.id.title);

        // The row is found by its title rather than by position, so the check does not depend on
        // how the tab orders its cities.
        click(cities.getChildAt(names.indexOf("Tokyo, Japan")));

        Intent compare = shadowOf(main).getNextStartedActivity();
        // Type 1 marks a comparison of cities, where start() passes type 0 for users.
        assertEquals(1, compare.getIntExtra("extra_compare_objects_type", 0));
        // The own user's city comes first, then the tapped city.
        assertArrayEquals(new int[]{london.id, tokyo.id}, compare.getIntArrayExtra("extra_time_object_ids"));
    }

    private CompareActivity start() {
        return start(anna, ben);
    }

    private static CompareActivity start(User first, User second) {
        // The type tells the compare screen what kind of objects the ids name; two ids fill card_0
        // and card_1.
        Intent intent = new Intent().putExtra("extra_compare_objects_type", 0)
                .putExtra("extra_time_object_ids", new int[]{first.id, second.id});
        CompareActivity activity = Robolectric.buildActivity(CompareActivity.class, intent).setup().get();
        // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) until rows are laid
        // out, so this waits for the second spinner to fill.
        waitFor(() -> firstRow(spinner(activity, R.id.card_1)) >= 0);
        return activity;
    }

    private static com.cymevan.cat_clock_friend_time_zone.adapter.FourCardsView fourCards(CompareActivity activity) {
        // The container of the cards, which also builds the share text and reports the selected
        // objects.
        return (com.cymevan.cat_clock_friend_time_zone.adapter.FourCardsView) activity.findViewById(R.id.four_cards);
    }

    private static List<String> texts(CompareActivity activity, int cardId) {
        // Title, description and time of one card, in the order the tests' expected lists use.
        View card = activity.findViewById(cardId);
        return Arrays.asList(((TextView) card.findViewById(R.id.title)).getText().toString(),
                ((TextView) card.findViewById(R.id.description)).getText().toString(),
                ((TextView) card.findViewById(R.id.time)).getText().toString());
    }

    private static void longPress(CompareActivity activity, int cardId) {
        ((TimeObjectCardView) activity.findViewById(cardId)).cardView.performLongClick();
        idle();
    }

    private static RecyclerView spinner(CompareActivity activity, int cardId) {
        return (RecyclerView) activity.findViewById(cardId).findViewById(R.id.time_spinner);
    }

    private static int firstRow(RecyclerView spinner) {
        // Returns -1 while nothing is laid out, which is the condition start() waits past.
        return ((LinearLayoutManager) spinner.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private static int hour(String zone) {
        // The current hour of day, 0 to 23, in the zone, compared with the hour in the share text.
        return new DateTime(DateTimeZone.forID(zone)).getHourOfDay();
    }
}
