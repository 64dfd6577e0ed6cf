/*
 * Actions the results screen hands to its host, plus the inherited click.
 */
package ru3ch.sniperwftoe;

public interface ResultsCallbacks extends ClickListener {
	void onNewGame();
	void onSelect();
	void onResultsReady();
	void onLeaderboard(int leaderboardId);
}
