package gamestate;

import ru3ch.common.GtmContainerHolder;

/**
 * Both values stay empty until load finds a container, and GameSelectFragment skips the progress
 * line while it is empty.
 */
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
        if (getDataBuffer() != null) {
            donors = getDataBuffer().b("donors");
            crowdfundingProgress = getDataBuffer().b("crowdfunding-progress");
        }
    }

    /**
     * Null when no container is held.
     */
    private static com.google.android.gms.c.a getDataBuffer() {
        com.google.android.gms.c.g container = GtmContainerHolder.getContainer();
        return container == null ? null : container.c();
    }
}
