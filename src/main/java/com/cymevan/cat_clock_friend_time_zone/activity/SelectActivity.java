/*
 * Base screen for picking one object by typing. Each edit restarts a 350 ms timer, and only when
 * it finishes is getSelectObjectsAsync called with the text, whose results come back through
 * onSelectObjectsReceived into the list. Tapping a result fills the input, shows its icon and
 * remembers it, while a flag stops that programmatic text change from searching again. The action
 * button returns the chosen object, renamed to the typed text if any, as RESULT_OK, or shows an
 * error dialog when nothing is chosen.
 */
package com.cymevan.cat_clock_friend_time_zone.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymevan.cat_clock_friend_time_zone.App;
import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.adapter.SelectObjectsAdapter;
import com.cymevan.cat_clock_friend_time_zone.dialog.CustomDialog;
import com.cymevan.cat_clock_friend_time_zone.intent.Extra;
import com.cymevan.cat_clock_friend_time_zone.model.selectfragment.SelectObject;
import com.cymevan.cat_clock_friend_time_zone.util.CatObjectUtil;
import com.cymevan.cat_clock_friend_time_zone.util.KeyboardUtil;
import com.cymevan.cat_clock_friend_time_zone.util.L;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectActivity extends BaseActivity implements SelectObjectsAdapter.OnSelectObjectClickListener {
    /**
     * Quiet period in milliseconds, used as both duration and tick interval of the search timer.
     * Example: three letters typed 100 ms apart trigger one search, 350 ms after the third.
     */
    public static final int MILLIS_USER_STOP_TYPING = 350;

    private SelectObjectsAdapter selectObjectsAdapter;
    /**
     * This activity's own copy of the latest results; updateSelectObject indexes into it.
     */
    private List<SelectObject> selectObjects = new ArrayList<>();
    /**
     * Null until an item is tapped; onActionButtonClick refuses to finish while it is null, and
     * setSelectedObjectIconUrl assumes it is set.
     */
    private SelectObject selectedObject;
    /**
     * Set just before setText in onSelectObjectClick, so the text change that call causes skips
     * one search; afterTextChanged resets it.
     */
    private boolean weJustPutSelectedValue;
    /**
     * The pending search; each edit cancels the previous one so only the final text is searched,
     * and leaving the screen cancels it.
     */
    private CountDownTimer timer;

    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.icon_placeholder)
    TextView iconPlaceholder;
    @BindView(R.id.icon)
    CircleImageView icon;
    @BindView(R.id.action_button)
    Button actionButton;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_object;
    }

    @Override
    protected void init() {
        super.init();

        // Starts empty; results arrive through onSelectObjectsReceived.
        selectObjectsAdapter = new SelectObjectsAdapter(new ArrayList<SelectObject>(), this);

        recyclerView.setLayoutManager(new LinearLayoutManager(App.getContext()));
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
            public void afterTextChanged(final Editable s) {
                L.i("afterTextChanged", s);

                // Any edit first cancels the pending search.
                if (timer != null) {
                    timer.cancel();
                }

                if (weJustPutSelectedValue) {
                    weJustPutSelectedValue = false;
                    // The text came from picking an item, so any running lookup is stopped instead
                    // of starting a new one.
                    cancelGettingSelectObjects();
                } else {
                    // Search only once the user has stopped typing
                    timer = new CountDownTimer(MILLIS_USER_STOP_TYPING, MILLIS_USER_STOP_TYPING) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            L.i("onFinish");
                            // Empty text hides the list instead of searching.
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Stops a pending search so onFinish does not run after the screen is destroyed.
            timer.cancel();
        }
    }

    @Override
    public void onSelectObjectClick(SelectObject selectObject) {
        L.i("onSelectObjectClick");

        weJustPutSelectedValue = true;

        recyclerView.setVisibility(View.GONE);
        KeyboardUtil.hideKeyboard(this);
        // Must come after the flag is set above, because setText calls afterTextChanged before it
        // returns.
        input.setText(selectObject.name);
        CatObjectUtil.loadIcon(selectObject, icon, iconPlaceholder);

        selectedObject = selectObject;
    }

    @OnClick(R.id.action_button)
    public void onActionButtonClick() {
        L.i("onActionButtonClick");

        if (selectedObject == null) {
            new CustomDialog.Builder(this)
                    .setMessage("\n" + getString(R.string.add_screen_error_select_city))
                    .setButton(R.string.string_ok)
                    .show();
        } else {
            Intent intent = new Intent();
            String inputString = input.getText().toString();

            // Non-empty input renames the chosen object, and empty input keeps its original name;
            // for example, picking "Paris" and editing it to "Paris office" returns that name.
            if (!TextUtils.isEmpty(inputString)) {
                selectedObject.name = inputString;
            }

            intent.putExtra(Extra.SELECT_OBJECT, selectedObject);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    protected void onSelectObjectsReceived(List<SelectObject> selectObjects) {
        L.i("onSelectObjectsReceived", selectObjects.size());

        this.selectObjects.clear();
        this.selectObjects.addAll(selectObjects);
        // The list is shown only when there is at least one result.
        recyclerView.setVisibility(selectObjects.size() > 0 ? View.VISIBLE : View.GONE);
        selectObjectsAdapter.setSelectObjects(selectObjects);
    }

    /**
     * Only logs here; a subclass can override it to search for the given text and pass the results
     * to onSelectObjectsReceived.
     */
    protected void getSelectObjectsAsync(final String input) {
        L.i("getSelectObjectsAsync");
    }

    protected void cancelGettingSelectObjects() {
    }

    protected int getHintResId() {
        return -1;
    }

    protected void updateSelectObject(int selectObjectIndex, SelectObject selectObject) {
        // The index must fall within the current results, since List.set throws otherwise; the
        // whole list is then handed to the adapter again.
        selectObjects.set(selectObjectIndex, selectObject);
        selectObjectsAdapter.setSelectObjects(selectObjects);
    }

    protected void setSelectedObjectIconUrl(String iconUrl) {
        L.i("setSelectedObjectIconUrl", iconUrl);

        // Changes the already chosen object and reloads its icon; requires selectedObject to be
        // non-null.
        selectedObject.iconUrl = iconUrl;

        CatObjectUtil.loadIcon(selectedObject, icon, iconPlaceholder);
    }
}
