/*
 * Tests three helper views on Robolectric: VibratorHelper turning a dot-dash string into a
 * vibration, AdViewer hiding its ad after a failed load until enabled, and CookieConsent showing
 * again after dismissal.
 */
package ru3ch.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru3ch.sniperwftoe.R;

@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void vibratorTurnsDotsAndDashesIntoAPattern() {
        VibratorHelper vibrator = new VibratorHelper(context);
        // The pattern .- is expected to take 1100 ms, while a string with no dots or dashes, such
        // as x, gives 0 and reports finished at once.
        assertEquals(1100, vibrator.vibrateMorse(".-"));
        assertFalse(vibrator.hasFinished());
        assertEquals(0, vibrator.vibrateMorse("x"));
        assertTrue(vibrator.hasFinished());
        // hasFinished reports true once, then false again.
        assertFalse(vibrator.hasFinished());
    }

    @Test
    public void failedAdLoadDisablesAdsUntilEnabled() {
        // A null attribute set, as when the view is built in code.
        AdViewer viewer = new AdViewer(context, null);
        viewer.enable();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, viewer.adView.getVisibility());

        // A failed load marks ads disabled, so resume is expected to hide the ad view until enable
        // is called again.
        new AdViewerListener(viewer).onAdFailedToLoad(3);
        assertTrue(viewer.isAdsDisabled());
        viewer.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, viewer.adView.getVisibility());

        viewer.enable();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, viewer.adView.getVisibility());
    }

    @Test
    public void cookieBannerShowsAgainAfterDismissal() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CookieConsent consent = new CookieConsent(activity, null);
        consent.setVisible(true);
        assertEquals(View.VISIBLE, consent.getVisibility());
        consent.findViewById(R.id.cc_txtbtn_ok).performClick();
        assertEquals(View.GONE, consent.getVisibility());

        consent.setVisible(true);
        assertEquals(View.VISIBLE, consent.getVisibility());
        // Showing the banner again is expected to keep its 3 children rather than add more.
        assertEquals(3, consent.getChildCount());
    }
}
