/*
 * Base fragment that shows time objects in a vertical RecyclerView that snaps items to the top,
 * with the content supplied by a subclass's getAdapter. The host activity must implement three
 * listener interfaces, which onAttach checks, and the fragment forwards the adapter's item-click,
 * mode-change and selection callbacks to it. A fresh adapter is built on each onResume. While the
 * view exists, the fragment listens to app settings, so changes to icon display, clock style or
 * hour format redraw every row. Listener references are cleared in onDetach, after which forwarded
 * callbacks are dropped.
 */
package com.cymevan.cat_clock_friend_time_zone.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.adapter.BaseAdapter;
import com.cymevan.cat_clock_friend_time_zone.adapter.BaseMultiChoiceAdapter;
import com.cymevan.cat_clock_friend_time_zone.adapter.TimeObjectsAdapter;
import com.cymevan.cat_clock_friend_time_zone.model.TimeObject;
import com.cymevan.cat_clock_friend_time_zone.settings.Preferences;
import com.cymevan.cat_clock_friend_time_zone.settings.Settings;
import com.cymevan.cat_clock_friend_time_zone.util.L;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import java.util.List;

public class TimeItemsFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        BaseAdapter.OnItemClickListener, BaseMultiChoiceAdapter.OnChangeModeListener,
        BaseMultiChoiceAdapter.OnItemsSelectedListener, BaseMultiChoiceAdapter.OnMaximumSelectExceedListener {

    /**
     * Host callbacks, set in onAttach and nulled in onDetach; the forwarding methods check them
     * for null.
     */
    protected OnTimeItemClickListener onTimeItemClickListener;
    protected OnModeChangedListener onModeChangedListener;
    protected OnTimeItemsSelectedListener onTimeItemsSelectedListener;

    /**
     * Replaced on every onResume and null until the first resume; read by
     * onSharedPreferenceChanged.
     */
    protected TimeObjectsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_items, container, false);

        // The layout's root must itself be the RecyclerView, or this cast fails.
        RecyclerView recyclerView = (RecyclerView) view;

        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Snaps scrolled items so the nearest one aligns to the list's top edge.
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.TOP);
        snapHelper.attachToRecyclerView(recyclerView);

        // Registered on every view creation and unregistered when the view is destroyed.
        Settings.registerPreferenceChangeListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView so the listener does not outlive the view.
        Settings.unregisterPreferenceChangeListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Each check fails fast with a RuntimeException naming the missing interface, so a host
        // lacking any of the three cannot attach.
        if (context instanceof OnTimeItemClickListener) {
            onTimeItemClickListener = (OnTimeItemClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement " + OnTimeItemClickListener.class.getSimpleName());
        }

        if (context instanceof OnModeChangedListener) {
            onModeChangedListener = (OnModeChangedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement " + OnModeChangedListener.class.getSimpleName());
        }

        if (context instanceof OnTimeItemsSelectedListener) {
            onTimeItemsSelectedListener = (OnTimeItemsSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement " + OnTimeItemsSelectedListener.class.getSimpleName());
        }
    }

    @Override
    public void onResume() {
        L.i("onResume");
        super.onResume();

        // Rebuilding the adapter here re-reads the data, so changes made while the fragment was
        // paused appear on return.
        adapter = getAdapter();

        // getView returns the RecyclerView inflated in onCreateView.
        RecyclerView recyclerView = (RecyclerView) getView();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onTimeItemClickListener = null;
        onModeChangedListener = null;
        onTimeItemsSelectedListener = null;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        L.i("onSharedPreferenceChanged", key);

        // Only these three keys trigger a redraw; any other key is ignored.
        switch (key) {
            case Preferences.SHOW_ICONS:
            case Preferences.CLOCK_STYLE:
            case Preferences.HOURS_FORMAT:
                // notify all items changed for update item view
                adapter.notifyDataSetChanged();
                break;
            default:
                // do nothing
                break;
        }

    }

    @Nullable
    protected List<TimeObject> getTimeObjects() {
        return null;
    }

    @Nullable
    protected TimeObjectsAdapter getAdapter() {
        return null;
    }

    @Override
    public void onItemClick(Object item, int position) {
        L.i("onItemClick", position);

        // The adapter hands back a plain Object, which is cast to TimeObject for the host.
        if (onTimeItemClickListener != null) {
            onTimeItemClickListener.onTimeItemClick((TimeObject) item);
        }
    }

    @Override
    public void onModeChanged(int mode) {
        L.i("onModeChanged", mode);

        if (onModeChangedListener != null) {
            onModeChangedListener.onModeChanged(mode);
        }
    }

    @Override
    public void onItemsSelected(List objects) {
        L.i("onItemsSelected", objects.size());

        if (onTimeItemsSelectedListener != null) {
            onTimeItemsSelectedListener.onTimeItemsSelected(objects);
        }
    }

    /**
     * Empty hook run when a selection passes the adapter's cap; subclasses show a message.
     */
    @Override
    public void onMaximumSelectExceeded() {
    }

    /**
     * Receives the tapped item from onItemClick.
     */
    public interface OnTimeItemClickListener {
        void onTimeItemClick(@NonNull TimeObject timeObject);
    }

    /**
     * mode is passed through unchanged from the adapter.
     */
    public interface OnModeChangedListener {
        void onModeChanged(int mode);
    }

    public interface OnTimeItemsSelectedListener {
        void onTimeItemsSelected(List<TimeObject> timeObjects);
    }

}
