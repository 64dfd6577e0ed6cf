/*
 * Starts a single Tag Manager container load; the static tagManager field stops repeat calls from
 * loading again. Loading prefers a network container over the default container bundled as a raw
 * resource. The result goes to TagManagerResultCallback, which is given up to 2 seconds to arrive.
 */
package ru3ch.common;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.tagmanager.TagManager;

import java.util.concurrent.TimeUnit;

import ru3ch.sniperwftoe.R;

public class TagManagerLoader {
    private static TagManager tagManager;

    public static void load(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && tagManager == null) {
            try {
                tagManager = TagManager.getInstance(context);
                tagManager.loadContainerPreferNonDefault(context.getString(R.string.gtm_container_id), R.raw.gtm_sniperwftoe_default_container).setResultCallback(new TagManagerResultCallback(), 2L, TimeUnit.SECONDS);
            }
            catch (Exception e) {
                Log.e("---- r3i ----", "error loading Google Tag Manager container");
            }
        }
    }
}
