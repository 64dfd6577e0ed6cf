package ru3ch.sniperwftoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowVibrator;

import java.util.Arrays;

import gamestate.GameState;
import gamestate.Target;

public class RoundJobsTest extends AppTestBase {

    @Test
    public void arcadeRound() throws Exception {
        tutorialsDone();
        click(R.id.main_menu_txtbtn_play_game);
        click(R.id.game_select_txtbtn_play_arcade);
        assertTrue(shown(R.id.game_l_ready_screen));
        assertTrue(Arrays.asList(activity.getResources().getStringArray(R.array.wisdom)).contains(text(R.id.game_txt_wisdom)));
        assertEquals(View.VISIBLE, view(R.id.adView).getVisibility());

        click(R.id.game_l_ready_screen);
        assertFalse(shown(R.id.adView));
        await(() -> text(R.id.game_txt_hud_time).equals("00:30"));

        Target target = GameState.getTarget();
        long remaining = GameState.getRemainingSeconds();
        tapCell(target.getRow(), target.getColumn());
        assertEquals(1, GameState.getHits());
        assertEquals("1", text(R.id.game_txt_hud_score));
        assertEquals("+2", text(R.id.ign_txt_number));
        assertPlayed(R.raw.sniper_rifle_shot);
        assertTrue(GameState.getRemainingSeconds() >= remaining + 1);

        tapCell(1, 1);
        assertPlayed(R.raw.out_of_ammo);
        assertEquals(1, GameState.getAttempts());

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
        assertEquals(" " + target.getLabel().replace(".", dot + " ").replace("-", "- "), text(R.id.game_txt_hud_pattern));

        tapCell(target.getRow(), target.getColumn());
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        assertEquals(patternOf(target.getLabel()), Arrays.toString(vibrator.getPattern()));
        tapCell(target.getRow(), target.getColumn());
        assertEquals(1, GameState.getHits());
        assertPlayed(R.raw.sniper_rifle_shot_heavy);
        assertTrue(GameState.getRemainingSeconds() >= 45 + 7);

        Target next = GameState.getTarget();
        int missRow = next.getRow() % 4 + 1;
        Thread.sleep(600);
        tapCell(missRow, next.getColumn());
        tapCell(missRow, next.getColumn());
        assertTrue(shown(R.id.game_results_txt_kills));
    }

    private static String patternOf(String label) {
        StringBuilder pattern = new StringBuilder("[100");
        for (char symbol : label.toCharArray()) {
            pattern.append(symbol == '.' ? ", 100, 500" : ", 400, 500");
        }
        return pattern.substring(0, pattern.length() - 5) + "]";
    }
}
