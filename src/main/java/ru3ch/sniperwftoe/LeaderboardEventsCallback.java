package ru3ch.sniperwftoe;

import android.util.Log;

import com.google.android.gms.common.api.aa;
import com.google.android.gms.common.api.z;
import com.google.android.gms.games.event.a;

import gamestate.Leaderboard;
import gamestate.Leaderboards;

/**
 * Applies loaded event counts to the leaderboards, matching them by string id.
 */
class LeaderboardEventsCallback implements aa {
    final MainActivity activity;

    LeaderboardEventsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(z r) {
        loadScoresFromEvents((com.google.android.gms.games.event.d) r);
    }

    public void loadScoresFromEvents(com.google.android.gms.games.event.d result) {
        a buffer = result.c();
        for (int i = 0; i < buffer.a(); i++) {
            long count = buffer.b(i).h();
            // An unknown id gives a new unlisted leaderboard instead of null, so the loop never
            // hits a null entry.
            Leaderboard leaderboard = Leaderboards.findByLeaderboardId(buffer.b(i).b());
            Log.d("---- r3i ----", String.format("loadLeaderboardScoresFromEvents: Id %s, score %s", leaderboard.getId(), (long) count));
            leaderboard.submitScore(count);
            // Only boards whose pending flag is false are sent on. submitScore clears the flag
            // when a positive local count was merged in.
            if (!leaderboard.isPendingSubmit()) {
                activity.submitLeaderboardScore(leaderboard);
            }
        }
        buffer.c();
    }
}
