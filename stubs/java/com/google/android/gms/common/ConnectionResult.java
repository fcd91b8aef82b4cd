/*
 * Stand-in for Google Play services' ConnectionResult: the error code a failed connection reports.
 * The GoogleApiClient stand-in never fails, so nothing in the stubs creates one.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}
