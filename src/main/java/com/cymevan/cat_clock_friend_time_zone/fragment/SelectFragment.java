/*
 * Provides a search field with a debounced result list. Each edit restarts a short timer. When the
 * timer fires with non-empty text, a subclass hook is asked for matches, and it later hands them
 * back through onSelectObjectsReceived to fill the list. Tapping a result writes its name into the
 * field, hides the list and keyboard, and loads its icon. A flag makes the text change caused by
 * that write skip the search. Subclasses override the hint, search and cancel hooks; the base
 * versions only log or do nothing.
 */
package com.cymevan.cat_clock_friend_time_zone.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.adapter.SelectObjectsAdapter;
import com.cymevan.cat_clock_friend_time_zone.model.selectfragment.SelectObject;
import com.cymevan.cat_clock_friend_time_zone.util.CatObjectUtil;
import com.cymevan.cat_clock_friend_time_zone.util.KeyboardUtil;
import com.cymevan.cat_clock_friend_time_zone.util.L;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SelectFragment extends Fragment
        implements SelectObjectsAdapter.OnSelectObjectClickListener {

    /**
     * Quiet period in milliseconds after the last edit. For example, keys typed 200 ms apart
     * cancel each other's timers, so typing "ab" runs one search 350 ms after the "b".
     */
    public static final int MILLIS_USER_STOP_TYPING = 350;

    @BindView(R.id.input) EditText input;
    @BindView(R.id.permission_button) Button permissionButton;

    @BindView(R.id.icon_placeholder) TextView iconPlaceholder;
    @BindView(R.id.icon) CircleImageView icon;

    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    /**
     * Copy of the last results, so updateSelectObject can replace one entry by position.
     */
    private List<SelectObject> selectObjects = new ArrayList<>();

    private SelectObjectsAdapter selectObjectsAdapter;

    /**
     * True only between onSelectObjectClick writing a chosen name and the TextWatcher call that
     * this write triggers.
     */
    private boolean weJustPutSelectedValue;
    /**
     * The pending search; cancelled on each edit and when the view is destroyed.
     */
    private CountDownTimer timer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_object, container, false);

        ButterKnife.bind(this, view);

        selectObjectsAdapter = new SelectObjectsAdapter(new ArrayList<>(), this);

        recyclerView = view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(selectObjectsAdapter);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                L.i("beforeTextChanged");


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                L.i("onTextChanged", s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                L.i("afterTextChanged", s);
                // Dropping the pending search means only the latest edit can trigger one.
                if (timer != null) {
                    timer.cancel();
                }

                // Text written from a chosen result is not a query, so the search is skipped and
                // the flag is reset.
                if (weJustPutSelectedValue) {
                    weJustPutSelectedValue = false;
                    cancelGettingSelectObjects();
                } else {
                    // wait until the user stops typing before searching
                    timer = new CountDownTimer(MILLIS_USER_STOP_TYPING, MILLIS_USER_STOP_TYPING) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            L.i("onFinish");

                            // Empty text hides the list instead of searching; the Editable is read
                            // only when the timer fires.
                            if (!TextUtils.isEmpty(s)) {
                                getSelectObjectsAsync(s.toString());
                            } else {
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                    }.start();
                }

            }
        });

        input.setHint(getHintResId());

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending search so onFinish cannot touch the list after the view is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    protected int getHintResId() {
        return -1;
    }

    /**
     * Subclass hook: start a search for non-empty s and report the matches through
     * onSelectObjectsReceived.
     */
    protected void getSelectObjectsAsync(String s) {
        L.i("getSelectObjectsAsync");
    }

    protected void cancelGettingSelectObjects() {
        // do nothing
    }

    @Override
    public void onSelectObjectClick(SelectObject object) {
        L.i("onSelectObjectClick");

        // Must come before setText, which runs the TextWatcher right away; if it were set later,
        // the chosen name would start a new search.
        weJustPutSelectedValue = true;

        recyclerView.setVisibility(View.GONE);

        KeyboardUtil.hideKeyboard(getActivity());
        input.setText(object.name);

        CatObjectUtil.loadIcon(object, icon, iconPlaceholder);
    }

    protected void onSelectObjectsReceived(List<SelectObject> objects) {
        L.i("onSelectObjectsReceived", objects.size());

        selectObjects.clear();
        selectObjects.addAll(objects);

        recyclerView.setVisibility(objects.size() > 0 ? View.VISIBLE : View.GONE);

        selectObjectsAdapter.setSelectObjects(objects);
    }

    /**
     * position must index the last received list, or List.set throws IndexOutOfBoundsException.
     */
    protected void updateSelectObject(int position, SelectObject object) {
        selectObjects.set(position, object);
        selectObjectsAdapter.setSelectObjects(selectObjects);
    }

}
