/*
 * Opens one app-private preferences file named by PREFERENCES, which the registration id and the
 * metrics queue both use.
 */
package com.eltenix.push.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the push library's values in the app's SharedPreferences.
 */
public class PushStorageUtils {
    public static final String PREFERENCES = "com.eltenix.push";
    public static final String REGISTRATION_ID = "registrationId";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * apply changes the in-memory values at once and writes to disk in the background, so a
     * getString right after already sees the new id.
     */
    public static void storeRegistrationId(Context context, String registrationId) {
        getPreferences(context).edit().putString(REGISTRATION_ID, registrationId).apply();
    }
}
