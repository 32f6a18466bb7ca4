/*
 * Wraps one named, app-private SharedPreferences file with an editor opened once in the
 * constructor; putInt commits each write synchronously before returning.
 */
package com.zaldevan.net.translation.data;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PreferenceStore(Context context, String storeName) {
        prefs = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public int getInt(String key, int defValue) {
        // Returns defValue when the key was never stored.
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value).commit();
    }

}
