package ru3ch.common;

import android.util.Log;

import gamestate.Donors;

class TagManagerContainerCallback
implements com.google.android.gms.c.h {
    TagManagerContainerCallback() {
    }

    public static void applyDefaults(com.google.android.gms.c.a economy) {
    }

    @Override
    public void a(com.google.android.gms.c.g container, String defaultPrefix) {
        try {
            TagManagerContainerCallback.applyDefaults(container.c());
            Donors.load();
            return;
        }
        catch (Exception ex) {
            Log.e("---- r3i ----", "error loading Google Tag Manager container onContaineAvailable");
            return;
        }
    }
}
