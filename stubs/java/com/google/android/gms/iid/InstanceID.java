/*
 * Stand-in for Google Play services' InstanceID: a random id, the same for the whole process.
 */
package com.google.android.gms.iid;

import android.content.Context;

import java.util.UUID;

public class InstanceID {

    private static final String ID = UUID.randomUUID().toString();
    private static InstanceID instance;

    private InstanceID() {
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID();
        }
        return instance;
    }

    public String getId() {
        return ID;
    }
}
