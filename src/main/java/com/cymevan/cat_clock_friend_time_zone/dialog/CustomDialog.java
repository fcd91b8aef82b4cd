/*
 * Shows a dialog built from the dialog_custom layout, with a title row, any number of
 * caller-supplied views and up to three buttons: a centre one and a left/right pair. Setters,
 * called directly or through the nested Builder, mostly just record a choice in a field and mark
 * that button or the title as visible. show() then finds the views and applies every stored choice
 * to them. Setters that hold a live view reference also push their value straight to that view
 * once the dialog is showing. Button clicks go to onClick, which hands the dialog to a registered
 * listener or dismisses it, and every dismissal passes through onDismiss to two optional
 * listeners.
 */
package com.cymevan.cat_clock_friend_time_zone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.util.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 自定义Dialog类，支持以下功能：
 * 上方带有标题
 * 显示下方有一个按钮和两个按钮
 * 增加自定义部分，支持设置多个自定义View
 * 使用CustomDialog类直接显示dialog时，按钮的监听必须使用 {@link CustomDialog#setButtonClickListener(OnDialogButtonClickListener)} 设置监听器传入
 */
public class CustomDialog extends AppCompatDialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    private Button leftButton;
    private Button rightButton;
    private Button button;
    /**
     * Visibility flags start false and are switched on by any setter that gives that button a
     * title, listener or background, so a button appears only if something configured it; show()
     * reads them once per call.
     */
    private boolean buttonVisible = false;
    private boolean rightButtonVisible = false;
    private boolean leftButtonVisible = false;
    /**
     * Enabled states start true and are reapplied at the end of every show(), so a value set
     * before the views exist is not lost.
     */
    private boolean buttonEnabled = true;
    private boolean rightButtonEnabled = true;
    private boolean leftButtonEnabled = true;
    public TextView titleTextView;
    /**
     * Views kept in insertion order and attached under the title by show(); a view that already
     * has a parent is skipped, so calling show() again does not add it twice.
     */
    private List<View> customViews = new ArrayList<>();
    private String title;
    /**
     * When non-zero, this wins over title because show() applies it after the string; 0 means
     * unset.
     */
    private int titleResId;
    private String buttonTitle;
    private String rightButtonTitle;
    private String leftButtonTitle;
    /**
     * As with the title, a non-zero resource id here is applied after the matching string and so
     * decides the text shown.
     */
    private int buttonTitleResId;
    private int rightButtonTitleResId;
    private int leftButtonTitleResId;
    private OnDialogButtonClickListener leftButtonClickListener;
    private OnDialogButtonClickListener rightButtonClickListener;
    private OnDialogButtonClickListener buttonClickListener;
    private Drawable leftButtonSelector;
    private Drawable rightButtonSelector;
    private Drawable buttonSelector;
    private boolean titleVisible = false;
    private OnDialogDismissListener onDialogDismissListener;
    private OnDismissListener onDismissListener;
    private boolean greenLineVisible = true;
    private boolean bigButtonGreen = false;
    private View buttonsDivider;

    /**
     * Constructors are protected, so code outside this package reaches the dialog through Builder
     * or a subclass.
     */
    protected CustomDialog(Context context) {
        super(context);
    }

    protected CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CustomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Runs inside the first super.show(), so the layout and window setup below happen once per
     * instance; the colour 0 is fully transparent, leaving only the layout's own backgrounds
     * visible.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        L.i("onCreate");
        super.onCreate(savedInstanceState);
        // 自定义Dialog,设置viewLayout
        setContentView(R.layout.dialog_custom);
        // Touches outside no longer dismiss the dialog; the back key still cancels it unless
        // setCancelable(false) was called.
        setCanceledOnTouchOutside(false);
        // 去掉默认的背景
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * 在这个方法中使用用户设定的自定义值
     */
    @Override
    public void show() {
        // super.show() must come first: on first display it runs onCreate and setContentView, and
        // before that every findViewById below would return null.
        super.show();
        //选定控件，进行各种操作
        button = findViewById(R.id.button);
        rightButton = findViewById(R.id.right_button);
        leftButton = findViewById(R.id.left_button);
        buttonsDivider = findViewById(R.id.buttons_divider);
        //设置按钮的Click 监听器
        button.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        //设置按钮的显示
        button.setVisibility(buttonVisible ? View.VISIBLE : View.GONE);
        rightButton.setVisibility(rightButtonVisible ? View.VISIBLE : View.GONE);
        leftButton.setVisibility(leftButtonVisible ? View.VISIBLE : View.GONE);
        // The divider shows only when both side buttons do; for example, left visible and right
        // hidden gives no divider.
        buttonsDivider.setVisibility((leftButtonVisible && rightButtonVisible) ? View.VISIBLE : View.GONE);
        titleTextView = findViewById(R.id.title);
        titleTextView.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
        //添加设置中所有的自定义view
        if (customViews.size() > 0) {
            // Example: with three queued views the inner layout becomes title, view0, view1,
            // view2, followed by whatever the layout itself declares after the title.
            for (int i = 0; i < customViews.size(); i++) {
                //添加customView前，先判断用户是否已经使用了addCustomView并且addCustomView中已经调用过addView
                //如果是，则不再调用addView
                //键入index+1是由于留出了index0作为标题，自定义显示在标题下面
                if (customViews.get(i).getParent() == null) {
                    ((LinearLayout) findViewById(R.id.custom_dialog_root_inner_view)).addView(customViews.get(i), i + 1);
                }
            }
        }
        // Plain titles are applied first and resource titles second, so when both are set the
        // resource text wins, e.g. setButtonTitle("OK") followed by setButton(R.string.x) shows
        // the text of R.string.x; a null or empty string leaves the layout's own text.
        if (buttonTitle != null && !buttonTitle.equals("")) {
            button.setText(buttonTitle);
        }
        if (rightButtonTitle != null && !rightButtonTitle.equals("")) {
            rightButton.setText(rightButtonTitle);
        }
        if (leftButtonTitle != null && !leftButtonTitle.equals("")) {
            leftButton.setText(leftButtonTitle);
        }
        if (buttonTitleResId != 0) {
            button.setText(getContext().getString(buttonTitleResId));
        }
        if (rightButtonTitleResId != 0) {
            rightButton.setText(getContext().getString(rightButtonTitleResId));
        }
        if (leftButtonTitleResId != 0) {
            leftButton.setText(getContext().getString(leftButtonTitleResId));
        }
        //开始进行各种设置操作
        button.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        // The title follows the same rule as the buttons: a non-zero titleResId replaces the
        // string title, and an empty string keeps the layout's text.
        if (title != null && !title.equals("")) {
            ((TextView) findViewById(R.id.title)).setText(title);
        }
        if (titleResId != 0) {
            ((TextView) findViewById(R.id.title)).setText(getContext().getString(titleResId));
        }
        /*检查按钮显示状态*/
        if (!buttonVisible) {
            button.setVisibility(View.GONE);
        }
        if (!rightButtonVisible) {
            rightButton.setVisibility(View.GONE);
        }
        if (!leftButtonVisible) {
            leftButton.setVisibility(View.GONE);
        }
        // A custom background replaces the layout's; for the centre button, setBigButtonGreen() is
        // applied after this and therefore overrides it.
        if (buttonSelector != null) {
            button.setBackgroundDrawable(buttonSelector);
        }
        if (rightButtonSelector != null) {
            rightButton.setBackgroundDrawable(rightButtonSelector);
        }
        if (leftButtonSelector != null) {
            leftButton.setBackgroundDrawable(leftButtonSelector);
        }
        if (bigButtonGreen) {
            button.setBackgroundResource(R.drawable.selector_dialog_button_green);
        }
        //添加dialog dismiss监听器
        this.setOnDismissListener(this);
        button.setEnabled(buttonEnabled);
        rightButton.setEnabled(rightButtonEnabled);
        leftButton.setEnabled(leftButtonEnabled);
    }

    @Override
    public void onClick(View v) {
        L.i("onClick");
        //处理按钮的Click操作
        switch (v.getId()) {
            case R.id.button:
                if (buttonClickListener != null) {
                    buttonClickListener.onClick(this);
                } else {
                    dismiss();
                }
                break;
            case R.id.right_button:
                if (rightButtonClickListener != null) {
                    rightButtonClickListener.onClick(this);
                } else {
                    dismiss();
                }
                break;
            case R.id.left_button:
                if (leftButtonClickListener != null) {
                    leftButtonClickListener.onClick(this);
                } else {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        L.i("onDismiss");
        // The typed listener runs before the plain one; both are optional and either may be null.
        if (onDialogDismissListener != null) {
            onDialogDismissListener.onDismiss(this);
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    /**
     * 添加自定义视图
     */
    public void addCustomView(View view) {
        // Only queued here; the view is attached on the next show(), so a view added after the
        // dialog is showing appears only if show() runs again.
        customViews.add(view);
    }

    public void setCustomViews(List<View> views) {
        // Appends to, rather than replaces, the views already queued.
        customViews.addAll(views);
    }

    public void setCustomViews(View[] views) {
        customViews.addAll(Arrays.asList(views));
    }

    /**
     * 为按钮添加ClickListener,同时显示按钮
     */
    public void setButton(int buttonTitleResId, OnDialogButtonClickListener onClickListener) {
        // Passing a null listener leaves the button visible and makes it dismiss the dialog on
        // click.
        buttonVisible = true;
        this.buttonTitleResId = buttonTitleResId;
        buttonClickListener = onClickListener;
    }

    public void setRightButton(int buttonTitleResId, OnDialogButtonClickListener onClickListener) {
        rightButtonVisible = true;
        rightButtonTitleResId = buttonTitleResId;
        rightButtonClickListener = onClickListener;
    }

    public void setLeftButton(int buttonTitleResId, OnDialogButtonClickListener onClickListener) {
        leftButtonVisible = true;
        leftButtonTitleResId = buttonTitleResId;
        leftButtonClickListener = onClickListener;
    }

    /**
     * 设定按钮文字,同时显示按钮
     */
    public void setButton(int buttonTitleResId) {
        // Any listener already set stays in place; only the text and visibility change.
        buttonVisible = true;
        this.buttonTitleResId = buttonTitleResId;
    }

    public void setRightButton(int buttonTitleResId) {
        rightButtonVisible = true;
        rightButtonTitleResId = buttonTitleResId;
    }

    public void setLeftButton(int buttonTitleResId) {
        leftButtonVisible = true;
        leftButtonTitleResId = buttonTitleResId;
    }

    public void setButtonVisible(boolean value) {
        // Only read by show(), so a change made while the dialog is showing takes effect on the
        // next show(); any later title, listener or background setter switches the flag back on.
        buttonVisible = value;
    }

    public void setRightButtonVisible(boolean value) {
        rightButtonVisible = value;
    }

    public void setLeftButtonVisible(boolean value) {
        leftButtonVisible = value;
    }

    public void setButtonEnabled(boolean value) {
        L.i("setButtonEnabled");
        // Stored for the next show() and also applied at once if show() has already found the
        // button.
        buttonEnabled = value;
        if (button != null) {
            button.setEnabled(value);
        }
    }

    public void setRightButtonEnabled(boolean value) {
        L.i("setRightButtonEnabled");
        rightButtonEnabled = value;
        if (rightButton != null) {
            rightButton.setEnabled(value);
        }
    }

    public void setLeftButtonEnabled(boolean value) {
        L.i("setLeftButtonEnabled");
        leftButtonEnabled = value;
        if (leftButton != null) {
            leftButton.setEnabled(value);
        }
    }


    /**
     * 设定按钮文字内容
     */
    public void setButtonTitle(String buttonTitle) {
        // Unlike the resource-id setters, this updates a live button immediately; a stored
        // non-zero resource id still overrides it at the next show().
        this.buttonTitle = buttonTitle;
        buttonVisible = true;
        if (button != null) {
            button.setText(buttonTitle);
        }
    }

    public void setRightButtonTitle(String buttonTitle) {
        this.rightButtonTitle = buttonTitle;
        rightButtonVisible = true;
        if (rightButton != null) {
            rightButton.setText(buttonTitle);
        }
    }

    public void setLeftButtonTitle(String buttonTitle) {
        this.leftButtonTitle = buttonTitle;
        leftButtonVisible = true;
        if (leftButton != null) {
            leftButton.setText(buttonTitle);
        }
    }

    /**
     * 设定按钮Selector选择器
     */
    public void setButtonBackgroundSelectorResId(int resId) {
        buttonVisible = true;
        // Loads the drawable at call time from the dialog's context; applied now if the button
        // exists and again on every show().
        this.buttonSelector = getContext().getResources().getDrawable(resId);
        if (button != null) {
            button.setBackgroundDrawable(buttonSelector);
        }
    }

    public void setRightButtonBackgroundSelectorResId(int resId) {
        rightButtonVisible = true;
        this.rightButtonSelector = getContext().getResources().getDrawable(resId);
        if (rightButton != null) {
            rightButton.setBackgroundDrawable(rightButtonSelector);
        }
    }

    public void setLeftButtonBackgroundSelectorResId(int resId) {
        leftButtonVisible = true;
        this.leftButtonSelector = getContext().getResources().getDrawable(resId);
        if (leftButton != null) {
            leftButton.setBackgroundDrawable(leftButtonSelector);
        }
    }

    /**
     * 于CustomDialog中添加按钮，需使用此方法为按钮添加Listener
     */
    public void setButtonClickListener(OnDialogButtonClickListener buttonClickListener) {
        // A listener alone is enough to make the button appear, carrying whatever text the layout
        // gives it.
        buttonVisible = true;
        this.buttonClickListener = buttonClickListener;
    }

    public void setRightButtonClickListener(OnDialogButtonClickListener buttonClickListener) {
        rightButtonVisible = true;
        this.rightButtonClickListener = buttonClickListener;
    }

    public void setLeftButtonClickListener(OnDialogButtonClickListener buttonClickListener) {
        leftButtonVisible = true;
        this.leftButtonClickListener = buttonClickListener;
    }

    public void setButtonTitleResId(int buttonTitleResId) {
        // Stored only: a dialog already showing keeps its current text until show() runs again.
        buttonVisible = true;
        this.buttonTitleResId = buttonTitleResId;
    }

    public void setRightButtonTitleResId(int buttonTitleResId) {
        rightButtonVisible = true;
        this.rightButtonTitleResId = buttonTitleResId;
    }

    public void setLeftButtonTitleResId(int buttonTitleResId) {
        leftButtonVisible = true;
        this.leftButtonTitleResId = buttonTitleResId;
    }

    /**
     * 设定Dialog标题文字
     */
    public void setTitleResId(int titleResId) {
        titleVisible = true;
        this.titleResId = titleResId;
        // A zero id still marks the title visible and stores the value, but changes no text.
        if (titleTextView != null && titleResId != 0) {
            titleTextView.setText(titleResId);
        }
    }

    public void setTitle(String title) {
        L.i("setTitle");
        // Also hands the text to the platform Dialog title; the text the user sees comes from
        // titleTextView. A null title still makes the title row visible.
        super.setTitle(title);
        titleVisible = true;
        this.title = title;
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    public void setMessage(String message) {
        L.i("setMessage");
        // Inflated without a parent and queued as a custom view, so messages take their place
        // among custom views in call order; calling setMessage twice adds two separate message
        // views.
        TextView messageTextView = (TextView) getLayoutInflater().inflate(R.layout.dialog_custom_message_view, null);
        messageTextView.setText(message);
        addCustomView(messageTextView);
    }

    public void setMessage(int messageResId) {
        L.i("setMessage");
        TextView messageTextView = (TextView) getLayoutInflater().inflate(R.layout.dialog_custom_message_view, null);
        messageTextView.setText(messageResId);
        addCustomView(messageTextView);
    }

    public void setGreenLineVisibility(boolean visible) {
        L.i("hideGreenLine");
        this.greenLineVisible = visible;
    }

    public void setBigButtonGreen() {
        L.i("setBigButtonGreen");
        // Once set, nothing on this instance turns it off again; it is applied at every later
        // show().
        bigButtonGreen = true;
    }

    /**
     * 本Dialog 内容为动态添加，不需要知道有哪些View需要create。
     */
    public static class Builder {
        /**
         * One dialog is created up front and each Builder call configures it immediately; build()
         * returns that same instance every time.
         */
        private CustomDialog mDialog;

        public Builder(Context context) {
            mDialog = new CustomDialog(context);
        }

        public Builder addCustomView(View view) {
            L.i("addCustomView");
            mDialog.addCustomView(view);
            return this;
        }

        /**
         * Sets the title and then the listener; each of these calls also makes the button visible.
         */
        public Builder setButton(String buttonTitle, OnDialogButtonClickListener buttonListener) {
            mDialog.setButtonTitle(buttonTitle);
            mDialog.setButtonClickListener(buttonListener);
            return this;
        }

        public Builder setRightButton(String buttonTitle, OnDialogButtonClickListener onClickListener) {
            mDialog.setRightButtonTitle(buttonTitle);
            mDialog.setRightButtonClickListener(onClickListener);
            return this;
        }

        public Builder setLeftButton(String buttonTitle, OnDialogButtonClickListener onClickListener) {
            mDialog.setLeftButtonTitle(buttonTitle);
            mDialog.setLeftButtonClickListener(onClickListener);
            return this;
        }

        public Builder setButton(int buttonTitleResId, OnDialogButtonClickListener buttonListener) {
            L.i("setButton");
            mDialog.setButtonTitleResId(buttonTitleResId);
            mDialog.setButtonClickListener(buttonListener);
            return this;
        }

        public Builder setRightButton(int buttonTitleResId, OnDialogButtonClickListener buttonListener) {
            L.i("setButton");
            mDialog.setRightButtonTitleResId(buttonTitleResId);
            mDialog.setRightButtonClickListener(buttonListener);
            return this;
        }

        public Builder setLeftButton(int buttonTitleResId, OnDialogButtonClickListener buttonListener) {
            L.i("setButton");
            mDialog.setLeftButtonTitleResId(buttonTitleResId);
            mDialog.setLeftButtonClickListener(buttonListener);
            return this;
        }

        public Builder setButton(String buttonTitle) {
            mDialog.setButtonTitle(buttonTitle);
            return this;
        }

        public Builder setRightButton(String buttonTitle) {
            mDialog.setRightButtonTitle(buttonTitle);
            return this;
        }

        public Builder setLeftButton(String buttonTitle) {
            mDialog.setLeftButtonTitle(buttonTitle);
            return this;
        }

        public Builder setButton(int buttonTitleResId) {
            mDialog.setButtonTitleResId(buttonTitleResId);
            return this;
        }

        public Builder setRightButton(int buttonTitleResId) {
            mDialog.setRightButtonTitleResId(buttonTitleResId);
            return this;
        }

        public Builder setLeftButton(int buttonTitleResId) {
            mDialog.setLeftButtonTitleResId(buttonTitleResId);
            return this;
        }

        public Builder setButtonEnabled(boolean enabled) {
            mDialog.setButtonEnabled(enabled);
            return this;
        }

        public Builder setRightButtonEnabled(boolean enabled) {
            mDialog.setRightButtonEnabled(enabled);
            return this;
        }

        public Builder setLeftButtonEnabled(boolean enabled) {
            mDialog.setLeftButtonEnabled(enabled);
            return this;
        }

        public Builder setTitle(String titleText) {
            L.i("setTitle");
            mDialog.setTitle(titleText);
            return this;
        }

        public Builder setTitle(@StringRes int titleResId) {
            L.i("setTitle");
            mDialog.setTitleResId(titleResId);
            return this;
        }

        /**
         * Kept beside the dialog's own listener, which show() sets, and called after it.
         */
        public Builder setOnDismissListener(final OnDismissListener mOnDismissListener) {
            mDialog.onDismissListener = mOnDismissListener;
            return this;
        }

        public Builder setMessage(String message) {
            L.i("setMessage", message);
            mDialog.setMessage(message);
            return this;
        }

        public Builder setMessage(int messageId) {
            L.i("setMessage");
            mDialog.setMessage(messageId);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            // With false, the back key no longer cancels the dialog; touching outside is already
            // disabled in onCreate.
            mDialog.setCancelable(cancelable);
            return this;
        }

        public Builder setGreenLineVisibility(boolean visible) {
            L.i("setGreenLineVisibility");
            mDialog.setGreenLineVisibility(visible);
            return this;
        }

        public Builder setBigButtonGreen() {
            L.i("setBigButtonGreen");
            mDialog.setBigButtonGreen();
            return this;
        }

        /**
         * Goes to the typed-listener overload rather than the platform setter, so show() replacing
         * the platform listener does not drop it.
         */
        public Builder setOnDismissListener(final OnDialogDismissListener mOnDismissListener) {
            mDialog.setOnDismissListener(mOnDismissListener);
            return this;
        }

        /**
         * Shows the wrapped dialog without returning it; use build() to keep a reference for
         * dismiss() or later setters.
         */
        public void show() {
            mDialog.show();
        }

        public CustomDialog build() {
            return mDialog;
        }
    }

    public void setOnDismissListener(OnDialogDismissListener onDialogDismissListener) {
        this.onDialogDismissListener = onDialogDismissListener;
    }

    /**
     * Receives the dialog itself so the handler can dismiss it, since a click with a listener does
     * not dismiss anything.
     */
    public interface OnDialogButtonClickListener {
        public void onClick(CustomDialog dialog);
    }

    public interface OnDialogDismissListener {
        public void onDismiss(CustomDialog dialog);
    }
}
