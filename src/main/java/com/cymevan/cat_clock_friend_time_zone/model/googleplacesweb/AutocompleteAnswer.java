/*
 * Gson target for a Places autocomplete reply: its status and the predicted places.
 */
package com.cymevan.cat_clock_friend_time_zone.model.googleplacesweb;

import java.util.List;

public class AutocompleteAnswer {

    public String status;
    public List<Place> predictions;

}
