/*
 * Collects a user name in one of two ways. The done button returns the typed text directly. The
 * contacts button forwards the current text as Extra.USER_NAME to SelectContactActivity, and the
 * SelectObject that screen returns is passed on unchanged to this activity's caller. Both paths
 * set RESULT_OK and finish, so the caller gets one result. init pre-fills the field from the
 * incoming intent.
 */
package com.cymevan.cat_clock_friend_time_zone.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.intent.Extra;
import com.cymevan.cat_clock_friend_time_zone.intent.RequestCode;
import com.cymevan.cat_clock_friend_time_zone.manager.TrackerManager;
import com.cymevan.cat_clock_friend_time_zone.model.selectfragment.SelectObject;
import com.cymevan.cat_clock_friend_time_zone.util.L;

/**
 * Asks for a name typed by hand or picked from contacts, and returns it to the caller as
 * Extra.SELECT_OBJECT.
 */
public class SelectUserActivity extends BaseActivity {

    /**
     * Assigned by SelectUserActivity_ViewBinding, which is why it is not private.
     */
    @BindView(R.id.input)
    EditText input;

    @OnClick(R.id.contacts_button)
    public void onContactsButtonClick() {
        L.i("onContactsButtonClick");
        Intent intent = new Intent(this, SelectContactActivity.class);
        // Typed text is passed on to pre-fill the contact screen's field. Empty text sends no
        // extra.
        if (!TextUtils.isEmpty(input.getText().toString())) {
            intent.putExtra(Extra.USER_NAME, input.getText().toString());
        }
        startActivityForResult(intent, RequestCode.SELECT_CONTACT);
    }

    @OnClick(R.id.done_button)
    public void onDoneButtonClick() {
        L.i("onDoneButtonClick");
        // With empty input only a warning is shown; nothing is returned and the screen stays open.
        if (TextUtils.isEmpty(input.getText())) {
            showWarningDialog(R.string.add_screen_hint_enter_user_name);
            return;
        }
        Intent intent = new Intent();
        // A typed name carries an empty icon URL and an empty description.
        intent.putExtra(Extra.SELECT_OBJECT, new SelectObject(input.getText().toString(), "", ""));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_user;
    }

    @Override
    protected int getScreenType() {
        return TrackerManager.ScreenType.SELECT_USER;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled contact pick, such as a back press there, leaves this screen open with its
        // text kept.
        if (resultCode != RESULT_OK) {
            L.i("onActivityResult", "wrong result from " + SelectContactActivity.class.getSimpleName());
            return;
        }

        SelectObject selectObject = (SelectObject)data.getSerializableExtra(Extra.SELECT_OBJECT);
        L.i("onActivityResult", selectObject);
        if (selectObject == null) {
            L.i("onActivityResult", "select activity does not returns select object");
            return;
        }

        switch (requestCode) {
            // Only the contact request is handled. The picked contact's object is forwarded as is,
            // so it wins over any typed text.
            case RequestCode.SELECT_CONTACT: {
                Intent returnIntent = new Intent();
                returnIntent.putExtra(Extra.SELECT_OBJECT, selectObject);
                setResult(RESULT_OK, returnIntent);
                finish();
                break;
            }
        }
    }

    @Override
    protected void init() {
        L.i("init");
        super.init();
        // Uses the same extra key that this screen forwards to the contact screen.
        if (getIntent().hasExtra(Extra.USER_NAME)) {
            input.setText(getIntent().getStringExtra(Extra.USER_NAME));
        }
    }
}
