/*
 * Runs one game round on screen. It binds the HUD and overlay views and switches between the
 * ready, pause and tutorial screens. It starts and stops a GameLoopTask that ticks the round
 * timer. Round state is kept in the static GameState and TutorialScript, so methods read and write
 * that shared state rather than fields of their own. A GameTouchListener on the game view calls
 * back into addHitMarker, updateHud, showProgressHints and onRoundOver, and the loop task calls
 * updateHud and onRoundOver. The callbacks must be set before any click, hint or round end,
 * because they are used with no null check.
 */
package ru3ch.sniperwftoe;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import ru3ch.common.AdViewer;
import ru3ch.common.SoundPlayer;
import ru3ch.common.TextViewPlus;
import ru3ch.common.VibratorHelper;
import gamestate.Achievement;
import gamestate.Achievements;
import gamestate.AppContext;
import gamestate.GameState;
import gamestate.Target;
import gamestate.TutorialScript;
import ru3ch.sniperwftoe.controls.InGameNotification;
import ru3ch.sniperwftoe.controls.TutorialActionText;

public class GameFragment extends Fragment implements OnClickListener {
	/**
	 * Set through setCallbacks. onClick, showHint, onRoundOver and onBack all call it directly.
	 */
	private GameCallbacks callbacks = null;

	private ViewGroup rootLayout;

    /**
     * Full-size layer added at index 0 of the root, so it is drawn beneath the other children. It
     * holds only InGameNotification views, which refreshOverlay casts without checking.
     */
    private FrameLayout overlayLayout;
	GameView gameView;

	private View readyScreen, pauseScreen, tutorialScreen;
	private TextViewPlus scoreText, timeText, splitterText, patternText,
		playTutorialText, tutorialText, tutorialButtonText;
	private TutorialActionText tutorialActionText;
	private String dotSeparator;

	/**
	 * shotEffects plays shot sounds; reloadEffects plays the out-of-ammo sound from
	 * GameTouchListener.
	 */
	SoundPlayer shotEffects, reloadEffects;
	VibratorHelper vibrator;

	private AdViewer adViewer;

	/**
	 * True from startGame until stopTimer or cancelLoop clears it. GameTouchListener ignores every
	 * gesture and onBack pauses only while it is true.
	 */
	boolean running = false;
	private boolean firstHitHinted = false;
	private GameLoopTask loopTask = null;

	private void startGame() {
		running = true;
        long currentTime = AppContext.nanoTime();
        // With no timer yet, the round clock starts now with zero elapsed.
        if (!GameState.hasTimer()) {
            GameState.setStartTime(currentTime);
            GameState.setElapsed(0);
        } else {
            // resuming: shift the start back by the time already played
            GameState.setStartTime(currentTime - GameState.getElapsed());
        }

		// A new task is made on every start, since an AsyncTask can be executed only once. It
		// ticks GameState until time runs out or stop is called.
		loopTask = new GameLoopTask(this);
		loopTask.execute();
    }
	
	/**
	 * Does nothing unless running. When a timer exists, it ticks GameState once more before
	 * cancelling the loop.
	 */
	private void stopTimer() {
		if (running) {
            running = false;
            if (GameState.hasTimer()) {
                GameState.tick();
            }
			cancelLoop();
		}
	}
	
	/**
	 * Clears running even when stopTimer was not used. loopTask stays set but stopped until the
	 * next startGame replaces it.
	 */
	private void cancelLoop() {
        running = false;
        if (loopTask != null) loopTask.stop();
	}
	
	/**
	 * Stops any loop first, so an old task cannot tick the GameState that initRound resets.
	 */
	private void resetRound() {
        cancelLoop();
		initRound();
	}

	/**
	 * A tutorial round starts the script for the current mode and fills the HUD at once; any
	 * other round clears the script. The overlay is rebuilt, which drops notifications left from
	 * the last round.
	 */
	private void initRound() {
		GameState.reset();

		if (GameState.isTutorial()) {
            TutorialScript.start(GameState.getMode());
            updateHud();
        } else {
            TutorialScript.reset();
        }

        updatePatternText();
        refreshOverlay(true);
		updateButtons();
	}
	
	private void showReady() {
		setReadyVisible(true);
	}

	/**
	 * Every start, resume and restart path goes through here. It hides all three screens, then
	 * starts the clock.
	 */
	private void beginPlay() {
		setReadyVisible(false);
		setPauseVisible(false);
		hideTutorial();
		startGame();
	}
	
	private void pauseGame() {
		stopTimer();
		setPauseVisible(true);
	}

	/**
	 * Reached when the loop sees time run out and when a mode 2 shot misses. Remaining is forced
	 * to zero, and vibration stops before the host takes over.
	 */
	final void onRoundOver() {
        GameState.setRemaining(0);
		stopTimer();
		vibrator.cancel();
		callbacks.onRoundEnd();
	}
	
	/**
	 * Mode 1 saves the Atc flag and any other mode the Ptc flag. showTutorialPrompt reads these
	 * flags, so the prompt is not offered again.
	 */
	private void markTutorialDone() {
		if (GameState.getMode() == 1) {
			SaveData.setAtcFlag(true);
		} else {
			SaveData.setPtcFlag(true);
		}
	}
	
	/**
	 * In a tutorial, the tutorial button hides and the script text and action marker show;
	 * otherwise it is the reverse.
	 */
	private void updateButtons() {
		tutorialButtonText.setVisibility(GameState.isTutorial() ? View.GONE : View.VISIBLE);
        tutorialText.setVisibility(GameState.isTutorial() ? View.VISIBLE : View.GONE);
		tutorialActionText.setVisibility(GameState.isTutorial() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Remaining seconds are shown as mm:ss, so 75 becomes "01:15". Only tutorial rounds use
	 * the script text and the marked cell. The marker is cleared once the script has no more
	 * steps.
	 */
	final void updateHud() {
		int remaining = GameState.getRemainingSeconds();
		timeText.setText(String.format("%02d:%02d", remaining / 60, remaining % 60));
		scoreText.setText(String.valueOf(GameState.getHits()));

		if (GameState.isTutorial()) {
			tutorialText.setText(Html.fromHtml(TutorialScript.currentText()));
			if (TutorialScript.hasMoreSteps()) {
				Target currentAction = TutorialScript.currentAction();
				tutorialActionText.setCell(currentAction.getRow(), currentAction.getColumn(), TutorialScript.actionText());
			} else {
				tutorialActionText.clear();
			}
		}
	}

	/**
	 * Mode 1 shows the splitter and no pattern. Other modes put a space before the label and after
	 * each dot or dash, with each dot replaced by the game_dot string D. For example, ".-" becomes
	 * " D - ".
	 */
	final void updatePatternText() {
		if (GameState.getMode() == 1) {
			splitterText.setVisibility(View.VISIBLE);
			patternText.setVisibility(View.GONE);
			patternText.setText("");
		} else {
			splitterText.setVisibility(View.GONE);
			patternText.setVisibility(View.VISIBLE);
			// A tutorial uses the script's last action instead of the live target.
			String pattern = " " + (GameState.isTutorial() ? TutorialScript.lastAction().getLabel() : GameState.getTarget().getLabel());
			pattern = pattern.replace(".", dotSeparator + " ").replace("-", "- ");

			patternText.setText(pattern);
		}
	}

	private void bindViews(View layout) {
		rootLayout = (ViewGroup)layout;

		// Ads are disabled at bind time. setReadyVisible and setPauseVisible later pass their
		// visibility to setAdsEnabled.
		adViewer = (AdViewer)layout.findViewById(R.id.adViewer);
		adViewer.disable();

		gameView = (GameView)layout.findViewById(R.id.game_view);
		// The listener keeps a reference back to this fragment; onDestroy clears it from the view.
		gameView.setListener(new GameTouchListener(this));

		readyScreen = layout.findViewById(R.id.game_l_ready_screen);
		pauseScreen = layout.findViewById(R.id.game_l_pause_screen);
		tutorialScreen = layout.findViewById(R.id.game_l_tutorial_screen);

		scoreText = (TextViewPlus)layout.findViewById(R.id.game_txt_hud_score);
		timeText = (TextViewPlus)layout.findViewById(R.id.game_txt_hud_time);
		splitterText = (TextViewPlus)layout.findViewById(R.id.game_txt_hud_splitter);
		patternText = (TextViewPlus)layout.findViewById(R.id.game_txt_hud_pattern);
		playTutorialText = (TextViewPlus)layout.findViewById(R.id.game_txt_play_tutorial);
		tutorialText = (TextViewPlus)layout.findViewById(R.id.game_txt_tutorial_text);
		tutorialButtonText = (TextViewPlus)layout.findViewById(R.id.game_txtbtn_tutorial);
		tutorialActionText = (TutorialActionText)layout.findViewById(R.id.game_tutorial_action_text);
		
		dotSeparator = getString(R.string.game_dot);

		((TextViewPlus)layout.findViewById(R.id.game_txt_wisdom)).setText(AppContext.getRandomString(R.array.wisdom));
	}

	/**
	 * Always marks the achievement dirty, but asks the host to show a hint only when the
	 * achievement is not in the cloud.
	 */
	private void showHint(Achievement achievement) {
		achievement.markDirty();

		if (!achievement.isInCloud()) {
			callbacks.onHint(achievement);
		}
	}

	/**
	 * No hints in tutorial rounds. firstHitHinted is never reset, so achievement 3 is hinted
	 * only on the first hit in this fragment's life.
	 */
	void showProgressHints(boolean hit) {
		if (!GameState.isTutorial()) {
			if (hit && !firstHitHinted) {
				showHint(Achievements.findById(3));
				firstHitHinted = true;
			}

			// Mode 1: a hit on the very first attempt (1 attempt, 1 hit) hints 6, and a streak of
			// exactly 2 hints 7.
			if (GameState.getMode() == 1 && hit) {
				if (GameState.getAttempts() == 1 && GameState.getHits() == 1) {
					showHint(Achievements.findById(6));
				}
				if (GameState.getStreak() == 2) {
					showHint(Achievements.findById(7));
				}
			} else if (GameState.getMode() == 2 && hit) {
				if (GameState.getStreak() == 2) {
					showHint(Achievements.findById(9));
				}
			}
			
			// Checked on hits and misses alike, so once attempts reach 100 every later shot
			// repeats this hint.
			if (GameState.getAttempts() >= 100) {
				showHint(Achievements.findById(10));
			}
		}
	}
	
	/**
	 * Builds the overlay only when it is missing, so overlayLayout is non-null afterwards.
	 */
	private void ensureOverlay() {
		if (overlayLayout == null) {
			overlayLayout = new FrameLayout(AppContext.getContext());
			overlayLayout.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			rootLayout.addView(overlayLayout, 0);
		}
	}

	/**
	 * Returns true and shows the tutorial screen while the current mode's done flag is unsaved.
	 * Otherwise it hides the screen. Modes other than 1 and 2 always return false.
	 */
	private boolean showTutorialPrompt() {
		if ((GameState.getMode() == 1 && !SaveData.loadAtcFlag()) ||
			(GameState.getMode() == 2 && !SaveData.loadPtcFlag())) {

			playTutorialText.setText(String.format(AppContext.getString2(R.string.game_play_tutorial),
					GameState.getMode() == 1 ? AppContext.getString2(R.string.game_play_tutorial_arcade) : AppContext.getString2(R.string.game_play_tutorial_pro)));

			tutorialScreen.setVisibility(View.VISIBLE);
			return true;
		} else {
			hideTutorial();
			return false;
		}
	}

	private void hideTutorial() {
		tutorialScreen.setVisibility(View.GONE);
	}

	/**
	 * In a tutorial round a hit counts, and its marker shows, only once the script is at its
	 * end. Earlier steps return with no notification.
	 */
	void addHitMarker(int amount) {
        if (GameState.isTutorial()) {
            if (!TutorialScript.isAtEnd()) return;

            GameState.incrementHits();
        }

        // Each hit adds its own notification. Amount is 2 for a mode 1 hit and 8 for a mode 2 hit.
        InGameNotification animationView = new InGameNotification(AppContext.getContext(), null);
		overlayLayout.addView(animationView);
		animationView.setNumber(amount);

		// Prunes finished notifications after each add, so they do not pile up.
		refreshOverlay(false);
	}

	/**
	 * Hints achievement 8 only outside tutorials, on a matching cell, and while the check count is
	 * exactly 1.
	 */
	void showReloadHint(boolean success) {
		if (!GameState.isTutorial() && success && GameState.getChecks() == 1) {
			showHint(Achievements.findById(8));
		}
	}

	/**
	 * With reset, the overlay is removed and rebuilt empty. Without reset, only finished children
	 * are removed, which needs overlayLayout to exist already.
	 */
	private void refreshOverlay(boolean reset) {
		if (reset) {
			if (overlayLayout != null) {
				rootLayout.removeView(overlayLayout);
				overlayLayout = null;
			}
			ensureOverlay();
		} else {
			// Walks backwards, so removing a child does not shift the indices still to visit.
			for (int i = overlayLayout.getChildCount() - 1; i >= 0; i--) {
				final View currentChild = overlayLayout.getChildAt(i);
				if ((((InGameNotification)currentChild).isFinished())) {
					currentChild.setAnimation(null);
					overlayLayout.removeView(currentChild);
				}
			}
		}
	}
	
	/**
	 * Showing offers the tutorial prompt first; the ready screen appears only when no prompt is
	 * shown. Hiding affects only the ready screen.
	 */
	private void setReadyVisible(boolean visible) {
		if (adViewer != null) adViewer.setAdsEnabled(visible);

		if (visible && !showTutorialPrompt()) {
			readyScreen.setVisibility(View.VISIBLE);
			pauseScreen.setVisibility(View.GONE);
		} else {
			readyScreen.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Showing pause hides the ready and tutorial screens, so only one screen is visible.
	 */
	private void setPauseVisible(boolean visible) {
		if (adViewer != null) adViewer.setAdsEnabled(visible);

		if (visible) {
			pauseScreen.setVisibility(View.VISIBLE);
			readyScreen.setVisibility(View.GONE);
			tutorialScreen.setVisibility(View.GONE);
		} else {
			pauseScreen.setVisibility(View.GONE);
		}
	}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
		// Not attached here; the fragment manager adds the returned view to parent.
		View layout = inflater.inflate(R.layout.fragment_game, parent, false);
		Context context = AppContext.getContext();

		shotEffects = new SoundPlayer(context);
		reloadEffects = new SoundPlayer(context);
		vibrator = new VibratorHelper(context);
		
		bindViews(layout);

		// Every view creation starts a fresh round and rebuilds the overlay.
		resetRound();

		// The ready screen and the tutorial text are clickable as well as the buttons.
		for (int id : new int[] { R.id.game_txtbtn_ready, R.id.game_txtbtn_tutorial_yes,
				R.id.game_txtbtn_tutorial_no, R.id.game_txtbtn_resume, R.id.game_txtbtn_restart,
				R.id.game_txtbtn_tutorial, R.id.game_txtbtn_quit, R.id.game_l_ready_screen,
				R.id.game_txt_tutorial_text}) {

			layout.findViewById(id).setOnClickListener(this);
		}

		return layout;
	}

	/**
	 * Back pauses a running round; when nothing is running it leaves through the host.
	 */
	public void onBack() {
		if (running) {
			pauseGame();
		} else {
			callbacks.onExit();
		}
	}
	
	/**
	 * Writes GameState only. The values take effect at the next initRound, which reads both.
	 */
	public void setMode(int mode, boolean tutorial) {
		GameState.setMode(mode);
		GameState.setTutorial(tutorial);
	}
	
	public void setCallbacks(GameCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public void onClick(View v) {
		// The host hears every click before the view's own action runs.
		callbacks.onClick();

		switch (v.getId()) {
		case R.id.game_l_ready_screen:
		case R.id.game_txtbtn_ready:
			beginPlay();
			break;
			
		// Restarts the round as a tutorial in the same mode and plays at once.
		case R.id.game_txtbtn_tutorial_yes:
            setMode(GameState.getMode(), true);
            resetRound();
			beginPlay();
			break;

		// Declining saves the flag, so this mode does not prompt again.
		case R.id.game_txtbtn_tutorial_no:
			markTutorialDone();
			beginPlay();
			break;
			
		case R.id.game_txtbtn_resume:
			beginPlay();
			break;

		case R.id.game_txtbtn_restart:
			initRound();
			beginPlay();
			break;
			
		case R.id.game_txtbtn_tutorial:
            setMode(GameState.getMode(), true);
            resetRound();
            beginPlay();
			break;
			
		case R.id.game_txtbtn_quit:
			stopTimer();
			callbacks.onExit();
			break;

        // When the tutorial is complete, a tap leaves it for a normal round in the same mode.
        // Otherwise the tap counts as action (0, 0). If that completes the script, achievement 2
        // is hinted and the flag is saved.
        case R.id.game_txt_tutorial_text:
            if (TutorialScript.isComplete()) {
                setMode(GameState.getMode(), false);
                resetRound();
                beginPlay();
            } else if (TutorialScript.checkAction(0, 0)) {
                updateHud();
                if (TutorialScript.isComplete()) {
                    showHint(Achievements.findById(2));
                    markTutorialDone();
                }
            }
            break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();

		if (adViewer != null && !adViewer.isAdsDisabled()) adViewer.resume();

		// A round that has a timer comes back paused; otherwise the ready screen or tutorial
		// prompt shows.
		if (GameState.hasTimer()) {
			setPauseVisible(true);
		} else {
			showReady();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();

		// Pausing stops the loop, so no ticks run while the fragment is hidden.
		if (GameState.hasTimer()) {
			pauseGame();
		} else {
			showReady();
		}
		
		if (adViewer != null) adViewer.pause();
	}
	
	@Override
	public void onDestroy() {
		// Unhooks the listener, so the view no longer calls this fragment. The static tutorial
		// script is reset because it outlives the fragment.
		if (gameView != null) {
			gameView.clearListener();
			gameView = null;
		}
		loopTask = null;
		TutorialScript.reset();
		if (adViewer != null) adViewer.destroy();

		super.onDestroy();
	}
}
