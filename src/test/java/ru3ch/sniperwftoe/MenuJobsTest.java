package ru3ch.sniperwftoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import gamestate.Achievements;
import gamestate.Donors;
import gamestate.GameState;
import gamestate.Leaderboards;

public class MenuJobsTest extends AppTestBase {

    @Test
    public void startShowsMainMenuAndConnects() {
        assertEquals("Play", text(R.id.main_menu_txtbtn_play_game));
        // Connecting unlocks the respect achievement and fetches the cumulative boards' baselines.
        assertTrue(Achievements.findById(1).isInCloud());
        assertTrue(Leaderboards.getPendingBaseline().isEmpty());
        assertEquals("40%", Donors.getCrowdfundingProgress());
    }

    @Test
    public void cookieBannerShowsUntilConsentIsStored() {
        await(() -> shown(R.id.cc_txtbtn_ok));
        click(R.id.cc_txtbtn_more);
        assertEquals(activity.getString(R.string.cookie_consent_url), nextStartedActivity().getDataString());

        click(R.id.cc_txtbtn_ok);
        assertFalse(shown(R.id.cookie_consent));
        assertTrue(SaveData.loadCcaFlag());

        restart();
        await(() -> !SaveData.isNotInitialized());
        settle();
        assertEquals(null, view(R.id.cc_txtbtn_ok));
    }

    @Test
    public void mainMenuButtonsNavigateAndClick() {
        click(R.id.main_menu_txtbtn_play_game);
        assertPlayed(R.raw.click);
        assertTrue(shown(R.id.game_select_txtbtn_play_arcade));
        activity.onBackPressed();
        idle();
        assertTrue(shown(R.id.main_menu_txtbtn_credits));

        sounds.clear();
        click(R.id.main_menu_txtbtn_credits);
        assertPlayed(R.raw.click);
        assertTrue(shown(R.id.credits_txtbtn_donate));
        activity.onBackPressed();
        idle();

        click(R.id.main_menu_txtbtn_quit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gameSelectStartsModesAndShowsProgress() {
        click(R.id.main_menu_txtbtn_play_game);
        assertEquals(activity.getString(R.string.game_select_cf_goal) + "40% of the goal", text(R.id.game_select_txt_cfp));

        click(R.id.game_select_txtbtn_donate);
        assertEquals(activity.getString(R.string.donate_url), nextStartedActivity().getDataString());

        click(R.id.game_select_txtbtn_play_arcade);
        assertEquals(1, GameState.getMode());
        assertTrue(shown(R.id.game_view));
        activity.onBackPressed();
        idle();

        click(R.id.game_select_txtbtn_play_pro);
        assertEquals(2, GameState.getMode());
        assertTrue(shown(R.id.game_view));
    }

    @Test
    public void creditsShowVersionDonorsAndLinks() {
        click(R.id.main_menu_txtbtn_credits);
        assertEquals("Sniper 1.0", text(R.id.credits_txt_app_name));
        assertEquals("Thanks to all our donors.", text(R.id.credits_txt_donors));
        assertTrue(shown(R.id.credits_txt_donors));

        click(R.id.credits_txtbtn_email);
        Intent mail = nextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(activity.getString(R.string.mail_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        click(R.id.credits_txtbtn_youtube);
        assertEquals(activity.getString(R.string.youtube_url), nextStartedActivity().getDataString());
    }
}
