/*
 * Stand-in for Google Play services' Api: a marker for the API constants
 * (LocationServices.API, Places.GEO_DATA_API) that GoogleApiClient.Builder.addApi takes.
 */
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Api{" + name + "}";
    }
}
