/*
 * Events the game screen raises for hints, leaving, and round end.
 */
package ru3ch.sniperwftoe;

import gamestate.Achievement;

public interface GameCallbacks extends ClickListener {
    void onHint(Achievement achievement);

    void onExit();

    void onRoundEnd();
}
