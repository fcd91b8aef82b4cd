/*
 * Stand-in for Google Play services' Api: a marker for the API constants
 * (LocationServices.API, Places.GEO_DATA_API) that GoogleApiClient.Builder.addApi takes.
 */
package com.google.android.gms.common.api;

public final class Api {
}
