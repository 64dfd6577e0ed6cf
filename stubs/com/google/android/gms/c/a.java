package com.google.android.gms.c;

import org.json.JSONObject;

/**
 * Stand-in for a tag manager container: b(key) gives the string value under key, "" where absent.
 */
public final class a {
    private final JSONObject values;

    a(JSONObject values) {
        this.values = values;
    }

    public String b(String key) {
        return values.optString(key, "");
    }
}
