package ru3ch.sniperwftoe;

/**
 * Callbacks for sign-in changes and for achievement and score progress.
 */
public interface GameServicesListener {
    public void onSignedIn();
    public void onSignedOut();
    public void onAchievementUpdate(int id, int percent, long duration);
    public void onScoreUpdate(int id, int score, long duration);
}
