package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

/**
 * Stand-in for the games achievements service: keeps the unlocked achievement ids in memory. The
 * achievements screen's intent lists them.
 */
public class Achievements {
    public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String EXTRA_UNLOCKED = "unlocked";

    private final ArrayList<String> unlocked = new ArrayList<String>();

    public synchronized void unlock(GoogleApiClient client, String achievementId) {
        if (!unlocked.contains(achievementId)) {
            unlocked.add(achievementId);
        }
    }

    public synchronized Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent(ACTION_SHOW).putStringArrayListExtra(EXTRA_UNLOCKED, new ArrayList<String>(unlocked));
    }
}
