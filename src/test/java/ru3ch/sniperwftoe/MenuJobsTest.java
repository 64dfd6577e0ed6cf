package ru3ch.sniperwftoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.util.AttributeSet;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import ru3ch.common.TextViewPlus;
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
    }

    @Test
    public void containerValuesReachDonors() {
        assertEquals("Thanks to all our donors.", Donors.getDonors());
        // The crowdfunding progress comes back as a ready percent string, which the game select
        // screen later shows with "of the goal" after it.
        assertEquals("40%", Donors.getCrowdfundingProgress());
    }

    @Test
    public void tutorialFlagSurvivesRestart() {
        click(R.id.main_menu_txtbtn_play_game);
        click(R.id.game_select_txtbtn_play_arcade);
        // Declining the arcade tutorial is what sets the saved arcade flag that is checked after
        // the restart.
        click(R.id.game_txtbtn_tutorial_no);

        restart();
        assertTrue(SaveData.loadAtcFlag());
        click(R.id.main_menu_txtbtn_play_game);
        click(R.id.game_select_txtbtn_play_arcade);
        // With the flag loaded, arcade goes straight to the ready screen instead of asking about
        // the tutorial again.
        assertTrue(shown(R.id.game_l_ready_screen));
        assertFalse(shown(R.id.game_l_tutorial_screen));
    }

    @Test
    public void interstitialFollowsTheAlternatingRule() {
        InterstitialAd ad = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "interstitialAd"), "ad");
        int shows = 0;
        for (int i = 0; i < 2; i++) {
            // Resuming loads an ad; coming back from a games screen may show it.
            controller.pause().resume();
            assertTrue(ad.isLoaded());
            activity.onActivityResult(1003, Activity.RESULT_OK, null);
            // A shown ad is used up, so isLoaded being false after the result counts as one show.
            // Over two rounds exactly one ad must show, in whichever round it falls.
            shows += ad.isLoaded() ? 0 : 1;
        }
        assertEquals(1, shows);
    }

    @Test
    public void textViewPlusAppliesItsRotation() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.rotation, "90").build();
        TextViewPlus view = new TextViewPlus(activity, attrs);
        // The rotation is read back as the start angle of the view's animation, so the 90 from the
        // attribute must be applied as a rotation animation by the time the view has been
        // measured.
        view.measure(0, 0);
        assertEquals(90f, (float) ReflectionHelpers.getField(view.getAnimation(), "mFromDegrees"), 0f);
    }

    @Test
    public void cookieBannerShowsUntilConsentIsStored() {
        assertTrue(shown(R.id.cc_txtbtn_ok));
        click(R.id.cc_txtbtn_more);
        // The more button opens the consent URL in another activity.
        assertEquals(activity.getString(R.string.cookie_consent_url), nextStartedActivity().getDataString());

        click(R.id.cc_txtbtn_ok);
        assertFalse(shown(R.id.cookie_consent));
        assertTrue(SaveData.loadCcaFlag());

        restart();
        // Once consent is stored, the banner is no longer in the layout at all, not merely hidden,
        // so the lookup gives null.
        assertEquals(null, view(R.id.cc_txtbtn_ok));
    }

    @Test
    public void mainMenuButtonsNavigateAndClick() {
        click(R.id.main_menu_txtbtn_play_game);
        assertPlayed(R.raw.click);
        assertTrue(shown(R.id.game_select_txtbtn_play_arcade));
        activity.onBackPressed();
        // idle lets the queued back navigation run before the screen is checked.
        idle();
        assertTrue(shown(R.id.main_menu_txtbtn_credits));

        // Clearing the recorded sounds stops the first click from satisfying the next
        // assertPlayed.
        sounds.clear();
        click(R.id.main_menu_txtbtn_credits);
        assertPlayed(R.raw.click);
        assertTrue(shown(R.id.credits_txtbtn_donate));
        activity.onBackPressed();
        idle();

        click(R.id.main_menu_txtbtn_quit);
        // Quit finishes the activity rather than moving to another screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gameSelectStartsModesAndShowsProgress() {
        click(R.id.main_menu_txtbtn_play_game);
        // The progress line is the goal label followed by the crowdfunding percent, "40%", and
        // then " of the goal".
        assertEquals(activity.getString(R.string.game_select_cf_goal) + "40% of the goal", text(R.id.game_select_txt_cfp));

        click(R.id.game_select_txtbtn_donate);
        assertEquals(activity.getString(R.string.donate_url), nextStartedActivity().getDataString());

        click(R.id.game_select_txtbtn_play_arcade);
        // Arcade sets mode 1 and pro sets mode 2, and both open the same game view.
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
        // The mail button starts a SENDTO intent that carries the app's subject string.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(activity.getString(R.string.mail_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        click(R.id.credits_txtbtn_youtube);
        assertEquals(activity.getString(R.string.youtube_url), nextStartedActivity().getDataString());
    }
}
