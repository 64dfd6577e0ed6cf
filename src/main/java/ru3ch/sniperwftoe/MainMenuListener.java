/*
 * One callback per main menu button, beyond the shared click callback.
 */
package ru3ch.sniperwftoe;

public interface MainMenuListener extends ClickListener {
    public void onPlayGame();
    public void onAchievements();
    public void onLeaderboards();
    public void onCredits();
    public void onQuit();
}
