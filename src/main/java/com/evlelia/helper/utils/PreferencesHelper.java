package com.evlelia.helper.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * One named SharedPreferences file; a string list is kept as a JSON array so its order stays.
 */
public class PreferencesHelper {
    private final SharedPreferences preferences;

    public PreferencesHelper(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void set(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void set(String key, List<String> values) {
        preferences.edit().putString(key, new JSONArray(values).toString()).apply();
    }

    /**
     * The saved list in its order, or an empty list when nothing is saved under the key.
     */
    public List<String> getStringList(String key) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(preferences.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) list.add(array.getString(i));
        } catch (JSONException e) {
            Log.e("PreferencesHelper: getStringList: " + e.getMessage());
        }
        return list;
    }
}
