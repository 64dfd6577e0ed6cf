package ru3ch.common;

import android.util.Log;

import com.google.android.gms.common.api.aa;
import com.google.android.gms.common.api.z;

import gamestate.Donors;

final class TagManagerResultCallback
implements aa {
    public void handleContainer(final com.google.android.gms.c.g pendingResult) {
        try {
            // Stored before the status check, so the holder keeps this container even on the
            // failure branch.
            GtmContainerHolder.setContainer(pendingResult);
            com.google.android.gms.c.a economy = pendingResult.c();
            // Defaults, the container callback and Donors.load() run only on the success branch;
            // exceptions are logged, not thrown.
            if (!pendingResult.a().e()) {
                Log.e("---- r3i ----", "failure loading Google Tag Manager container");
            } else {
                GtmContainerHolder.setContainer(pendingResult);
                TagManagerContainerCallback.applyDefaults(economy);
                pendingResult.a(new TagManagerContainerCallback());
                Donors.load();
            }
            return;
        }
        catch (Exception ex) {
            Log.e("---- r3i ----", "error loading Google Tag Manager container onResultCallback");
            return;
        }
    }

    @Override
    public void a(z result) {
        this.handleContainer((com.google.android.gms.c.g)result);
    }
}
