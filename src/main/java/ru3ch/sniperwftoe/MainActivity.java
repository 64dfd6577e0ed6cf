/*
 * Hosts the game's screens as fragments swapped in one container with a back stack, and acts as
 * the listener for all of them. It connects to the Play Games services through a GoogleApiClient
 * and syncs locally queued achievements, leaderboard scores and event counters whenever a
 * connection is made or results are ready. A screen request made while signed out is kept in
 * pendingAction and replayed once onConnected fires. Interstitial ads are paced by adCounter at
 * screen changes. The client is connected in onStart and disconnected in onStop, and the shared
 * game state is set up in onCreate and cleared in onDestroy.
 */
package ru3ch.sniperwftoe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.Random;

import ru3ch.common.ConnectivityHelper;
import ru3ch.common.InterstitialAdHelper;
import ru3ch.common.SoundEffect;
import ru3ch.common.SoundPlayer;
import ru3ch.common.TagManagerLoader;
import gamestate.Achievement;
import gamestate.Achievements;
import gamestate.AppContext;
import gamestate.Counter;
import gamestate.Counters;
import gamestate.Leaderboard;
import gamestate.Leaderboards;

public class MainActivity extends FragmentActivity implements ConnectionCallbacks, OnConnectionFailedListener,
		MainMenuListener, GameSelectListener, ResultsCallbacks, GameCallbacks, CreditsListener {
	
	private final static String LOG_TAG = "---- game ----";
	
	/**
	 * Request codes for startActivityForResult; the achievements and leaderboard codes also serve
	 * as pendingAction values, and NO_PENDING_STATE_CHANGE means nothing is pending.
	 */
	private final static int PLAY_GAMES_SIGN_IN_REQUEST = 1001;
	private final static int PLAY_GAMES_SIGN_IN_RESOLVE_REQUEST = 1002;
	private final static int PLAY_GAMES_ACHIEVEMENTS_REQUEST = 1003;
	private final static int PLAY_GAMES_LEADERBOARD_REQUEST = 1004;
	private final static int NO_PENDING_STATE_CHANGE = 1000;
	/**
	 * Result code checked when the achievements or leaderboard screen returns; on a match the
	 * client is disconnected.
	 */
	private final static int RESULT_RECONNECT_REQUIRED = 10001;
	
	/**
	 * Modes for syncGameData: everything pending, or only the score and counter tied to opening
	 * leaderboards.
	 */
	private final static int SYNC_TYPE_ALL = 10;
	private final static int SYNC_TYPE_LEADERBOARD_OPEN = 11;
	
	private GoogleApiClient googleApiClient;
	private boolean resolvingError = false;
	/**
	 * Starts true so a failed connect from onStart may start one resolution; onConnectionFailed
	 * clears it, and only a user request in startGamesActivity sets it again.
	 */
	private boolean signInRequested = true;
	private int pendingAction;
	/**
	 * Ad pacing state for maybeShowAd: positive after an ad, negative after a skipped chance.
	 */
	private int adCounter;
	
	private FragmentManager fragmentManager;
	private MainMenuFragment mainMenuFragment;
	private GameSelectFragment gameSelectFragment;
	private GameFragment gameFragment;
	private ResultsFragment resultsFragment;
	private CreditsFragment creditsFragment;
	
	private InterstitialAdHelper interstitialAd;
	private SoundPlayer soundPlayer;
	
	private boolean isSignedIn() {
		return googleApiClient != null && googleApiClient.isConnected();
	}
	
	private boolean isPlayServicesAvailable() {
		
		boolean isAvailable = false;
		
		try {
			// Any exception from the check counts as unavailable; below Gingerbread the check is
			// not made at all.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext()) == ConnectionResult.SUCCESS) {
				isAvailable = true;
			}
		} catch (Exception ex) { }
		
		return isAvailable;
	}
	
	private void submitAchievement(Achievement achievement) {
		if (isSignedIn()) {
			Games.Achievements.unlock(googleApiClient, achievement.getTitle());
			achievement.setInCloud(true);
			Log.d(LOG_TAG, String.format("submitAchievement: Id %s", achievement.getAchievementId()));
		}
	}

	/**
	 * The caller must ensure the client is connected; LeaderboardSubmitCallback receives the
	 * outcome of the immediate submission for this leaderboard.
	 */
	void submitLeaderboardScore(Leaderboard leaderboard) {

		Games.Leaderboards.submitScoreImmediate(googleApiClient, leaderboard.getName(), leaderboard.getScore()).setResultCallback(new LeaderboardSubmitCallback(this, leaderboard));
		
		Log.d(LOG_TAG, String.format("submitLeaderboardScore: Id %s, score %s", leaderboard.getId(), leaderboard.getScore()));
	}
	
	/**
	 * Stores the request in pendingAction, except the sign-in code, which instead replays what was
	 * stored. Example: Achievements while signed out stores 1003 and connects; onConnected calls
	 * this with 1001, finds 1003 pending, opens the achievements screen and resets to 1000. While
	 * signing in, or when services are unavailable, the action stays pending.
	 */
	private void startGamesActivity(int request, String leaderboardName) {
		
		if (request != PLAY_GAMES_SIGN_IN_REQUEST) {
			pendingAction = request;
		}
		
		if (pendingAction != NO_PENDING_STATE_CHANGE) {
			
			if (isSignedIn()) {
				switch (pendingAction) {
				
				case PLAY_GAMES_ACHIEVEMENTS_REQUEST:
					startActivityForResult(Games.Achievements.getAchievementsIntent(googleApiClient), PLAY_GAMES_ACHIEVEMENTS_REQUEST);
					break;
					
				case PLAY_GAMES_LEADERBOARD_REQUEST:
					if (ConnectivityHelper.isOnline(getApplicationContext())) {
						// When online, opening leaderboards adds 1 to leaderboard 5 and sends it
						// with counter 3 before the screen opens.
						Leaderboards.findById(5).addScore(1L);
						syncGameData(SYNC_TYPE_LEADERBOARD_OPEN);
					}
					
					// An empty name, as passed by launchGamesScreen, opens the list of all
					// leaderboards, so a replayed request shows the full list.
					if (!leaderboardName.equals("")) {
						startActivityForResult(Games.Leaderboards.getLeaderboardIntent(googleApiClient, leaderboardName), PLAY_GAMES_LEADERBOARD_REQUEST);	
					} else {
						startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(googleApiClient), PLAY_GAMES_LEADERBOARD_REQUEST);
					}
					
					break;
				}
				
				pendingAction = NO_PENDING_STATE_CHANGE;
				
			} else if (!isPlayServicesAvailable()) {
				Toast.makeText(getApplication(), getString(R.string.play_games_not_supported), Toast.LENGTH_LONG).show();
			} else {
				Log.d(LOG_TAG, "startGamesActivity: signing in");
				signInRequested = true;
				googleApiClient.connect();	
			}
		}
	}
	
	private void launchGamesScreen(int pendingRequest) {
		startGamesActivity(pendingRequest, "");
	}
	
	private void loadEvents(String[] externalEventIds) {
		// The online flag asks for the events to be reloaded from the server;
		// LeaderboardEventsCallback handles what is loaded.
		Games.Events.loadByIds(googleApiClient, ConnectivityHelper.isOnline(getApplicationContext()), externalEventIds).setResultCallback(new LeaderboardEventsCallback(this));
	}
	
	private void showFragment(Fragment fragment) {
		// Because of replace plus addToBackStack, popFragment or Back restores the previous screen
		// using the last two animations.
		fragmentManager.beginTransaction().
			setCustomAnimations(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out, R.anim.fragment_slide_right_in, R.anim.fragment_slide_right_out).
			replace(R.id.fragment_container, fragment).
			addToBackStack(null).
			commit();
	}
	
	private void syncGameData(int syncType) {

		// While signed out nothing is sent, so pending items stay queued for the next connection.
		if (!isSignedIn()) {
			return;
		}
		
		if (syncType == SYNC_TYPE_ALL) {

			for (Achievement achievement : (ArrayList<Achievement>) Achievements.getPendingSubmissions()) {
				submitAchievement(achievement);
			}
			
			for (Leaderboard leaderboard : (ArrayList<Leaderboard>) Leaderboards.getPendingScores()) {
				submitLeaderboardScore(leaderboard);
			}
			
			// Called only after every pending score has been submitted.
			Leaderboards.resetNonCumulative();
			
			for (Counter counter : (ArrayList<Counter>) Counters.getNonZeroCounters()) {
				incrementEvent(counter);
			}
			
		} else if (syncType == SYNC_TYPE_LEADERBOARD_OPEN) {
			
			submitLeaderboardScore(Leaderboards.findById(5));
			incrementEvent(Counters.findById(3));
			
		}
	}
	
	private void submitPendingScores() {
		// Collects the event ids of these leaderboards and loads them in one request; an empty
		// list sends no request.
		ArrayList<Leaderboard> leaderboards = Leaderboards.getPendingBaseline();
		
		if (leaderboards.size() > 0) {

			String[] eventIds = new String[leaderboards.size()];
			
			for (int i = 0; i < leaderboards.size(); i++) {
				eventIds[i] = leaderboards.get(i).getEventId();
			}
			
			loadEvents(eventIds);
		}
	}
	
	private void syncAll() {
		syncGameData(SYNC_TYPE_ALL);
	}
	
	private void incrementEvent(Counter counter) {
		Log.d(LOG_TAG, String.format("incrementEvent: id %d, value %d", counter.getCounterId(), counter.getCount()));
		
		Games.Events.increment(googleApiClient, counter.getLabel(), counter.getCount());
		// The counter is reset as soon as the increment is issued, without waiting for the call's
		// outcome.
		counter.reset();
		
	}
	
	private void initFragments() {
		interstitialAd = new InterstitialAdHelper(getApplicationContext());
		
		fragmentManager = getSupportFragmentManager();
		
		mainMenuFragment = new MainMenuFragment();
		gameSelectFragment = new GameSelectFragment();
		gameFragment = new GameFragment();
		resultsFragment = new ResultsFragment();
		creditsFragment = new CreditsFragment();
		
		mainMenuFragment.setListener(this);
		gameSelectFragment.setListener(this);
		gameFragment.setCallbacks(this);
		resultsFragment.setCallbacks(this);
		creditsFragment.setListener(this);
		
		// Only the main menu is added without a back-stack entry, so on it the stack is empty and
		// Back falls through to the default, which finishes the activity.
		fragmentManager.beginTransaction().
			add(R.id.fragment_container, mainMenuFragment).
			commit();
	}
	
	private boolean popFragment() {
		boolean done = false;
		
		if (fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStack();
			done = true;
		}
		
		return done;
	}
	
	private boolean closeCurrentDialog() {
		boolean done = false;
		
		// While the game screen shows, Back goes to gameFragment.onBack instead of popping it.
		if (gameFragment != null && gameFragment.isVisible()) {
			done = true;
			gameFragment.onBack();
		}
		
		return done;
	}
	
	/**
	 * After an ad the next chance is skipped, and after a random miss the next chance forces an
	 * ad; otherwise nextInt(5) <= 2 shows one 3 times in 5. Trace: 0, ad shown → 1; skipped → 0;
	 * random miss → -1; forced ad → 1.
	 */
	private void maybeShowAd() {
		if (adCounter >= 1) {
			adCounter = 0;
			return;
		} else if (adCounter <= -1) {
			adCounter = 0;
			showAd();
			return;
		}
		
		Random rand = new Random();
		
		if (rand.nextInt(5) <= 2) {
			showAd();
		} else {
			adCounter--;
		}
	}
	
	private void showAd() {
		// Counted as shown even when interstitialAd is null.
		adCounter++;
		
		if (interstitialAd != null) {
			interstitialAd.show();
		}
	}
	
	/* Implemented interfaces */
	
	/* OnConnectionFailedListener*/
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Log.d(LOG_TAG, "onConnectionFailed: attempting to resolve");
		// One resolution at a time, and only while signInRequested, so a later automatic failure
		// does not prompt again.
		if (resolvingError) {
			Log.d(LOG_TAG, "onConnectionFailed: already resolving");
		} else if (signInRequested) {
			signInRequested = false;
			// Stays true only when a resolution screen was started; onActivityResult clears it.
			resolvingError = resolveConnectionError(this, googleApiClient, result, PLAY_GAMES_SIGN_IN_RESOLVE_REQUEST);
		}
	}
	
	/*ConnectionCallbacks*/
	@Override
	public void onConnected(Bundle connectionHint) {
		Log.d(LOG_TAG, "onConnected: connected to Google API");

		// AppContext is set in onCreate and cleared in onDestroy, so a connection reported after
		// destruction does nothing.
		if (AppContext.hasContext()) {
			// Achievement 1 is marked dirty, baseline events are loaded and every pending item is
			// sent before any stored screen request is replayed.
			Achievements.findById(1).markDirty();
			submitPendingScores();
			syncAll();
			launchGamesScreen(PLAY_GAMES_SIGN_IN_REQUEST);
		}
		
	}
	@Override
	public void onConnectionSuspended(int cause) {
		Log.d(LOG_TAG, "onConnectionSuspended: attempting to connect");
		
		if (googleApiClient != null) {
			googleApiClient.connect();
		}
	}
	
	@Override
	public void onPlayGame() {
		showFragment(gameSelectFragment);	
	}
	
	@Override
	public void onAchievements() {
		launchGamesScreen(PLAY_GAMES_ACHIEVEMENTS_REQUEST);
	}
	
	@Override
	public void onLeaderboards() {
		launchGamesScreen(PLAY_GAMES_LEADERBOARD_REQUEST);
	}
	
	@Override
	public void onCredits() {
		showFragment(creditsFragment);
	}
	
	@Override
	public void onClick() {
		soundPlayer.play(SoundEffect.CLICK);
	}
	
	@Override
	public void onExit() {
		popFragment();
	}
	
	@Override
	public void startGame(int dimension) {
		gameFragment.setMode(dimension, false);
		showFragment(gameFragment);
	}
	
	@Override
	public void onLeaderboard(int leaderboardId) {
		// Opens one leaderboard by the name found from its id; if sign-in is needed first, the
		// replay after connecting opens the full list instead.
		startGamesActivity(PLAY_GAMES_LEADERBOARD_REQUEST, Leaderboards.findById(leaderboardId).getName());
	}
	
	@Override
	public void onHint(Achievement achievement) {
		submitAchievement(achievement);
	}
	
	@Override
	public void onResultsReady() {
		syncAll();
	}
	
	@Override
	public void onNewGame() {
		maybeShowAd();
		popFragment();
	}

	@Override
	public void onSelect() {
		// From results, two pops pass over the game screen back to game selection, whereas
		// onNewGame pops once and returns to the game.
		maybeShowAd();
		popFragment();
		popFragment();
	}
	
	@Override
	public void onQuit() {
		finish();
	}
	
	@Override
	public void onRoundEnd() {
		try {
			// Any exception from the transaction is swallowed, leaving the current screen in
			// place.
			showFragment(resultsFragment);
		} catch (Exception e) {
		}
	}
	
	/* Overridden methods */
	/* Activity */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == PLAY_GAMES_SIGN_IN_RESOLVE_REQUEST) {
			// Cleared whatever the outcome, so a later failure may start a new resolution.
			resolvingError = false;
			
			if (resultCode == Activity.RESULT_OK) {
				googleApiClient.connect();
			} else {
				Log.d(LOG_TAG, "onActivityResult: sign in error");
				Toast.makeText(getApplication(), getString(R.string.play_games_sign_in_failed), Toast.LENGTH_LONG).show();
			}
		} else if (requestCode == PLAY_GAMES_ACHIEVEMENTS_REQUEST || requestCode == PLAY_GAMES_LEADERBOARD_REQUEST) {
			if (resultCode == RESULT_RECONNECT_REQUIRED) {
				if (googleApiClient.isConnected()) {
					googleApiClient.disconnect();
				}
			}
			
			// Returning from either screen is an ad chance, whatever the result.
			maybeShowAd();
		}
	}
	
	@Override
	public void onBackPressed() {
		
		// Leaving results with Back is also an ad chance; this is checked before the pop changes
		// what is visible.
		if (resultsFragment != null && resultsFragment.isVisible()) {
			maybeShowAd();
		}
		
		// The empty branch means the game screen or a pop consumed Back.
		if (closeCurrentDialog() || popFragment()) {
			
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		pendingAction = NO_PENDING_STATE_CHANGE;
		
		adCounter = 0;
		
		// The client exists only when services were available at creation; onStart and onStop
		// check for null.
		if (isPlayServicesAvailable()) {
			googleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(Games.API)
				.addScope(Games.SCOPE_GAMES)
				.build();
		}
		
		Context appContext = getApplicationContext();
		// The application context is stored before Counters, Leaderboards and Achievements are
		// initialised and before the fragments are built.
		AppContext.setContext(appContext);
		
		TagManagerLoader.load(appContext);
		
		soundPlayer = new SoundPlayer(appContext);
		
		Counters.initCounters();
		Leaderboards.initLeaderboards();
		Achievements.initAchievements();
		
		initFragments();
	}
	
	@Override
	public void onDestroy() {
		
		// Drops fragment and ad references, clears the context and the static Achievements,
		// Leaderboards, Counters and SaveData state, and stops sound playback.
		mainMenuFragment = null;
		gameSelectFragment = null;
		gameFragment = null;
		resultsFragment = null;
		creditsFragment = null;

		interstitialAd = null;
		
		AppContext.clearContext();
		
		Achievements.reset();
		Leaderboards.reset();
		Counters.reset();
		SaveData.reset();
		
		if (soundPlayer != null) {
			soundPlayer.safeStop();
		}
		
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if (interstitialAd != null) {
			// A new interstitial load is requested on every resume.
			interstitialAd.loadAd();
		}
		
		if (SaveData.isNotInitialized()) {
			// The consent task runs only while SaveData reports it is not initialised.
			new CookieConsentTask(this).execute();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (googleApiClient != null) {
			// Paired with the disconnect in onStop, so the client is released whenever the
			// activity stops.
			googleApiClient.connect();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		if (googleApiClient != null && googleApiClient.isConnected()) {
			googleApiClient.disconnect();
		}
	}

	/**
	 * Returns true only when a resolution activity was started, whose outcome comes back to
	 * onActivityResult under requestCode; if sending its intent fails the client retries connect,
	 * and with no resolution the user sees a toast.
	 */
	public boolean resolveConnectionError(final Activity activity, final GoogleApiClient apiClient, ConnectionResult connectionResult, int requestCode) {

		boolean result = true;
		
	    if (connectionResult.hasResolution()) {
	      try {
	        connectionResult.startResolutionForResult(activity, requestCode);
	      } catch (IntentSender.SendIntentException e) {
	        apiClient.connect();
	        result = false;
	      }
	    } else {
	    	result = false;
	    	Toast.makeText(getApplication(), getString(R.string.play_games_sign_in_other_error), Toast.LENGTH_LONG).show();
	    }
	    
	    return result;
	}
}
