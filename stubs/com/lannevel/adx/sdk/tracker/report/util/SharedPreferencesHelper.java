// Stand-in for the adx SDK's SharedPreferencesHelper (its preferences store): a plain replacement so that the SDK's code runs under Robolectric.
package com.lannevel.adx.sdk.tracker.report.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
    private final SharedPreferences preferences;

    private SharedPreferencesHelper(Context context) {
        this.preferences = context.getSharedPreferences("adx_sdk", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesHelper getInstance(Context context) {
        return new SharedPreferencesHelper(context);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
