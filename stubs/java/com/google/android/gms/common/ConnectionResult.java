/*
 * Stand-in for Google Play services' ConnectionResult: what a failed connection reports. The
 * GoogleApiClient stand-in never fails, so nothing creates one.
 */
package com.google.android.gms.common;

public class ConnectionResult {
}
