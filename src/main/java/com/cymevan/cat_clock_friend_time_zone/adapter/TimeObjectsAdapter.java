/*
 * Lists TimeObject items in the shared multi-choice adapter and builds each row in code as a
 * ListItemTimeObjectView. The constructor hands the list to the superclass and wires its four
 * listeners.
 */
package com.cymevan.cat_clock_friend_time_zone.adapter;

import android.view.ViewGroup;

import com.cymevan.cat_clock_friend_time_zone.model.TimeObject;
import com.cymevan.cat_clock_friend_time_zone.view.CheckableRelativeLayout;
import com.cymevan.cat_clock_friend_time_zone.view.ListItemTimeObjectView;

import java.util.List;

public class TimeObjectsAdapter extends BaseMultiChoiceAdapter<TimeObjectsAdapter.ViewHolder, TimeObject, ListItemTimeObjectView> {

    public TimeObjectsAdapter(List<TimeObject> timeObjects, OnItemClickListener onItemClickListener, OnChangeModeListener onChangeModeListener, OnItemsSelectedListener onItemsSelectedListener, OnMaximumSelectExceedListener onMaximumSelectExceedListener) {
        super(timeObjects);
        setOnItemClickListener(onItemClickListener);
        setOnModeChangeListener(onChangeModeListener);
        setOnItemsSelectedListener(onItemsSelectedListener);
        setOnMaximumSelectExceedListener(onMaximumSelectExceedListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No layout is inflated here; the row view is created directly. It is passed where a
        // CheckableRelativeLayout is expected, so ListItemTimeObjectView must be one.
        return new ViewHolder(new ListItemTimeObjectView(parent.getContext()));
    }

    public class ViewHolder extends BaseMultiChoiceAdapter.ViewHolder {

        public ViewHolder(CheckableRelativeLayout v) {
            super(v);
        }
    }
}
