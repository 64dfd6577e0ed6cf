/*
 * Handles loaded Play Games events by merging each event value into the leaderboard with the
 * matching event id. It then asks the activity to submit the boards left with local changes. The
 * event buffer is released after the loop.
 */
package ru3ch.sniperwftoe;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.event.Events;

import gamestate.Leaderboard;
import gamestate.Leaderboards;

class LeaderboardEventsCallback implements ResultCallback {
    final MainActivity activity;

    LeaderboardEventsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result r) {
        // The result is assumed to be an events load result; any other type throws
        // ClassCastException.
        loadScoresFromEvents((Events.LoadEventsResult) r);
    }

    public void loadScoresFromEvents(Events.LoadEventsResult result) {
        EventBuffer buffer = result.getEvents();
        for (int i = 0; i < buffer.getCount(); i++) {
            long count = buffer.get(i).getValue();
            // An id with no board yields a placeholder with in-cloud set, so it is merged but not
            // submitted.
            Leaderboard leaderboard = Leaderboards.findByEventId(buffer.get(i).getEventId());
            Log.d("---- r3i ----", String.format("loadLeaderboardScoresFromEvents: Id %s, score %s", leaderboard.getId(), count));
            leaderboard.mergeFetchedScore(count);
            // Only boards whose in-cloud flag is false are sent on. mergeFetchedScore clears
            // the flag when a positive local count was merged in.
            if (!leaderboard.isInCloud()) {
                activity.submitLeaderboardScore(leaderboard);
            }
        }
        buffer.release();
    }
}
