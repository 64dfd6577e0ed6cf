package com.google.android.gms.tagmanager;

import org.json.JSONObject;

/**
 * Stand-in for a tag manager container: getString(key) gives the string value under key, "" where
 * absent.
 */
public final class Container {
    private final JSONObject values;

    Container(JSONObject values) {
        this.values = values;
    }

    public String getString(String key) {
        return values.optString(key, "");
    }
}
