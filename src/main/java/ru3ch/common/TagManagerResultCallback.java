/*
 * Receives the container load result. It stores the holder in GtmContainerHolder whether or not
 * loading succeeded. On success it applies defaults, registers TagManagerContainerCallback for
 * later updates and calls Donors.load. Failures and exceptions are only logged.
 */
package ru3ch.common;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;

import gamestate.Donors;

final class TagManagerResultCallback
implements ResultCallback {
    public void handleContainer(final ContainerHolder containerHolder) {
        try {
            GtmContainerHolder.setContainer(containerHolder);
            Container container = containerHolder.getContainer();
            if (!containerHolder.getStatus().isSuccess()) {
                Log.e("---- r3i ----", "failure loading Google Tag Manager container");
            } else {
                GtmContainerHolder.setContainer(containerHolder);
                TagManagerContainerCallback.applyDefaults(container);
                containerHolder.setContainerAvailableListener(new TagManagerContainerCallback());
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
    public void onResult(Result result) {
        // The cast holds because the pending result comes from loadContainerPreferNonDefault,
        // which yields a ContainerHolder.
        this.handleContainer((ContainerHolder)result);
    }
}
