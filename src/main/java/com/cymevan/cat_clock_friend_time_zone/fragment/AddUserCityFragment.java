/*
 * An empty support-library fragment that adds no views or behavior.
 */
package com.cymevan.cat_clock_friend_time_zone.fragment;

import android.support.v4.app.Fragment;

public class AddUserCityFragment extends Fragment {

}
