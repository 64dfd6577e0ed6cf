/*
 * Keeps each board's best score in process memory. Here a higher score always replaces the stored
 * one, whatever the board's order, whereas the real service also supports boards where lower is
 * better.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the games leaderboards service: keeps each board's best score in memory. A
 * leaderboard screen's intent carries the scores it shows as extras, keyed by board id.
 */
public class Leaderboards {
    public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_LEADERBOARDS";

    private final HashMap<String, Long> bestScores = new HashMap<String, Long>();

    public synchronized PendingResult submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
        Long best = bestScores.get(leaderboardId);
        if (best == null || score > best) {
            bestScores.put(leaderboardId, score);
        }
        return new PendingResult(new SubmitScoreResult(new Status(0)));
    }

    public synchronized Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        Intent intent = new Intent(ACTION_SHOW);
        if (bestScores.containsKey(leaderboardId)) {
            intent.putExtra(leaderboardId, bestScores.get(leaderboardId).longValue());
        }
        return intent;
    }

    public synchronized Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        Intent intent = new Intent(ACTION_SHOW);
        for (Map.Entry<String, Long> entry : bestScores.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue().longValue());
        }
        return intent;
    }

    /**
     * Stand-in for the result of submitting a leaderboard score.
     */
    public static final class SubmitScoreResult implements Result {
        private final Status status;

        public SubmitScoreResult(Status status) {
            this.status = status;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }
}
