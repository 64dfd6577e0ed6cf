/*
 * Drives MainActivity through AppTestBase and checks what reaches the Games API: achievements
 * unlocked in play, leaderboard and event counts merged on connect, the achievements and
 * leaderboards screens opening whether signed in or not, and handling of connection failures.
 * Results are read back through Games calls such as getAchievementsIntent, getLeaderboardIntent
 * and loadByIds.
 */
package ru3ch.sniperwftoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.event.Events;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import gamestate.Achievements;
import gamestate.Counters;
import gamestate.GameState;
import gamestate.Leaderboard;
import gamestate.Leaderboards;
import gamestate.Target;

public class GameServicesJobsTest extends AppTestBase {

    @Test
    public void achievementsEarnedInPlayReachTheServices() {
        tutorialsDone();
        click(R.id.main_menu_txtbtn_play_game);
        click(R.id.game_select_txtbtn_play_arcade);
        click(R.id.game_txtbtn_ready);
        Target target = GameState.getTarget();
        // The first hit on the target's own cell is expected to unlock achievements 3 and 6.
        tapCell(target.getRow(), target.getColumn());
        assertTrue(Achievements.findById(3).isInCloud());
        assertTrue(Achievements.findById(6).isInCloud());
        assertTrue(Games.Achievements.getAchievementsIntent(null).getStringArrayListExtra(com.google.android.gms.games.achievement.Achievements.EXTRA_UNLOCKED)
                .contains(activity.getString(R.string.achievement_eye_of_the_sniper)));
    }

    @Test
    public void connectMergesEventCountsAndSendsCounters() {
        // The setup's activity is stopped first, so the event's stored count can be read before a
        // new activity connects.
        stopApp();
        String arcadeEvent = activity.getString(R.string.event_arcade_targets_killed);
        long stored = storedCount(arcadeEvent);
        // Only create runs here, so the kills below are counted before start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).create();
        activity = controller.get();
        // Kills counted before sign-in.
        Leaderboards.findById(2).addScore(3);
        controller.start().resume().visible();
        backgroundDone();

        Leaderboard totalKills = Leaderboards.findById(2);
        // On connect, the board is expected to hold the stored event count plus the 3 local kills
        // (for example, 10 stored gives 13); the same value is submitted, the pending list empties
        // and counter 1 returns to 0.
        assertEquals(stored + 3, totalKills.getScore());
        assertEquals(stored + 3, Games.Leaderboards.getLeaderboardIntent(null, totalKills.getName()).getLongExtra(totalKills.getName(), -1));
        assertTrue(Leaderboards.getPendingScores().isEmpty());
        assertEquals(0, Counters.findById(1).getCount());
        // Idling lets the queued event increment reach the stored count.
        idle();
        idle();
        assertEquals(stored + 3, storedCount(arcadeEvent));
    }

    @Test
    public void gamesScreensOpenWhenSignedIn() {
        click(R.id.main_menu_txtbtn_achievements);
        assertEquals(com.google.android.gms.games.achievement.Achievements.ACTION_SHOW, nextStartedActivity().getAction());

        String experts = Leaderboards.findById(5).getName();
        // Opening the leaderboards is expected to add 1 to board 5's score before the score is
        // sent with the screen.
        long opened = Leaderboards.findById(5).getScore();
        click(R.id.main_menu_txtbtn_leaderboards);
        Intent leaderboards = nextStartedActivity();
        assertEquals(com.google.android.gms.games.leaderboard.Leaderboards.ACTION_SHOW, leaderboards.getAction());
        assertEquals(opened + 1, leaderboards.getLongExtra(experts, -1));

        // Signed out: the screen opens once sign-in has connected.
        GoogleApiClient client = ReflectionHelpers.getField(activity, "googleApiClient");
        // With the client disconnected, the click must reconnect it before the achievements screen
        // opens.
        client.disconnect();
        click(R.id.main_menu_txtbtn_achievements);
        assertTrue(client.isConnected());
        assertEquals(com.google.android.gms.games.achievement.Achievements.ACTION_SHOW, nextStartedActivity().getAction());

        // A reconnect-required result signs out.
        activity.onActivityResult(1003, 10001, null);
        assertFalse(client.isConnected());
    }

    @Test
    public void connectionFailureIsResolvedOnce() {
        // The resolution is started for a result under request code 1002, and a second failure
        // while it is pending must not start another.
        PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE);
        activity.onConnectionFailed(new ConnectionResult(4, resolution));
        ShadowActivity.IntentSenderRequest started = shadowOf(activity).getLastIntentSenderRequest();
        assertEquals(1002, started.requestCode);
        activity.onConnectionFailed(new ConnectionResult(4, resolution));
        assertSame(started, shadowOf(activity).getLastIntentSenderRequest());

        // Cancelling the resolution shows the sign-in failed toast.
        activity.onActivityResult(1002, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.play_games_sign_in_failed), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads an event's stored value through the result callback, which must run before this
     * returns for the array to hold the value.
     */
    private long storedCount(String eventId) {
        long[] count = new long[1];
        Games.Events.loadByIds(null, false, eventId).setResultCallback(result -> count[0] = ((Events.LoadEventsResult) result).getEvents().get(0).getValue());
        return count[0];
    }
}
