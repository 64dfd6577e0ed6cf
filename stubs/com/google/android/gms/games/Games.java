package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

/**
 * Stand-in for the Google Play games services entry point: the scope and API a client is built
 * with, and the achievements (g), events (i) and leaderboards (j) services, which keep their data
 * in memory for as long as the process runs.
 */
public final class Games {
    public static final Scope b = new Scope();
    public static final Api c = new Api();
    public static final GamesAchievements g = new GamesAchievements();
    public static final GamesEvents i = new GamesEvents();
    public static final GamesLeaderboards j = new GamesLeaderboards();

    private Games() {
    }
}
