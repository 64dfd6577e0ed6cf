/*
 * Click handler for the banner's more-info button: it builds an ACTION_VIEW intent from the URI in
 * the cookie_consent_url string resource and starts it from the stored context.
 */
package ru3ch.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ru3ch.sniperwftoe.R;

class CookieConsentMoreListener
implements View.OnClickListener {
    final CookieConsent consent;
    final Context context;

    CookieConsentMoreListener(CookieConsent consent, Context context) {
        this.consent = consent;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.context.getString(R.string.cookie_consent_url))));
    }
}
