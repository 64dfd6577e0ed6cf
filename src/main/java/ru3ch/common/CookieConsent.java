/*
 * A LinearLayout holding a cookie consent banner that is inflated on demand. setVisible(true)
 * inflates the banner and wires its two buttons: one opens an info page through
 * CookieConsentMoreListener, and the other records consent through CookieConsentOkListener, which
 * calls dismiss. dismiss hides the banner and drops the reference, so a later setVisible(true)
 * inflates it again.
 */
package ru3ch.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import ru3ch.sniperwftoe.R;

public class CookieConsent extends LinearLayout {
    /**
     * The inflated root; while it is null, setVisible(false) does nothing.
     */
    private View view;

    public CookieConsent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void inflateBanner() {
        Context context = this.getContext();
        // A banner dismissed before is inflated anew, so its old rows go first.
        this.removeAllViews();
        // With a root given, inflate attaches the layout and returns that root, so visibility
        // changes apply to this whole layout.
        this.view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.control_cookie_consent, this);
        this.view.findViewById(R.id.cc_txtbtn_more).setOnClickListener(new CookieConsentMoreListener(this, context));
        this.view.findViewById(R.id.cc_txtbtn_ok).setOnClickListener(new CookieConsentOkListener(this));
    }

    final void dismiss() {
        this.setVisible(false);
        this.view = null;
    }

    public void setVisible(boolean on) {
        // The banner layout is inflated when first shown, and again after a dismissal.
        if (this.view == null && on) {
            this.inflateBanner();
        }
        if (this.view != null) {
            View view = this.view;
            int n = View.VISIBLE;
            if (!on) {
                n = View.GONE;
            }
            view.setVisibility(n);
        }
    }
}
