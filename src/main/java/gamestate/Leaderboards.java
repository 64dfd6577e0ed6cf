/*
 * Keeps the five leaderboards in a static list built lazily from string resources. The second,
 * fourth and fifth are cumulative and carry the label of counter 1, 2 or 3 as their event id. That
 * lets Leaderboard.addScore feed the counter and lets findByEventId match event results back to a
 * board. The pending filters select boards with scores to send or baselines to fetch.
 */
package gamestate;

import java.util.ArrayList;

import ru3ch.sniperwftoe.R;

public class Leaderboards {
    private static ArrayList leaderboards;

    public static Leaderboard findById(int leaderboardId) {
        for (Leaderboard leaderboard : (ArrayList<Leaderboard>) getLeaderboards()) {
            if (leaderboard.getId() == leaderboardId) {
                return leaderboard;
            }
        }
        // Unknown ids give a new Leaderboard(0, "") outside the list, so it never shows up in the
        // pending lists.
        return new Leaderboard(0, "");
    }

    public static Leaderboard findByEventId(String id) {
        for (Leaderboard leaderboard : (ArrayList<Leaderboard>) getLeaderboards()) {
            // The per-game boards have an empty event id, so an empty id matches board 1.
            if (leaderboard.getEventId().equals(id)) {
                return leaderboard;
            }
        }
        return new Leaderboard(0, "");
    }

    public static void initLeaderboards() {
        if (leaderboards == null) {
            leaderboards = new ArrayList();

            leaderboards.add(new Leaderboard(1, AppContext.getString2(R.string.leaderboard_arcade_high_scores)));
            // Counters.findById builds the counter list first if needed, which also needs the
            // context.
            leaderboards.add(new Leaderboard(2, AppContext.getString2(R.string.leaderboard_arcade_total_kills), true, Counters.findById(1).getLabel()));
            leaderboards.add(new Leaderboard(3, AppContext.getString2(R.string.leaderboard_pro_high_scores)));
            leaderboards.add(new Leaderboard(4, AppContext.getString2(R.string.leaderboard_pro_total_kills), true, Counters.findById(2).getLabel()));
            leaderboards.add(new Leaderboard(5, AppContext.getString2(R.string.leaderboard_leaderboard_experts), true, Counters.findById(3).getLabel()));
        }
    }

    public synchronized static ArrayList getLeaderboards() {
        if (leaderboards == null) {
            initLeaderboards();
        }
        return leaderboards;
    }

    public synchronized static ArrayList getPendingScores() {
        ArrayList pendingScores = new ArrayList();
        for (Leaderboard leaderboard : (ArrayList<Leaderboard>) getLeaderboards()) {
            // skip empty leaderboards and those already submitted
            if (leaderboard.getScore() > 0 && !leaderboard.isInCloud()) {
                pendingScores.add(leaderboard);
            }
        }
        return pendingScores;
    }

    public synchronized static ArrayList getPendingBaseline() {
        ArrayList pendingBaseline = new ArrayList();
        for (Leaderboard leaderboard : (ArrayList<Leaderboard>) getLeaderboards()) {
            // Only cumulative boards start at -1, and mergeFetchedScore replaces it once a fetched
            // value arrives.
            if (leaderboard.getBestScore() == -1) {
                pendingBaseline.add(leaderboard);
            }
        }
        return pendingBaseline;
    }

    public static void resetNonCumulative() {
        for (Leaderboard leaderboard : (ArrayList<Leaderboard>) getLeaderboards()) {
            if (!leaderboard.isCumulative()) {
                // Only the score is zeroed; the best score and the in-cloud flag are kept.
                leaderboard.resetScore();
            }
        }
    }

    /**
     * The next access rebuilds every board with a zero score, the in-cloud flag set, and a -1
     * baseline for cumulative ones.
     */
    public static void reset() {
        leaderboards = null;
    }
}
