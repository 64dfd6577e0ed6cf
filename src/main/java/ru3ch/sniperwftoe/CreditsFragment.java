/*
 * Shows the credits screen. onCreateView routes six text buttons to onClick, and onStart fills in
 * the app name with its version and shows the donors text when Donors returns a non-empty string.
 * Every click first calls the listener so the host can react (MainActivity plays a click sound),
 * then starts an intent for the tapped button: a mail composer with a preset subject, or a viewer
 * for one of the configured URLs. setListener has to be called before any button is clicked.
 */
package ru3ch.sniperwftoe;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru3ch.common.TextViewPlus;
import gamestate.Donors;

public class CreditsFragment extends Fragment implements View.OnClickListener {

	private CreditsListener listener = null;
	
	/**
	 * Reads versionName from the package manager; any failure leaves the empty string, so the
	 * formatted app name then has no version.
	 */
	private String getAppVersion(Context context) {
		String version = "";
		
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) { }
		
		return version;
	}
	
	private void updateCredits() {
		
		// Views are looked up through the activity rather than the fragment's own view; when the
		// fragment has no activity nothing is updated.
		FragmentActivity parent = getActivity();
		
		if (parent != null) {

			TextViewPlus tv = (TextViewPlus) parent.findViewById(R.id.credits_txt_app_name);
			if (tv != null) {
				tv.setText(String.format(getString(R.string.credits_app_name), getAppVersion(getActivity().getApplicationContext())));
			}
			
			String donors = Donors.getDonors();
			// The donors view keeps its layout visibility unless there is text; this code only
			// ever makes it visible.
			if (!donors.equals("")) {
				tv = (TextViewPlus) parent.findViewById(R.id.credits_txt_donors);
				if (tv != null) {
					tv.setText(donors);
					tv.setVisibility(View.VISIBLE);
				}
			}
			
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_credits, container, false);
		// One click handler serves every listed id, each of which is expected in fragment_credits.
		int[] requiredListeners = {R.id.credits_txtbtn_email, R.id.credits_txtbtn_apps, R.id.credits_txtbtn_facebook, R.id.credits_txtbtn_gplus, R.id.credits_txtbtn_youtube, R.id.credits_txtbtn_donate};
		
		for (int id : requiredListeners) {
			view.findViewById(id).setOnClickListener(this);
		}
		
		return view;
	}
	
	public void setListener(CreditsListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		updateCredits();
	}

	@Override
	public void onClick(View view) {
		
		listener.onClick();
		
		switch (view.getId()) {
			case R.id.credits_txtbtn_email:
				// ACTION_SENDTO with the mail_url URI targets mail apps; the subject travels as an
				// extra.
				Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse(getString(R.string.mail_url)));
				email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.mail_subject));
				startActivity(email);
				break;
			case R.id.credits_txtbtn_apps:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.google_play_url))));
				break;
			case R.id.credits_txtbtn_facebook:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.facebook_url))));
				break;
			case R.id.credits_txtbtn_gplus:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.google_plus_url))));
				break;
			case R.id.credits_txtbtn_youtube:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.youtube_url))));
				break;
			case R.id.credits_txtbtn_donate:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.donate_url))));
				break;
		}
	}
}
