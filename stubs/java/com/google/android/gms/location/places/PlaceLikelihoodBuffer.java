/*
 * Stand-in for Google Play services' PlaceLikelihoodBuffer: the app only names the type.
 */
package com.google.android.gms.location.places;

public class PlaceLikelihoodBuffer {
}
