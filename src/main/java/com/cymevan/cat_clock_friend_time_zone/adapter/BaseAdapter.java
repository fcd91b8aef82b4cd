/*
 * Base RecyclerView adapter that stores one item-click listener for subclasses to call with the
 * clicked object and its position; nothing here invokes it.
 */
package com.cymevan.cat_clock_friend_time_zone.adapter;

import android.support.v7.widget.RecyclerView;

import com.cymevan.cat_clock_friend_time_zone.util.L;

public abstract class BaseAdapter<K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {
    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        L.i("setOnItemClickListener");
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T object, int position);
    }


}
