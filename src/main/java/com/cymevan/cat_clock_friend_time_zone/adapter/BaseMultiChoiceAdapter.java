/*
 * Keeps a RecyclerView list in one of two modes and tracks which items are checked. In CLICK mode
 * a tap goes to the item-click listener. A long press switches to SELECT, vibrates and checks that
 * item; after that, taps check or uncheck items until the last one is unchecked and the mode
 * returns to CLICK. The adapter and its inner ViewHolder share objects, entities and
 * selectedObjects. entities wraps each object at the same index with its checked flag, and
 * selectedObjects holds the checked objects in pick order. setObjects and cancelSelect both reset
 * to an empty selection.
 */
package com.cymevan.cat_clock_friend_time_zone.adapter;

import android.content.Context;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;

import com.cymevan.cat_clock_friend_time_zone.util.L;
import com.cymevan.cat_clock_friend_time_zone.util.ListUtils;
import com.cymevan.cat_clock_friend_time_zone.view.CheckableRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiChoiceAdapter<K extends BaseMultiChoiceAdapter.ViewHolder, T, V extends CheckableRelativeLayout>
        extends BaseAdapter<K> {

    /**
     * Holds Mode.CLICK or Mode.SELECT; the int default of 0 makes a new adapter start in CLICK.
     */
    protected int mode;
    /**
     * Same length and order as objects, since initEntities rebuilds it after each change to
     * objects; bind reads the checked flag from here, so the flag survives view recycling.
     */
    protected List<ItemEntity> entities = new ArrayList<>();
    /**
     * The same list instance goes to getSelectedObjects and to the selection listener, so anyone
     * holding it sees later changes.
     */
    protected List<T> selectedObjects = new ArrayList<>();
    protected List<T> objects = new ArrayList<>();
    private OnChangeModeListener onModeChangeListener;
    private OnItemsSelectedListener onItemsSelectedListener;
    private OnMaximumSelectExceedListener onMaximumSelectExceedListener;
    /**
     * Starts at 0. Until setMaxSelectCount is called, a tap on an unchecked item in SELECT mode
     * only fires the exceed listener, while the long press that enters SELECT still checks its
     * item with no limit check.
     */
    private int maxSelectCount;


    /**
     * A null or empty list leaves objects empty; otherwise the elements are copied into the
     * adapter's own list.
     */
    public BaseMultiChoiceAdapter(List<T> objects) {
        L.i("BaseMultiChoiceAdapter");
        if (!ListUtils.isEmpty(objects)) {
            this.objects.addAll(objects);
        }
        initEntities();
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        holder.bind(entities.get(position));
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        L.i("setOnItemClickListener");
        this.onItemClickListener = onItemClickListener;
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

    /**
     * Replacing the data drops entity states and the selection and returns to CLICK mode.
     */
    public void setObjects(List<T> objects) {
        L.i("setObjects");
        this.objects.clear();
        // Unlike the constructor, this has no null check, so objects must not be null.
        this.objects.addAll(objects);
        initEntities();
        selectedObjects.clear();
        notifyDataSetChanged();
        // setMode has no change check, so the mode listener hears CLICK here even if the adapter
        // was already in CLICK.
        setMode(Mode.CLICK);
    }

    /**
     * Unchecks every entity and empties selectedObjects.
     */
    public void cancelSelect() {
        L.i("cancelSelect");
        setMode(Mode.CLICK);
        for (ItemEntity entity : entities) {
            entity.checked = false;
        }
        selectedObjects.clear();
        notifyDataSetChanged();
    }

    public List<T> getSelectedObjects() {
        L.i("getSelectedObjects");
        return selectedObjects;
    }

    public boolean isSelectMode() {
        L.i("isSelectMode");
        return mode == Mode.SELECT;
    }

    public void setMaxSelectCount(int count) {
        this.maxSelectCount = count;
    }

    protected void setMode(int mode) {
        L.i("setMode");
        this.mode = mode;
        if (onModeChangeListener != null) {
            onModeChangeListener.onModeChanged(mode);
        }
    }

    private void initEntities() {
        L.i("initEntities");
        entities.clear();
        for (T t : objects) {
            entities.add(new ItemEntity(t));
        }
    }

    public interface Mode {
        int CLICK = 0;
        int SELECT = 1;
    }

    public interface OnChangeModeListener {
        void onModeChanged(int mode);
    }

    public interface OnItemsSelectedListener<T> {
        void onItemsSelected(List<T> items);
    }

    public interface OnMaximumSelectExceedListener<T> {
        void onMaximumSelectExceeded();
    }

    /**
     * An inner class, so each holder reads the adapter's current mode, lists and listeners; it
     * registers itself as the click and long-click listener on its row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {
        protected V itemView;

        public ViewHolder(V itemView) {
            super(itemView);
            L.i("ViewHolder");
            this.itemView = itemView;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            L.i("onClick", mode);
            switch (mode) {
                case Mode.CLICK:
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(objects.get(getAdapterPosition()), getAdapterPosition());
                    }
                    break;
                case Mode.SELECT:
                    if (entities.get(getAdapterPosition()).checked) {
                        unSelectItem(getAdapterPosition());
                    } else {
                        // The limit counts items already picked: with maxSelectCount 3 and three
                        // selected, tapping a fourth unchecked row calls the exceed listener and
                        // leaves that row unchecked.
                        if (selectedObjects.size() < maxSelectCount) {
                            selectItem(getAdapterPosition());
                        } else if (onMaximumSelectExceedListener != null) {
                            onMaximumSelectExceedListener.onMaximumSelectExceeded();
                        }
                    }
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            L.i("onLongClick", mode);
            // Returns false in SELECT mode, leaving the long press unconsumed and the selection
            // unchanged.
            if (mode != Mode.SELECT) {
                setMode(Mode.SELECT);
                ((Vibrator) v.getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000);
                selectItem(getAdapterPosition());
                return true;
            }
            return false;
        }

        protected void bind(ItemEntity itemEntity) {
            L.i("bind", itemEntity.object, itemEntity.checked);
            itemView.setChecked(itemEntity.isChecked());
        }

        private void selectItem(int position) {
            L.i("selectItem", position);
            // Both the row view and its entity are updated: the view shows the change at once, and
            // the entity keeps it for later binds.
            itemView.setChecked(true);
            entities.get(position).checked = true;
            selectedObjects.add(entities.get(position).object);
            if (onItemsSelectedListener != null) {
                onItemsSelectedListener.onItemsSelected(selectedObjects);
            }
        }

        private void unSelectItem(int position) {
            L.i("unSelectItem");
            itemView.setChecked(false);
            entities.get(position).checked = false;
            L.i("unSelectItem", selectedObjects.size());
            // Removes the first element equal to the object at this position, compared by equals.
            selectedObjects.remove(objects.get(position));
            L.i("unSelectItem", selectedObjects.size());
            if (onItemsSelectedListener != null) {
                onItemsSelectedListener.onItemsSelected(selectedObjects);
            }
            // Scans every entity rather than relying on selectedObjects, then clears the list on
            // the return to CLICK.
            boolean noSelectedCards = true;
            for (ItemEntity entity : entities) {
                if (entity.checked) {
                    noSelectedCards = false;
                }
            }
            // leave select mode once the last item is unchecked
            if (noSelectedCards) {
                setMode(Mode.CLICK);
                selectedObjects.clear();
            }
        }
    }

    public class Test {

    }

    /**
     * Pairs an object with its checked flag; the adapter writes checked directly, and the
     * Checkable methods read or flip the same field.
     */
    public class ItemEntity implements Checkable {
        public T object;
        private boolean checked;

        ItemEntity(T object) {
            this.object = object;
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
