/*
 * Hosts the two-page main screen (users and cities) and switches the toolbar between share,
 * compare and edit/delete actions as list items are tapped or selected. On init it asks
 * OwnUserManager to create the own user, and each of that manager's three callbacks rebuilds the
 * pager. Permission results either retry that creation or explain why access is needed. The list
 * fragments report taps, mode changes and selections back here. The current page and
 * selectedTimeObjects then decide which menu items show and which ids go to CompareActivity, the
 * details screen or the delete dialog.
 */
package com.cymevan.cat_clock_friend_time_zone.activity;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.adapter.BaseMultiChoiceAdapter;
import com.cymevan.cat_clock_friend_time_zone.api.GoogleApi;
import com.cymevan.cat_clock_friend_time_zone.database.DatabaseManager;
import com.cymevan.cat_clock_friend_time_zone.dialog.CustomDialog;
import com.cymevan.cat_clock_friend_time_zone.fragment.CitiesFragment;
import com.cymevan.cat_clock_friend_time_zone.fragment.TimeItemsFragment;
import com.cymevan.cat_clock_friend_time_zone.fragment.UsersFragment;
import com.cymevan.cat_clock_friend_time_zone.intent.Extra;
import com.cymevan.cat_clock_friend_time_zone.intent.RequestCode;
import com.cymevan.cat_clock_friend_time_zone.manager.OwnUserManager;
import com.cymevan.cat_clock_friend_time_zone.manager.TrackerManager;
import com.cymevan.cat_clock_friend_time_zone.model.City;
import com.cymevan.cat_clock_friend_time_zone.model.TimeObject;
import com.cymevan.cat_clock_friend_time_zone.model.User;
import com.cymevan.cat_clock_friend_time_zone.util.L;
import com.cymevan.cat_clock_friend_time_zone.util.ListUtils;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.places.PlaceLikelihoodBuffer;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements TimeItemsFragment.OnTimeItemClickListener, TimeItemsFragment.OnModeChangedListener, TimeItemsFragment.OnTimeItemsSelectedListener, OwnUserManager.OnCreateOwnUserListener {
    /**
     * Replaced by a fresh adapter on every initPager call.
     */
    private SectionsPagerAdapter sectionsPagerAdapter;
    /**
     * The four menu items stay null until onCreateOptionsMenu runs, and every show*Menu method
     * dereferences all four of them.
     */
    private MenuItem editMenuItem;
    private MenuItem shareMenuItem;
    private MenuItem compareMenuItem;
    private MenuItem deleteMenuItem;
    /**
     * Assigned only in initPager; getCompareObjectsType and onTimeItemsSelected read its current
     * page, so initPager must have run before either is used.
     */
    private ViewPager viewPager;
    /**
     * Holds Mode.CLICK or Mode.SELECT, set from onModeChanged; SELECT lets a single selection on the
     * users page show edit and delete.
     */
    private int mode;

    @BindView(R.id.fab)
    FloatingActionButton floatingActionButton;

    private OwnUserManager ownUserManager;
    /**
     * Snapshot of the latest selection from onTimeItemsSelected; compare sends every id in it,
     * while edit and delete use only its first element.
     */
    private List<TimeObject> selectedTimeObjects = new ArrayList<>();

    private PendingResult<PlaceLikelihoodBuffer> getPlaceResult;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getScreenType() {
        return TrackerManager.ScreenType.MAIN;
    }

    @Override
    protected void init() {
        L.i("init");

        // Own-user creation starts before the pager is built here; its callbacks also call
        // initPager, so the pager can be built more than once.
        ownUserManager = new OwnUserManager();
        ownUserManager.createOwnUser(this, this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // The home button shows a menu icon and, in onOptionsItemSelected, opens
            // SettingsActivity instead of navigating up.
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_black_24dp);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        initPager();

        super.init();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops any pending city-image request on the shared GoogleApi instance once the screen is
        // no longer visible.
        GoogleApi.getInstance().cancelGetCityImage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        L.i("onCreateOptionsMenu");
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Cached so the show*Menu methods can toggle visibility later without looking the items up
        // again.
        editMenuItem = menu.findItem(R.id.action_edit);
        shareMenuItem = menu.findItem(R.id.action_share);
        compareMenuItem = menu.findItem(R.id.action_compare);
        deleteMenuItem = menu.findItem(R.id.action_delete);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        L.i("onOptionsItemSelected");

        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                startActivity(intent);
                return true;
            // Only the first selected item is deleted, and it is cast to User; this item is made
            // visible only by showSelectedItemMenu, which requires the users page.
            case R.id.action_delete:
                new CustomDialog.Builder(MainActivity.this)
                        .setTitle(R.string.main_screen_delete_user_dialog_title)
                        .setMessage(R.string.main_screen_delete_user_dialog_message)
                        .setLeftButton(R.string.string_cancel, new CustomDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                L.i("onClick");
                                dialog.dismiss();
                            }
                        })
                        .setRightButton(R.string.string_delete, new CustomDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                L.i("onClick");
                                // Removes the user and possibly its city, then resets the toolbar
                                // to the share item.
                                deleteUserAndCheckCity((User) selectedTimeObjects.get(0));
                                showShareMenu();
                            }
                        })
                        .setOnDismissListener(new CustomDialog.OnDialogDismissListener() {
                            @Override
                            public void onDismiss(CustomDialog dialog) {
                                // Rebuilds the pager so the lists reload what is now stored
                                initPager();
                                dialog.dismiss();
                            }
                        })
                        .show();
                return true;
            case R.id.action_share:
                share();
                return true;
            case R.id.action_compare:
                // Copies each selected id in order; for example, selections with ids 4, 7 and 9
                // send [4, 7, 9], with the object type taken from the current page.
                int[] timeObjectsIds = new int[selectedTimeObjects.size()];

                for (int i = 0; i < timeObjectsIds.length; i++) {
                    timeObjectsIds[i] = selectedTimeObjects.get(i).id;
                }

                Intent compareIntent = new Intent(this, CompareActivity.class);
                compareIntent.putExtra(Extra.TIME_OBJECT_IDS, timeObjectsIds);
                compareIntent.putExtra(Extra.COMPARE_OBJECTS_TYPE, getCompareObjectsType());
                startActivity(compareIntent);
                return true;
            case R.id.action_edit:
                Intent editIntent = new Intent(this, UsersDetailsActivity.class);
                // MODE_EDIT opens the details screen for editing an existing user; MODE_ADD (the
                // fab) opens it for adding one.
                editIntent.putExtra(Extra.USER_DETAILS_MODE, UsersDetailsActivity.MODE_EDIT);
                // Uses the first selected id; this item is shown only by showSelectedItemMenu,
                // which needs exactly one selected item.
                editIntent.putExtra(Extra.USER_ID, selectedTimeObjects.get(0).id);
                startActivity(editIntent);
                return true;
        }

        // Unhandled ids fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTimeItemClick(TimeObject timeObject) {
        L.i("onTimeItemClick");

        // Read on every tap, so whatever own user is currently stored becomes the reference.
        User ownUser = DatabaseManager.getOwnUser();
        // On the cities page the reference is the own user's city
        TimeObject reference = ownUser != null && getCompareObjectsType() == TimeObject.Type.CITY
                ? DatabaseManager.getCityForUser(ownUser.id) : ownUser;
        int timeObjectsIds[];

        // Pairs the tapped item with the reference so the compare screen shows both; when there
        // is none, or the item is the reference, only one id is sent.
        if (reference != null && timeObject.id != reference.id) {
            // Example on the users page: own user id 1 and tapped user id 5 give [1, 5]; tapping
            // id 1 itself gives [1].
            timeObjectsIds = new int[]{reference.id, timeObject.id};
        } else {
            timeObjectsIds = new int[]{timeObject.id};
        }

        Intent compareIntent = new Intent(this, CompareActivity.class);
        compareIntent.putExtra(Extra.TIME_OBJECT_IDS, timeObjectsIds);
        compareIntent.putExtra(Extra.COMPARE_OBJECTS_TYPE, getCompareObjectsType());
        startActivity(compareIntent);
    }

    @Override
    public void onModeChanged(int mode) {
        L.i("onModeChanged", mode);

        // Any other mode value changes neither the stored mode nor the menu.
        switch (mode) {
            case BaseMultiChoiceAdapter.Mode.CLICK:
                // Leaving selection resets the toolbar to share; entering SELECT shows compare
                // until onTimeItemsSelected refines it.
                this.mode = mode;
                showShareMenu();
                break;
            case BaseMultiChoiceAdapter.Mode.SELECT:
                this.mode = mode;
                showCompareMenu();
                break;
        }
    }

    @Override
    public void onTimeItemsSelected(List<TimeObject> timeObjects) {
        L.i("onTimeItemsSelected", timeObjects.size());

        // The elements are copied into this activity's own list, so later changes to the caller's
        // list do not alter the snapshot.
        selectedTimeObjects.clear();
        selectedTimeObjects.addAll(timeObjects);

        // Edit and delete appear only for exactly one item, on the users page, in SELECT mode;
        // every other selection, empty included, shows compare.
        if (selectedTimeObjects.size() == 1 && viewPager.getCurrentItem() == 0 && mode == BaseMultiChoiceAdapter.Mode.SELECT) {
            showSelectedItemMenu();
        } else {
            showCompareMenu();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skips the reset until onCreateOptionsMenu has cached all four items; after that, each
        // resume shows the share item.
        if (compareMenuItem != null && shareMenuItem != null && editMenuItem != null && deleteMenuItem != null) {
            showShareMenu();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        L.i("onRequestPermissionsResult");
        switch (requestCode) {
            case RequestCode.CREATE_OWN_USER:
                // If every permission is granted, own-user creation is retried; on any denial a
                // dialog explains the need, and its button retries too.
                if (allPermissionsProvided(permissions, grantResults)) {
                    if (ownUserManager != null) {
                        ownUserManager.createOwnUser(this, this);
                    }
                } else {
                    showAskPermissionDialogForCreateOwnUser();
                }

                break;
        }
    }

    @Override
    public void onOwnUserAlreadyExist(User ownUser) {
        L.i("onOwnUserAlreadyExist", ownUser);

        initPager();
    }

    @Override
    public void onOwnUserCreated(User ownUser, City city) {
        L.i("onOwnUserCreated", ownUser, city);

        // Marked as own before it is stored, so the stored user carries the flag.
        ownUser.isOwn = true;

        DatabaseManager.putUser(ownUser);
        // The city is stored too; onTimeItemClick later looks up the own user's city through
        // getCityForUser on the cities page.
        DatabaseManager.putCity(city);

        initPager();
    }

    @Override
    public void onOwnUserCreateFailed(int errorCode) {
        L.i("onOwnUserCreateFailed", errorCode);

        initPager();
    }

    @OnClick(R.id.fab)
    public void onFabClick() {
        L.i("onFabClick");

        Intent intent = new Intent(MainActivity.this, UsersDetailsActivity.class);
        // Unlike edit, no USER_ID extra is sent.
        intent.putExtra(Extra.USER_DETAILS_MODE, UsersDetailsActivity.MODE_ADD);
        startActivity(intent);
    }

    @OnPageChange(R.id.container)
    public void onPageChanged(int position) {
        L.i("onPageChanged", position);

        // The fab opens the add-user screen, so it shows on the users page (0) and hides on cities
        // (1); other positions leave it unchanged.
        switch (position) {
            case 0:
                floatingActionButton.show();
                break;
            case 1:
                floatingActionButton.hide();
                break;
        }
    }

    private void share() {
        L.i("share");

        Intent sendIntent = new Intent();
        // A plain-text send intent wrapped in a chooser, so the user picks the target app each
        // time.
        sendIntent.setType("text/plain");
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.main_screen_share_subject));
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.main_screen_share_body));
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(sendIntent, getString(R.string.main_screen_share_window_title)));
    }

    private void initDatabase() {
        L.i("initDatabase");

        DatabaseManager.putUsers(DatabaseManager.getMockupUsers());
        DatabaseManager.putCities(DatabaseManager.getMockupCities());
    }

    /**
     * Each show*Menu method sets all four items at once, so exactly one toolbar state is visible;
     * each requires onCreateOptionsMenu to have run.
     */
    private void showCompareMenu() {
        L.i("showCompareMenu");

        compareMenuItem.setVisible(true);
        shareMenuItem.setVisible(false);
        editMenuItem.setVisible(false);
        deleteMenuItem.setVisible(false);
    }

    /**
     * Edit and delete only; reached solely from onTimeItemsSelected with one item selected on the
     * users page.
     */
    private void showSelectedItemMenu() {
        L.i("showSelectedItemMenu");

        compareMenuItem.setVisible(false);
        shareMenuItem.setVisible(false);
        editMenuItem.setVisible(true);
        deleteMenuItem.setVisible(true);
    }

    private void showShareMenu() {
        L.i("showShareMenu");

        compareMenuItem.setVisible(false);
        shareMenuItem.setVisible(true);
        editMenuItem.setVisible(false);
        deleteMenuItem.setVisible(false);
    }

    private void deleteUserAndCheckCity(User user) {
        L.i("deleteUserAndCheckCity");

        // Looked up first, while the user still exists in the database.
        City city = DatabaseManager.getCityForUser(user.id);
        DatabaseManager.deleteUser((User) selectedTimeObjects.get(0));

        // Drop the city once no user is left in it
        if (city != null) {
            // Users are matched to the city by googlePlaceId; for example, if two users shared the
            // city, one deletion leaves one user and the city stays.
            List<User> users = DatabaseManager.getUsersForCity(city.googlePlaceId);
            if (ListUtils.isEmpty(users)) {
                DatabaseManager.deleteCity(city);
            }
        }
    }

    private void showAskPermissionDialogForCreateOwnUser() {
        L.i("showAskPermissionDialogForCreateOwnUser");
        // Single-button dialog; pressing it dismisses the dialog and retries createOwnUser.
        new CustomDialog.Builder(this)
                .setTitle(R.string.string_attention)
                .setMessage(R.string.main_screen_we_need_access_to_location_and_contacts)
                .setButton(R.string.add_screen_provide_access, new CustomDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        L.i("onClick");
                        dialog.dismiss();
                        ownUserManager.createOwnUser(MainActivity.this, MainActivity.this);
                    }
                }).show();
    }

    /**
     * Supplies the two tabs: page 0 is UsersFragment and page 1 is CitiesFragment; positions
     * outside 0..1 get a UsersFragment and a null title.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * A new fragment is created whenever the pager asks for one; FragmentPagerAdapter asks
         * only for pages it has not already added to its fragment manager.
         */
        @Override
        public Fragment getItem(int position) {
            TimeItemsFragment fragment;

            switch (position) {
                case 0:
                    fragment = new UsersFragment();
                    break;
                case 1:
                    fragment = new CitiesFragment();
                    break;
                default:
                    fragment = new UsersFragment();
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem, getPageTitle and getCompareObjectsType, which all
            // handle pages 0 and 1.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;

            switch (position) {
                case 0:
                    title = getString(R.string.main_screen_users);
                    break;
                case 1:
                    title = getString(R.string.main_screen_cities);
                    break;
            }

            return title;
        }
    }

    private void initPager() {
        L.i("initPager");

        // A new adapter on each call, bound to the same support fragment manager.
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(sectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);

        // Tabs take their labels from getPageTitle and follow the pager's current page.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Maps page 0 to TimeObject.Type.USER and page 1 to CITY, and any other page to USER; this
     * value is sent as the compare objects type.
     */
    private int getCompareObjectsType() {
        L.i("getCompareObjectsType");

        int objectsType = TimeObject.Type.USER;

        switch (viewPager.getCurrentItem()) {
            case 0:
                objectsType = TimeObject.Type.USER;
                break;
            case 1:
                objectsType = TimeObject.Type.CITY;
                break;
        }

        return objectsType;
    }
}
