/*
 * Caches two strings, the donor list and the crowdfunding progress, read from a Tag Manager
 * container on load. When the holder or its container is null, the cached values stay as they
 * were, which is empty until a fetch succeeds.
 */
package gamestate;

import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;

import ru3ch.common.GtmContainerHolder;

public class Donors {
    private static String donors = "";
    private static String crowdfundingProgress = "";

    public static void load() {
        fetch();
    }

    public static String getDonors() {
        return donors;
    }

    public static String getCrowdfundingProgress() {
        return crowdfundingProgress;
    }

    private static void fetch() {
        // getContainer queries the holder anew on every call.
        if (getContainer() != null) {
            donors = getContainer().getString("donors");
            crowdfundingProgress = getContainer().getString("crowdfunding-progress");
        }
    }

    private static Container getContainer() {
        ContainerHolder containerHolder = GtmContainerHolder.getContainer();
        return containerHolder == null ? null : containerHolder.getContainer();
    }
}
