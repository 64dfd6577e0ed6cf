/*
 * Holds one achievement's id and title with two flags: dirty, set by markDirty and cleared by
 * clearDirty, and inCloud, which Achievements combines with dirty to pick the achievements still
 * to send.
 */
package gamestate;

public class Achievement {
    private int achievementId;
    private String title;
    private boolean inCloud;
    private boolean dirty;

    public Achievement(int achievementId, String title) {
        this.achievementId = achievementId;
        this.title = title;
        // A new achievement starts clean and not in the cloud.
        clearDirty();
        setInCloud(false);
    }

    public int getAchievementId() {
        return achievementId;
    }

    public void setInCloud(boolean inCloud) {
        this.inCloud = inCloud;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void markDirty() {
        dirty = true;
    }

    public void clearDirty() {
        dirty = false;
    }

    public boolean isInCloud() {
        return inCloud;
    }
}
