/*
 * Turns GameView grid gestures into shots and hints for the owning fragment, through the shared
 * GameState and TutorialScript. Every gesture is ignored unless owner.running is true. A release
 * stops vibration in mode 2.
 */
package ru3ch.sniperwftoe;

import ru3ch.common.SoundEffect;
import gamestate.GameState;
import gamestate.Target;
import gamestate.TutorialScript;

/**
 * Turns grid events (row, column, elapsed ms) into shots. heldTime accumulates across calls until
 * a shot resets it. Mode 1 fires after 300 ms in onTap; mode 2 vibrates there and fires after
 * 500 ms in onDoubleTap.
 */
class GameTouchListener implements GameViewListener {
	final GameFragment owner;
	private long heldTime;
	
	GameTouchListener(GameFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onGridMeasured() {
		// Measuring the grid again also clears any partial hold time.
		owner.gameView.setGridSize(4, 3);
		heldTime = 0;
	}

	@Override
	public void onRelease() {
		if (owner.running && GameState.getMode() == 2) {
			owner.vibrator.cancel();
		}
	}

	@Override
	public void onTap(int row, int column, long deltaTime) {
	    if (!owner.running) return;

		heldTime += deltaTime;

		if (GameState.getMode() == 1) {
			if (heldTime >= 300L) {
				heldTime = 0;

				// In a tutorial only the scripted cell counts; otherwise GameState decides.
				boolean hit = GameState.isTutorial() ? TutorialScript.checkAction(row, column) : GameState.tryGuess(row, column);

				// A tutorial miss makes no sound, but a real miss still fires.
				if (hit || !GameState.isTutorial()) owner.shotEffects.play(SoundEffect.SNIPER_RIFLE_SHOT);

				if (hit) {
                    owner.addHitMarker(2);
					owner.updateHud();
                }

                owner.showProgressHints(hit);
			} else if (!GameState.isTutorial()) {
				owner.reloadEffects.play(SoundEffect.OUT_OF_AMMO);
			}
		} else if (GameState.getMode() == 2) {
			if (GameState.isTutorial()) {
				// Before the last step, a correct cell vibrates the current action's label and any
				// other cell does nothing.
				if (!TutorialScript.isOnLastStep() && TutorialScript.checkAction(row, column)) {
					owner.vibrator.vibrateMorse(TutorialScript.currentAction().getLabel());
                }
			} else {
				boolean match = GameState.matchesTarget(row, column);
				// the board is stored row by row, three cells per row
				owner.vibrator.vibrateMorse(((Target) GameState.getBoard().get((row - 1) * 3 + column - 1)).getLabel());

                owner.showReloadHint(match);
            }
		}
	}
	
	@Override
	public void onDoubleTap(int row, int column, long deltaTime) {
	    if (!owner.running || GameState.getMode() != 2) return;

		heldTime += deltaTime;

		if (heldTime >= 500L) {
			heldTime = 0;

			boolean hit;

			if (GameState.isTutorial()) {
                // heldTime has already been reset, so an early double tap loses its hold time.
                if (!TutorialScript.isOnLastStep()) return;

                hit = TutorialScript.checkAction(row, column);
                TutorialScript.advance();
			} else {
				hit = GameState.tryGuess(row, column);
			}

            if ((GameState.isTutorial() && hit) || !GameState.isTutorial()) owner.shotEffects.play(SoundEffect.SNIPER_RIFLE_SHOT_HEAVY);

            if (hit) {
				owner.addHitMarker(8);
				owner.updateHud();
				owner.updatePatternText();
			} else if (!GameState.isTutorial()) {
                owner.onRoundOver();
            }

            owner.showProgressHints(hit);
        } else if (!GameState.isTutorial()) {
            owner.reloadEffects.play(SoundEffect.OUT_OF_AMMO);
        }
	}
}
