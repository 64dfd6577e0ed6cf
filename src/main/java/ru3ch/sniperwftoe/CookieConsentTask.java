/*
 * Loads the save data on a background thread. Back on the UI thread, it then shows the cookie
 * consent banner unless the stored consent flag is set.
 */
package ru3ch.sniperwftoe;

import android.os.AsyncTask;

import ru3ch.common.CookieConsent;

class CookieConsentTask extends AsyncTask<Void, Void, Void> {
    final MainActivity activity;

    CookieConsentTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(Void result) {
        updateCookieBanner(result);
    }

    @Override
    protected Void doInBackground(Void... params) {
        loadSaveInBackground(params);
        return null;
    }

    protected Void loadSaveInBackground(Void[] params) {
        // Runs off the UI thread. init reads the flags, so the later loadCcaFlag returns the
        // cached value.
        SaveData.init(activity.getApplicationContext());
        return null;
    }

    protected void updateCookieBanner(Void result) {
        ((CookieConsent) activity.findViewById(R.id.cookie_consent)).setVisible(!SaveData.loadCcaFlag());
    }
}
