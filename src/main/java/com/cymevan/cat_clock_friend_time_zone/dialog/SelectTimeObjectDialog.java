/*
 * Presents a list of cities or users inside a CustomDialog so one can be picked that the caller
 * does not already hold. The constructor sets a centre cancel button and a title, inflates the
 * list layout, binds its views with ButterKnife, fills the list from DatabaseManager minus the
 * existing entries, and queues the layout as a custom view. An item tap arrives through
 * onItemClick and is forwarded, with this dialog, to the caller's listener. release() drops that
 * listener and clears the bound view fields.
 */
package com.cymevan.cat_clock_friend_time_zone.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cymevan.cat_clock_friend_time_zone.App;
import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.adapter.BaseAdapter;
import com.cymevan.cat_clock_friend_time_zone.adapter.CitiesAdapter;
import com.cymevan.cat_clock_friend_time_zone.adapter.UsersAdapter;
import com.cymevan.cat_clock_friend_time_zone.database.DatabaseManager;
import com.cymevan.cat_clock_friend_time_zone.model.TimeObject;
import com.cymevan.cat_clock_friend_time_zone.util.L;

import java.util.List;
import java.util.ListIterator;

public class SelectTimeObjectDialog extends CustomDialog implements BaseAdapter.OnItemClickListener {
    @BindView(R.id.users)
    RecyclerView usersRecycler;
    @BindView(R.id.search_input)
    EditText searchInput;
    private Unbinder unbinder;
    private OnTimeObjectSelectedListener onTimeObjectSelectedListener;
    private int objectsType;
    private List<TimeObject> existingTimeObjects;


    public SelectTimeObjectDialog(Context context, int objectsType, List<TimeObject> existingTimeObjects, OnTimeObjectSelectedListener onTimeObjectSelectedListener) {
        super(context);
        this.objectsType = objectsType;
        this.existingTimeObjects = existingTimeObjects;
        // No listener is given, so tapping cancel just dismisses through CustomDialog.onClick.
        setButton(R.string.select_user_dialog_cancel);
        setTitle(App.string(R.string.compare_add_user_dialog_title));
        this.onTimeObjectSelectedListener = onTimeObjectSelectedListener;
        // Must run after objectsType and existingTimeObjects are assigned, because initView
        // filters the list with them.
        View view = initView(context);
        addCustomView(view);
    }

    @Override
    public void onItemClick(Object item, int position) {
        // Selecting does not dismiss the dialog; the listener receives the dialog so it can do
        // that.
        L.i("onItemClick", item);
        if (onTimeObjectSelectedListener != null) {
            onTimeObjectSelectedListener.onTimeObjectSelected(this, (TimeObject) item);
        }
    }

    public void release() {
        L.i("release");
        // With the listener cleared, any tap arriving after release is ignored.
        onTimeObjectSelectedListener = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private View initView(Context context) {
        L.i("initView");
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_user, null);
        // Full width and a fixed height from dialog_height; these params are kept when show()
        // later adds the view to the dialog layout.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelOffset(R.dimen.dialog_height)));
        // Binding must come before the adapter setup below, which uses usersRecycler.
        unbinder = ButterKnife.bind(this, view);
        usersRecycler.setLayoutManager(new LinearLayoutManager(context));
        // CITY lists cities, any other type lists users
        switch (objectsType) {
            case TimeObject.Type.CITY:
                // The raw List cast reinterprets the database list without copying it, so the
                // filter below edits that same list.
                List<TimeObject> cities = (List<TimeObject>) (List) DatabaseManager.getCities();
                cities = removeExistingTimeObjects(cities);
                usersRecycler.setAdapter(new CitiesAdapter(cities, this, null, null, null));
                break;

            default:
                List<TimeObject> users = (List<TimeObject>) (List) DatabaseManager.getUsers();
                users = removeExistingTimeObjects(users);
                usersRecycler.setAdapter(new UsersAdapter(users, this, null, null, null));
        }
        return view;
    }

    private List<TimeObject> removeExistingTimeObjects(List<TimeObject> timeObjects) {
        L.i("removeExistingTimeObjects");
        // Removes entries in place through the iterator, matching on id, and returns the same
        // list; for example stored ids 1, 2, 3 with existing id 2 leave 1 and 3, and an empty
        // existing list leaves every entry.
        for (ListIterator<TimeObject> iterator = timeObjects.listIterator(); iterator.hasNext(); ) {
            TimeObject next = iterator.next();
            for (TimeObject existing : existingTimeObjects) {
                if (next.id == existing.id) {
                    iterator.remove();
                }
            }
        }
        return timeObjects;
    }

    public interface OnTimeObjectSelectedListener {
        void onTimeObjectSelected(CustomDialog dialog, TimeObject timeObject);
    }
}
