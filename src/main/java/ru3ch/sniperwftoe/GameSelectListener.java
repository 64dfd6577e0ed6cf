/*
 * Adds startGame, called with mode 1 for arcade, 2 for pro.
 */
package ru3ch.sniperwftoe;

public interface GameSelectListener extends ClickListener {
    public void startGame(int mode);
}
