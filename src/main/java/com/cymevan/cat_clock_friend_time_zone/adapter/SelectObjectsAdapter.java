/*
 * Shows a list of SelectObject items, each as an inflated row with a name and an icon, and reports
 * row taps to a listener. The adapter keeps one list reference for its whole life: the constructor
 * stores the caller's list, and setSelectObjects refills that same list in place before redrawing
 * every row.
 */
package com.cymevan.cat_clock_friend_time_zone.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.model.selectfragment.SelectObject;
import com.cymevan.cat_clock_friend_time_zone.util.CatObjectUtil;
import com.cymevan.cat_clock_friend_time_zone.util.L;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectObjectsAdapter extends RecyclerView.Adapter<SelectObjectsAdapter.ViewHolder> {

    /**
     * The constructor replaces this empty list, so passing null there makes getItemCount and
     * setSelectObjects throw.
     */
    private List<SelectObject> selectObjects = new ArrayList<>();
    private OnSelectObjectClickListener listener;

    public SelectObjectsAdapter(List<SelectObject> selectObjects, OnSelectObjectClickListener listener) {
        this.selectObjects = selectObjects;
        this.listener = listener;
    }

    @Override
    public SelectObjectsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_object, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Captured as final so the click listener below reports the item that was bound, not
        // whatever later sits at this position.
        final SelectObject selectObject = selectObjects.get(position);
        holder.title.setText(selectObject.name);
        CatObjectUtil.loadIcon(selectObject,  holder.icon, holder.iconPlaceholder);
        // Every bind sets a fresh listener, so a recycled row never reports a stale item. With a
        // null listener, taps do nothing.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSelectObjectClick(selectObject);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return selectObjects.size();
    }

    public void setSelectObjects(List<SelectObject> selectObjects) {
        L.i("setSelectObjects");
        // Clears and then adds into the stored list, so the list given to the constructor changes
        // too. An empty argument leaves no rows.
        this.selectObjects.clear();
        this.selectObjects.addAll(selectObjects);
        notifyDataSetChanged();
    }

    public interface OnSelectObjectClickListener {
        void onSelectObjectClick(SelectObject selectObject);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout root;
        public final CircleImageView icon;
        public final TextView title;
        public final TextView iconPlaceholder;

        public ViewHolder(View view) {
            super(view);
            root = view.findViewById(R.id.root);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            iconPlaceholder = view.findViewById(R.id.icon_placeholder);
        }
    }
}
