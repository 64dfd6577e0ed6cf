package ru3ch.sniperwftoe;

/**
 * Callbacks from GameView: the grid has been measured, a touch was released, and a cell was tapped
 * or double-tapped.
 */
public interface GameViewListener {
    public void onGridMeasured();
    public void onRelease();
    public void onTap(int row, int column, long deltaTime);
    public void onDoubleTap(int row, int column, long deltaTime);
}
