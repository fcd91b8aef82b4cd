/*
 * A settings row with a title, an optional icon and, when checkable, either a switch or a text
 * value showing one of two strings. The styled attributes choose the mode: checkable turns on
 * click-to-toggle, and having both valueOn and valueOff non-empty selects text mode; otherwise the
 * SwitchCompat is used. Every state change, whether from a click, the switch or a caller, goes
 * through setChecked, which alone notifies the OnToggleListener.
 */
package com.cymevan.cat_clock_friend_time_zone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.util.L;

public class SettingsItemView extends RelativeLayout implements Checkable, View.OnClickListener,
                                                                CompoundButton.OnCheckedChangeListener {
    /**
     * The row's own state; the switch or the value text only mirrors it.
     */
    private boolean checked;
    private String titleString;
    private String valueOn;
    private String valueOff;
    /**
     * Set only from the settingItemIsCheckable attribute; while it is false, setChecked ignores
     * every call.
     */
    private boolean checkable;

    private OnToggleListener onToggleListener;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.value)
    TextView value;
    @BindView(R.id.toggle)
    SwitchCompat toggle;

    public SettingsItemView(Context context) {
        super(context);
        init(context);
    }

    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SettingsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SettingsItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public void setChecked(boolean b) {
        L.i("setChecked", b);
        // The equality test ends the loop with the switch. toggle.setChecked below fires
        // onCheckedChanged, which calls back here with the value already stored and returns at
        // once.
        if (b != this.checked && checkable) {
            this.checked = b;
            // Text mode needs both strings; if either is empty, the switch carries the state,
            // matching refreshElements.
            if (TextUtils.isEmpty(valueOn) || TextUtils.isEmpty(valueOff)) {
                toggle.setChecked(this.checked);
            } else {
                value.setText(checked ? valueOn : valueOff);

            }
            // Called only after a real change, with the new state.
            if (this.onToggleListener != null) {
                onToggleListener.onToggle(this, checked);
            }
        }
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void onClick(View view) {
        L.i("onClick");
        toggle();
    }

    /**
     * When the user flips the switch, it already shows the new state, so setChecked stores it and
     * notifies the listener. Setting the switch to its current value again does not call back.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setChecked(isChecked);
    }


    public void setTitle(String title) {
        titleString = title;
        if (this.title != null) {
            this.title.setText(titleString);
        }
    }

    public void setIcon(int imgResource) {
        if (icon != null) {
            icon.setImageResource(imgResource);
            icon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the text directly in any mode; in text mode, the next setChecked replaces it with
     * valueOn or valueOff.
     */
    public void setValue(String value) {
        L.i("setValue", value);
        this.value.setText(value);
    }

    public void setOnToggleListener(OnToggleListener onToggleListener) {
        this.onToggleListener = onToggleListener;
    }

    private void init(Context context) {
        inflate(context, R.layout.view_setting_item, this);
        ButterKnife.bind(this, this);
        setClickable(true);
        if (titleString != null && !titleString.equals("")) {
            title.setText(titleString);
        }
        // Registered after binding so that user changes to the switch reach setChecked.
        toggle.setOnCheckedChangeListener(this);
    }

    private void init(Context context, AttributeSet attributes) {
        // Binding comes first because the attribute cases below write to the bound title and icon.
        init(context);

        // Parse view attributes
        final TypedArray styledAttributes =
                getContext().obtainStyledAttributes(attributes, R.styleable.SettingItemView);
        final int attrsCount = styledAttributes.getIndexCount();
        for (int i = 0; i < attrsCount; i++) {
            final int styledAttributesIndex = styledAttributes.getIndex(i);
            switch (styledAttributesIndex) {
                case R.styleable.SettingItemView_settingItemCaption:
                    title.setText(styledAttributes.getString(styledAttributesIndex));
                    break;
                case R.styleable.SettingItemView_settingItemDrawable:
                    if (styledAttributes.getResourceId(styledAttributesIndex, 0) > 0) {
                        icon.setImageResource(styledAttributes.getResourceId(styledAttributesIndex, 0));
                        icon.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.styleable.SettingItemView_settingItemIsCheckable:
                    checkable = styledAttributes.getBoolean(styledAttributesIndex, false);
                    if (checkable) {
                        // Rows that are not checkable get no click listener, so clicking them does
                        // not toggle.
                        this.setOnClickListener(this);

                    }

                    break;
                case R.styleable.SettingItemView_settingItemValueChecked:
                    valueOn = styledAttributes.getString(styledAttributesIndex);
                    break;
                case R.styleable.SettingItemView_settingItemValueUnchecked:
                    valueOff = styledAttributes.getString(styledAttributesIndex);
                    break;
            }
        }
        styledAttributes.recycle();
        // Runs after the loop so that visibility follows the final checkable, valueOn and
        // valueOff, whatever order the attributes came in. Only the attribute constructors reach
        // it.
        refreshElements();
    }


    private void refreshElements() {
        L.i("refreshElements");
        if (!checkable) {
            value.setVisibility(View.GONE);
            toggle.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(valueOn) || TextUtils.isEmpty(valueOff)) {
                toggle.setVisibility(View.VISIBLE);
                value.setVisibility(View.GONE);
            } else {
                toggle.setVisibility(View.GONE);
                value.setVisibility(View.VISIBLE);
                // For example, with valueOn "On", valueOff "Off" and checked still false, the row
                // shows "Off".
                value.setText(checked ? valueOn : valueOff);
            }
        }
    }

    /**
     * Receives the row and its new state after each change made through setChecked.
     */
    public interface OnToggleListener {
        public void onToggle(SettingsItemView settingsItemView, boolean isChecked);
    }


}
