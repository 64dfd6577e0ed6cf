/*
 * Shows the finished round's results and records them when the view is created. recordResults
 * counts scoring rounds, marks achievements 4 and 5 at 10 and 20 such rounds, and posts hits to
 * leaderboards chosen by mode. refreshTotals fills in time, hits and the running total on each
 * resume. Buttons forward to the host, which must be set before the view is created.
 */
package ru3ch.sniperwftoe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import ru3ch.common.TextViewPlus;
import gamestate.Achievements;
import gamestate.GameState;
import gamestate.Leaderboard;
import gamestate.Leaderboards;

public class ResultsFragment extends Fragment implements OnClickListener {
	private TextViewPlus killsText, timeText, totalKillsText;

	private ResultsCallbacks callbacks = null;

	/**
	 * Tutorial rounds record nothing and never call onResultsReady. A round with zero hits
	 * still calls it but changes no counters or scores.
	 */
	private void recordResults() {
		if (!GameState.isTutorial()) {
			int killsNumber = GameState.getHits();
			if (killsNumber > 0) {
				GameState.addScoringRound();
				if (GameState.getScoringRounds() >= 10) {
					Achievements.findById(4).markDirty();
				}
				if (GameState.getScoringRounds() >= 20) {
					Achievements.findById(5).markDirty();
				}

				if (GameState.getMode() == 1) {
					// Mode 1 calls setScore on leaderboard 1 and addScore on 2; mode 2 does the
					// same with 3 and 4.
					Leaderboards.findById(1).setScore(killsNumber);
					Leaderboards.findById(2).addScore(killsNumber);
				} else if (GameState.getMode() == 2) {
					Leaderboards.findById(3).setScore(killsNumber);
					Leaderboards.findById(4).addScore(killsNumber);
				}
			}

			callbacks.onResultsReady();
		}
	}

	private void refreshTotals() {
		int seconds = GameState.getElapsedSeconds();
		timeText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
		killsText.setText(String.valueOf(GameState.getHits()));
		
		Leaderboard leaderboard;
		if (GameState.getMode() == 1) {
			// Any mode other than 1 reads leaderboard 4.
			leaderboard = Leaderboards.findById(2);
		} else {
			leaderboard = Leaderboards.findById(4);
		}

		// Shows the best score unless it is -1, in which case the current score is shown.
		totalKillsText.setText(String.valueOf(leaderboard.getBestScore() != -1 ? leaderboard.getBestScore() : leaderboard.getScore()));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
		View layout = inflater.inflate(R.layout.fragment_game_results, parent, false);

		timeText = (TextViewPlus)layout.findViewById(R.id.game_results_txt_time);
		killsText = (TextViewPlus)layout.findViewById(R.id.game_results_txt_kills);
		totalKillsText = (TextViewPlus)layout.findViewById(R.id.game_results_txt_total_kills);

		// Runs on every view creation, before the buttons are wired.
		recordResults();

		for (int id : new int[] { R.id.game_results_txtbtn_leaderboard_main, R.id.game_results_txtbtn_leaderboard_kills,
					R.id.game_results_txtbtn_new, R.id.game_results_txtbtn_select }) {

			layout.findViewById(id).setOnClickListener(this);
		}
		
		return layout;
	}

	public void setCallbacks(ResultsCallbacks callbacks) {
		this.callbacks = callbacks;
	}
	
	@Override
	public void onClick(View v) {
		callbacks.onClick();

		switch (v.getId()) {
		case R.id.game_results_txtbtn_new:
			callbacks.onNewGame();
			break;

		case R.id.game_results_txtbtn_leaderboard_main:
			// Mode 1 opens leaderboards 1 and 2, and other modes open 3 and 4, the same ones
			// recordResults writes.
			callbacks.onLeaderboard(GameState.getMode() != 1 ? 3 : 1);
			break;
			
		case R.id.game_results_txtbtn_leaderboard_kills:
			callbacks.onLeaderboard(GameState.getMode() == 1 ? 2 : 4);
			break;

		case R.id.game_results_txtbtn_select:
			callbacks.onSelect();
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// Runs on each resume, after recordResults has updated the boards at creation.
		refreshTotals();
	}
}
