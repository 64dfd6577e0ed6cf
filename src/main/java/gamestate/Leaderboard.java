package gamestate;

/**
 * Local score for one leaderboard. A cumulative board is linked to the counter whose label equals
 * eventId, and its best score is -1 until a baseline is fetched.
 */
public class Leaderboard {
    private int leaderboardIdNumber;
    private String name;
    private long score;
    private long bestScore;
    private boolean inCloud;
    private String eventId;
    private boolean cumulative;

    public Leaderboard(int leaderboardIdNumber, String name) {
        this(leaderboardIdNumber, name, false, "");
    }

    public Leaderboard(int leaderboardIdNumber, String name, boolean cumulative, String eventId) {
        this.leaderboardIdNumber = leaderboardIdNumber;
        this.name = name;
        this.cumulative = cumulative;
        this.eventId = eventId;
        resetScore();
        bestScore = isCumulative() ? -1 : 0; // a value of -1 means the best score still needs to be fetched
        inCloud = true;
    }

    public int getId() {
        return leaderboardIdNumber;
    }

    /**
     * Any local change clears inCloud, which makes the score eligible in getPendingScores.
     */
    public void setScore(long score) {
        this.score = score;
        updateBestScore(this.score);
        inCloud = false;
    }

    public void setInCloud(boolean flag) {
        inCloud = flag;
    }

    public String getName() {
        return name;
    }

    /**
     * Also adds n to the linked counter, cast to int.
     */
    public void addScore(long n) {
        setScore(getScore() + n);
        if (hasEventId()) {
            Counters.findByLabel(eventId).add((int) n);
        }
    }

    public long getScore() {
        return score;
    }

    /**
     * Does nothing while the best score is -1, so a local score cannot replace a baseline that has
     * not been fetched.
     */
    public void updateBestScore(long score) {
        if (score > bestScore && bestScore != -1) {
            bestScore = score;
        }
    }

    public void resetScore() {
        score = 0;
    }

    // called when a score is fetched from Google
    public void mergeFetchedScore(long score) {
        if (isCumulative() && bestScore == -1) {
            // a cumulative leaderboard without a fetched best score: add the locally
            // counted value (from its counter, if any) to the fetched one
            long currentScore = hasEventId() ? Counters.findByLabel(eventId).getCount() : this.score;
            // Example: a counter of 5 and a fetched 100 give a score and best score of 105, and
            // the board becomes eligible for submission. A local count of 0 leaves the flag
            // unchanged.
            if (currentScore > 0) {
                inCloud = false;
            }
            this.score = currentScore + score;
            bestScore = this.score;
        } else if (score > bestScore) {
            bestScore = score;
        }
    }

    public long getBestScore() {
        return bestScore;
    }

    public boolean isInCloud() {
        return inCloud;
    }

    public boolean isCumulative() {
        return cumulative;
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * An empty id marks a board with no linked counter.
     */
    public boolean hasEventId() {
        return !eventId.equals("");
    }
}
