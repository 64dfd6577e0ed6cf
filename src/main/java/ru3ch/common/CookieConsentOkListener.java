/*
 * Click handler for the banner's OK button: it sets the consent flag in SaveData, then hides and
 * releases the banner through dismiss.
 */
package ru3ch.common;

import android.view.View;

import ru3ch.sniperwftoe.SaveData;

class CookieConsentOkListener
implements View.OnClickListener {
    final CookieConsent consent;

    CookieConsentOkListener(CookieConsent consent) {
        this.consent = consent;
    }

    @Override
    public void onClick(View view) {
        SaveData.setCcaFlag(true);
        this.consent.dismiss();
    }
}
