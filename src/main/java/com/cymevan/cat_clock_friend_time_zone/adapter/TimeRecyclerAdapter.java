/*
 * Displays a list of time strings, one TextView row per entry, with every row forced to the same
 * height from a dimension resource. Callers can use getTime to read an entry by position without
 * an index past the end throwing.
 */
package com.cymevan.cat_clock_friend_time_zone.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.util.L;

import java.util.List;

public class TimeRecyclerAdapter extends BaseAdapter<TimeRecyclerAdapter.ViewHolder> {

    private List<String> timeList;

    public TimeRecyclerAdapter(List<String> timeList) {
        this.timeList = timeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_spinner, parent, false);
        // The inflated params are replaced, so each row is full width and exactly
        // compare_card_time_item_height tall, whatever the item layout declares.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, parent.getResources().getDimensionPixelOffset(R.dimen.compare_card_time_item_height));
        view.setLayoutParams(lp);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(timeList.get(position));
    }

    @Override
    public int getItemCount() {
        return timeList.size();
    }

    public String getTime(int position) {
        L.i("getTime", position);
        // A position at or past the end gives an empty string: with three times, getTime(3)
        // returns it. A negative position still throws.
        return position >= timeList.size() ? "" : timeList.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView time;

        public ViewHolder(View v) {
            super(v);
            L.i("ViewHolder");
            time = v.findViewById(R.id.time);
        }

        protected void bind(String time) {
            L.i("bind", time);
            this.time.setText(time);
        }
    }
}
