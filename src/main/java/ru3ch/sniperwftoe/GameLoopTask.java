/*
 * Ticks GameState about every 400 ms on a worker thread and publishes progress after each tick.
 * onProgressUpdate and onPostExecute then refresh the HUD and end the round on the UI thread. The
 * loop stops when remaining seconds reach zero or stop is called.
 */
package ru3ch.sniperwftoe;

import android.os.AsyncTask;

import gamestate.GameState;
import gamestate.TutorialScript;

class GameLoopTask extends AsyncTask<Void, Void, Void> {
	final GameFragment owner;
	private boolean cancelled = false;
	
	GameLoopTask(GameFragment owner) {
		super();
		this.owner = owner;
	}
	
	protected Void runLoop(Void... params) {
		while (!cancelled) {
			GameState.tick();
			publishProgress();

            // Checked after publishing, so the last tick still reaches the HUD.
            if (GameState.getRemainingSeconds() <= 0) break;

			try {
				Thread.sleep(400L);
			} catch (InterruptedException ignored) {/*ignored*/}
		}

		return null;
	}
	
	public void stop() {
		cancelled = true;
		this.cancel(true);
	}

	/**
	 * onPostExecute does not run after cancel, so a stopped loop never ends the round.
	 */
	protected void finishRound(Void param) {
        if (GameState.getRemainingSeconds() <= 0) owner.onRoundOver();
	}

	protected void refreshHud(Void... params) {
		if (!GameState.isTutorial()) {
            owner.updateHud();
		} else if (GameState.getMode() == 2 && owner.vibrator.hasFinished()) {
            TutorialScript.advance();
            owner.updateHud();
		}
	}
	
	@Override
	protected void onPreExecute() {}

	@Override
	protected Void doInBackground(Void... params) {
		return runLoop(params);
	}
	
	@Override
	protected void onProgressUpdate(Void... values) {
		refreshHud(values);
	}

	@Override
	protected void onPostExecute(Void result) {
		finishRound(result);
	}
}
