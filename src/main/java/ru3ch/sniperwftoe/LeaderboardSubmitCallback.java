package ru3ch.sniperwftoe;

import android.util.Log;

import com.google.android.gms.common.api.aa;
import com.google.android.gms.common.api.z;

import gamestate.Leaderboard;

/**
 * Handles the result of sending one leaderboard's score.
 */
class LeaderboardSubmitCallback implements aa {
    final Leaderboard leaderboard;
    final MainActivity activity;

    LeaderboardSubmitCallback(MainActivity activity, Leaderboard leaderboard) {
        this.activity = activity;
        this.leaderboard = leaderboard;
    }

    @Override
    public void a(z r) {
        submitResult((com.google.android.gms.games.a.b) r);
    }

    public void submitResult(com.google.android.gms.games.a.b result) {
        // When the result reports 0, the pending flag is set, so getPendingScores skips this board
        // until setScore clears the flag again.
        if (result.a().f() == 0) {
            leaderboard.setPendingSubmit(true);
            Log.d("---- r3i ----", String.format("submitLeaderboardScore: Id %s, isInCloud %s", leaderboard.getId(), leaderboard.isPendingSubmit()));
        }
    }
}
