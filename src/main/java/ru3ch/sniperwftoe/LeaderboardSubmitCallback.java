/*
 * Records the outcome of one score submission by marking the submitted leaderboard as stored in
 * the cloud when the status code is 0.
 */
package ru3ch.sniperwftoe;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.Leaderboards;

import gamestate.Leaderboard;

class LeaderboardSubmitCallback implements ResultCallback {
    /**
     * The board whose score was sent; its flag is changed in place.
     */
    final Leaderboard leaderboard;
    final MainActivity activity;

    LeaderboardSubmitCallback(MainActivity activity, Leaderboard leaderboard) {
        this.activity = activity;
        this.leaderboard = leaderboard;
    }

    @Override
    public void onResult(Result r) {
        submitResult((Leaderboards.SubmitScoreResult) r);
    }

    public void submitResult(Leaderboards.SubmitScoreResult result) {
        // When the result reports 0, the in-cloud flag is set, so getPendingScores skips this board
        // until setScore clears the flag again.
        if (result.getStatus().getStatusCode() == 0) {
            leaderboard.setInCloud(true);
            Log.d("---- r3i ----", String.format("submitLeaderboardScore: Id %s, isInCloud %s", leaderboard.getId(), leaderboard.isInCloud()));
        }
    }
}
