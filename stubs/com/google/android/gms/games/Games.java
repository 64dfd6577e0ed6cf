package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * Stand-in for the Google Play games services entry point: the scope and API a client is built
 * with, and the achievements, events and leaderboards services, which keep their data in memory for
 * as long as the process runs.
 */
public final class Games {
    public static final Scope SCOPE_GAMES = new Scope();
    public static final Api API = new Api();
    public static final Achievements Achievements = new Achievements();
    public static final Events Events = new Events();
    public static final Leaderboards Leaderboards = new Leaderboards();

    private Games() {
    }
}
