package ru3ch.sniperwftoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowVibrator;

import java.util.Arrays;

import com.google.android.gms.games.Games;

import gamestate.Achievements;
import gamestate.GameState;
import gamestate.Leaderboard;
import gamestate.Leaderboards;
import gamestate.Target;
import gamestate.TutorialScript;

public class RoundJobsTest extends AppTestBase {

    @Test
    public void arcadeRound() throws Exception {
        tutorialsDone();
        click(R.id.main_menu_txtbtn_play_game);
        click(R.id.game_select_txtbtn_play_arcade);
        assertTrue(shown(R.id.game_l_ready_screen));
        assertTrue(Arrays.asList(activity.getResources().getStringArray(R.array.wisdom)).contains(text(R.id.game_txt_wisdom)));
        // The banner is visible on the ready screen and must be gone once the round starts.
        assertEquals(View.VISIBLE, view(R.id.adView).getVisibility());

        click(R.id.game_l_ready_screen);
        assertFalse(shown(R.id.adView));
        // A fresh arcade round shows 30 seconds on the clock.
        await(() -> text(R.id.game_txt_hud_time).equals("00:30"));

        Target target = GameState.getTarget();
        long remaining = GameState.getRemainingSeconds();
        tapCell(target.getRow(), target.getColumn());
        assertEquals(1, GameState.getHits());
        assertEquals("1", text(R.id.game_txt_hud_score));
        assertEquals("+2", text(R.id.ign_txt_number));
        assertPlayed(R.raw.sniper_rifle_shot);
        // The hit must leave at least one more second than was left before it, while the floating
        // number shows +2.
        assertTrue(GameState.getRemainingSeconds() >= remaining + 1);

        tapCell(1, 1);
        // A second tap straight after the hit plays the out-of-ammo sound instead of a shot.
        assertPlayed(R.raw.out_of_ammo);
        assertEquals(1, GameState.getAttempts());

        // Zeroing the remaining time ends the round, and the results show the single kill.
        GameState.setRemaining(0);
        await(() -> shown(R.id.game_results_txt_kills));
        assertEquals("1", text(R.id.game_results_txt_kills));
    }

    @Test
    public void proRound() throws Exception {
        tutorialsDone();
        click(R.id.main_menu_txtbtn_play_game);
        click(R.id.game_select_txtbtn_play_pro);
        click(R.id.game_txtbtn_ready);
        Target target = GameState.getTarget();
        String dot = activity.getString(R.string.game_dot);
        // The HUD spells the label after a leading space, with each dot replaced by the dot string
        // plus a space and each dash followed by a space. For a label ".-" that gives " " + dot +
        // " - ".
        assertEquals(" " + target.getLabel().replace(".", dot + " ").replace("-", "- "), text(R.id.game_txt_hud_pattern));

        // In pro mode the first tap on the target only plays its vibration pattern, and a second
        // tap on the same cell fires. After the kill at least 52 seconds must remain.
        tapCell(target.getRow(), target.getColumn());
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        assertEquals(patternOf(target.getLabel()), Arrays.toString(vibrator.getPattern()));
        tapCell(target.getRow(), target.getColumn());
        assertEquals(1, GameState.getHits());
        assertPlayed(R.raw.sniper_rifle_shot_heavy);
        assertTrue(GameState.getRemainingSeconds() >= 45 + 7);

        Target next = GameState.getTarget();
        // The miss row always differs from the target's row and stays in 1 to 4: rows 1, 2, 3 and
        // 4 give 2, 3, 4 and 1.
        int missRow = next.getRow() % 4 + 1;
        Thread.sleep(600);
        tapCell(missRow, next.getColumn());
        tapCell(missRow, next.getColumn());
        // Two taps on that wrong cell end the pro round at once, without the clock running down.
        assertTrue(shown(R.id.game_results_txt_kills));
    }

    @Test
    public void arcadeTutorial() throws Exception {
        click(R.id.main_menu_txtbtn_play_game);
        click(R.id.game_select_txtbtn_play_arcade);
        assertEquals("Play the arcade tutorial?", text(R.id.game_txt_play_tutorial));
        click(R.id.game_txtbtn_tutorial_yes);

        String[] texts = activity.getResources().getStringArray(R.array.tutorial_arcade);
        for (String stepText : texts) {
            assertEquals(stepText, text(R.id.game_txt_tutorial_text));
            // Each step must have exactly one marked cell, and the short sleep puts real time
            // between the step appearing and the tap.
            int[] cell = markedCell(R.string.tutorial_arcade_action_text);
            Thread.sleep(300);
            tapCell(cell[0], cell[1]);
        }
        // Working through every arcade step leaves exactly one hit before the shared steps are
        // played.
        assertEquals(1, GameState.getHits());
        finishTutorial();
        assertTrue(SaveData.loadAtcFlag());
    }

    @Test
    public void proTutorial() throws Exception {
        click(R.id.main_menu_txtbtn_play_game);
        click(R.id.game_select_txtbtn_play_pro);
        click(R.id.game_txtbtn_tutorial_yes);

        String[] texts = activity.getResources().getStringArray(R.array.tutorial_pro);
        // Every text but the last is a hold step, so the loop stops one short and the last step is
        // handled after it.
        for (int step = 0; step < texts.length - 1; step++) {
            assertEquals(texts[step], text(R.id.game_txt_tutorial_text));
            int[] cell = markedCell(R.string.tutorial_pro_action_text_1);
            // The step advances once the held cell's pattern has been felt.
            touchCell(MotionEvent.ACTION_DOWN, cell[0], cell[1]);
            String nextText = texts[step + 1];
            // The touch stays down until the text changes to the next step, and only then is it
            // released.
            await(() -> text(R.id.game_txt_tutorial_text).equals(nextText));
            touchCell(MotionEvent.ACTION_UP, cell[0], cell[1]);
        }
        int[] cell = markedCell(R.string.tutorial_pro_action_text_2);
        // The last step is a normal pro shot, one tap to feel the pattern and one to fire, which
        // gives the single hit.
        tapCell(cell[0], cell[1]);
        tapCell(cell[0], cell[1]);
        assertEquals(1, GameState.getHits());
        finishTutorial();
        assertTrue(SaveData.loadPtcFlag());
    }

    /** Taps through the shared texts, then once more to start a normal round. */
    private void finishTutorial() {
        String[] shared = activity.getResources().getStringArray(R.array.tutorial_shared);
        // Starting at 1 clicks once for each shared text after the first, which is already on
        // screen, so three shared texts take two clicks.
        for (int i = 1; i < shared.length; i++) {
            click(R.id.game_txt_tutorial_text);
        }
        assertTrue(TutorialScript.isComplete());
        // Completing the script unlocks achievement 2 in the cloud before the final click.
        assertTrue(Achievements.findById(2).isInCloud());
        // The extra click ends the tutorial and leaves the game fragment running a normal round.
        click(R.id.game_txt_tutorial_text);
        assertFalse(GameState.isTutorial());
        assertFalse(shown(R.id.game_txt_tutorial_text));
        assertTrue(((GameFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).running);
    }

    /** The cell (across, down) of the action grid that shows the hint, which must be the only one. */
    private int[] markedCell(int hintId) {
        int[] marked = null;
        // Scans the 4 by 3 action grid by resource name, so across 2 and down 3 look up
        // "tat_txt_cell_23".
        for (int across = 1; across <= 4; across++) {
            for (int down = 1; down <= 3; down++) {
                int id = activity.getResources().getIdentifier("tat_txt_cell_" + across + down, "id", activity.getPackageName());
                if (text(id).length() > 0) {
                    // A second marked cell fails here, because marked is already set.
                    assertEquals(null, marked);
                    assertEquals(activity.getString(hintId), text(id));
                    marked = new int[] {across, down};
                }
            }
        }
        assertTrue(shown(R.id.game_tutorial_action_text));
        // If no cell has text this returns null, and the callers' indexing then throws.
        return marked;
    }

    @Test
    public void pauseKeepsTimeAndOffersResumeRestartQuit() throws Exception {
        tutorialsDone();
        click(R.id.main_menu_txtbtn_play_game);
        click(R.id.game_select_txtbtn_play_arcade);
        activity.onBackPressed();
        idle();
        assertTrue("Back on the ready screen leaves the game", shown(R.id.game_select_txtbtn_play_arcade));

        click(R.id.game_select_txtbtn_play_arcade);
        click(R.id.game_txtbtn_ready);
        Target target = GameState.getTarget();
        tapCell(target.getRow(), target.getColumn());
        // Back during a running round opens the pause screen with the banner, rather than leaving
        // the game as it did on the ready screen.
        activity.onBackPressed();
        idle();
        assertTrue(shown(R.id.game_l_pause_screen));
        assertTrue(shown(R.id.adView));
        long elapsed = GameState.getElapsed();
        Thread.sleep(2000);
        click(R.id.game_txtbtn_resume);
        await(() -> GameState.getElapsed() > elapsed);
        // The clock has to move on after resume, yet stay under 1500000000 above the value read
        // while paused, so the two seconds slept on the pause screen are not counted in full.
        assertTrue(GameState.getElapsed() < elapsed + 1500000000L);

        // Sending the activity to the background mid-round brings it back on the pause screen.
        controller.pause();
        controller.resume();
        idle();
        assertTrue(shown(R.id.game_l_pause_screen));
        click(R.id.game_txtbtn_restart);
        assertEquals(0, GameState.getHits());
        // Restart clears the hits and gives a full clock of at least 30 seconds.
        assertTrue(GameState.getRemainingSeconds() >= 30);

        activity.onBackPressed();
        idle();
        click(R.id.game_txtbtn_quit);
        assertTrue(shown(R.id.game_select_txtbtn_play_arcade));
    }

    @Test
    public void resultsRecordTheRoundAndNavigate() throws Exception {
        tutorialsDone();
        click(R.id.main_menu_txtbtn_play_game);
        click(R.id.game_select_txtbtn_play_arcade);
        playOneKill();
        assertEquals("1", text(R.id.game_results_txt_kills));
        // The shown round time starts with "00:0", which is under ten seconds for this quick
        // round.
        assertTrue(text(R.id.game_results_txt_time).startsWith("00:0"));
        Leaderboard totalKills = Leaderboards.findById(2);
        // The total-kills text is board 2's score as kept by the game.
        assertEquals(String.valueOf(totalKills.getScore()), text(R.id.game_results_txt_total_kills));
        // Synced: the boards are in the services and nothing is pending.
        assertTrue(Leaderboards.getPendingScores().isEmpty());
        assertEquals(totalKills.getScore(), Games.Leaderboards.getLeaderboardIntent(null, totalKills.getName()).getLongExtra(totalKills.getName(), -1));
        assertTrue(Games.Leaderboards.getLeaderboardIntent(null, Leaderboards.findById(1).getName()).getLongExtra(Leaderboards.findById(1).getName(), -1) >= 1);

        click(R.id.game_results_txtbtn_leaderboard_main);
        // Each leaderboard button starts an intent whose extras hold the matching board's score.
        assertTrue(nextStartedActivity().hasExtra(Leaderboards.findById(1).getName()));
        click(R.id.game_results_txtbtn_leaderboard_kills);
        assertTrue(nextStartedActivity().hasExtra(totalKills.getName()));

        // New game returns to the same mode's ready screen. A second kill is played there before
        // going back to game selection.
        click(R.id.game_results_txtbtn_new);
        assertTrue(shown(R.id.game_l_ready_screen));
        playOneKill();
        click(R.id.game_results_txtbtn_select);
        assertTrue(shown(R.id.game_select_txtbtn_play_arcade));
    }

    /**
     * Starts the round from the ready screen, hits the target once and zeroes the clock, then
     * waits for the results.
     */
    private void playOneKill() {
        click(R.id.game_l_ready_screen);
        Target target = GameState.getTarget();
        tapCell(target.getRow(), target.getColumn());
        GameState.setRemaining(0);
        await(() -> shown(R.id.game_results_txt_kills));
    }

    /**
     * Builds the expected vibration pattern as Arrays.toString prints it: a leading 100, then 100
     * for each dot or 400 for any other symbol, each followed by a 500 gap, with the final gap
     * dropped. For ".-" the builder holds "[100, 100, 500, 400, 500", and cutting five characters
     * gives "[100, 100, 500, 400]". An empty label throws, because the cut would end before the
     * start of the string.
     */
    private static String patternOf(String label) {
        StringBuilder pattern = new StringBuilder("[100");
        for (char symbol : label.toCharArray()) {
            pattern.append(symbol == '.' ? ", 100, 500" : ", 400, 500");
        }
        return pattern.substring(0, pattern.length() - 5) + "]";
    }
}
