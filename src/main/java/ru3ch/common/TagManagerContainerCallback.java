/*
 * Listener that Tag Manager calls when a newer container becomes available. It reapplies defaults
 * to that container and calls Donors.load, and it logs any exception instead of propagating it.
 * applyDefaults is an empty static hook that TagManagerResultCallback also calls.
 */
package ru3ch.common;

import android.util.Log;

import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;

import gamestate.Donors;

class TagManagerContainerCallback
implements ContainerHolder.ContainerAvailableListener {
    TagManagerContainerCallback() {
    }

    public static void applyDefaults(Container container) {
    }

    @Override
    public void onContainerAvailable(ContainerHolder containerHolder, String containerVersion) {
        try {
            TagManagerContainerCallback.applyDefaults(containerHolder.getContainer());
            Donors.load();
            return;
        }
        catch (Exception ex) {
            Log.e("---- r3i ----", "error loading Google Tag Manager container onContaineAvailable");
            return;
        }
    }
}
