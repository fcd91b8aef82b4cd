/*
 * Stand-in for Google Play services' Places: the API constant and the GeoDataApi entry point,
 * which here answers from the small table in places.tsv.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;

public final class Places {

    public static final Api GEO_DATA_API = new Api();

    public static final GeoDataApi GeoDataApi = new GeoDataApi();

    private Places() {
    }
}
