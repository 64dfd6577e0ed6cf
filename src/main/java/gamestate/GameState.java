/*
 * Keeps one round's state in static fields: the target, the hit, attempt, streak and check counts,
 * and the remaining and elapsed time in nanoseconds. A round needs setMode, then reset, then
 * setStartTime before repeated tick calls. A hit in tryGuess draws a new target and adds time.
 * Arcade picks a random cell, while pro marks six cells of a twelve-cell board with distinct
 * patterns and targets the last one.
 */
package gamestate;

import java.util.ArrayList;
import java.util.Random;

public class GameState {
    private static final int ARCADE = 1;
    private static final int PRO = 2;

    private static int mode = ARCADE;
    private static boolean tutorial = false;
    private static long elapsed;
    private static long startTime;
    private static int attempts;
    private static int streak;
    private static int checks;
    private static long remaining;
    private static int scoringRounds = 0;

    private static ArrayList patterns;
    private static ArrayList board;
    private static Target target;
    private static int hits;

    public static int getMode() {
        return mode;
    }

    public static void setMode(int gameMode) {
        mode = gameMode;
    }

    public static void setStartTime(long time) {
        startTime = time;
    }

    public static void setTutorial(boolean flag) {
        tutorial = flag;
    }

    public static boolean tryGuess(int number, int alphabet) {
        attempts++;
        // target must have been set by reset first; a guess hits only when both column and row
        // match.
        boolean found = alphabet == target.getColumn() && number == target.getRow();
        if (found) {
            generateTarget();
            hits++;
            // A hit adds 2 s in arcade and 8 s in pro, e.g. 8 × 1,000,000,000 = 8,000,000,000 ns.
            remaining += 1000000000L * (mode == GameState.ARCADE ? 2 : 8);
            streak++;
        } else {
            streak = 0;
        }
        return found;
    }

    public static void setElapsed(long t) {
        elapsed = t;
    }

    public static boolean isTutorial() {
        return tutorial;
    }

    public static boolean matchesTarget(int number, int alphabet) {
        checks++;
        // Unlike tryGuess, this counts a check rather than an attempt, and a match neither moves
        // the target nor adds time; only a miss affects the streak.
        boolean found = alphabet == target.getColumn() && number == target.getRow();
        if (!found) {
            streak = 0;
        }
        return found;
    }

    public static Target getTarget() {
        return target;
    }

    public static void setRemaining(long t) {
        remaining = t;
    }

    public static int getHits() {
        return hits;
    }

    public static void incrementHits() {
        hits++;
    }

    public static long getElapsed() {
        return elapsed;
    }

    public static int getElapsedSeconds() {
        // Integer division truncates: 2,500,000,000 ns gives 2 s, and the -1 left by reset gives
        // 0.
        return (int) (elapsed / 1000000000L);
    }

    public static int getRemainingSeconds() {
        return (int) (remaining / 1000000000L);
    }

    public static boolean hasTimer() {
        // elapsed is -1 from reset until the first tick, so this reports false before timing
        // starts.
        return elapsed != -1;
    }

    public static ArrayList getBoard() {
        return board;
    }

    public static int getScoringRounds() {
        return scoringRounds;
    }

    public static void addScoringRound() {
        scoringRounds++;
    }

    public static int getAttempts() {
        return attempts;
    }

    public static int getStreak() {
        return streak;
    }

    public static int getChecks() {
        return checks;
    }

    /**
     * The target and the starting time both depend on mode, so setMode must come before reset.
     * scoringRounds is not cleared here.
     */
    public static void reset() {
        generateTarget();
        resetHits();
        setStartTime(-1);
        setElapsed(-1);
        resetTime();
        attempts = 0;
        streak = 0;
        checks = 0;
    }

    /**
     * startTime must be set before the first tick. Remaining time drops by the time since the last
     * tick, and stops dropping while tutorial is set.
     */
    public static void tick() {
        long oldElapsed = elapsed;
        elapsed = AppContext.nanoTime() - startTime;
        if (!isTutorial()) {
            // On the first tick after reset, oldElapsed is -1, so remaining drops by the new
            // elapsed plus 1 ns.
            remaining -= elapsed - oldElapsed;
        }
    }

    private static void resetHits() {
        hits = 0;
    }

    private static void resetTime() {
        // Example: arcade without tutorial gives 30 + 1 = 31 s, which is 31,000,000,000 ns. Pro
        // with it gives 45 s.
        int seconds = (mode == ARCADE ? 30 : 45) + (tutorial ? 0 : 1);
        remaining = seconds * 1000000000L;
    }

    private static void generateTarget() {
        if (mode == ARCADE) {
            // Arcade draws the first argument from 1..4 and the second from 1..3, the same ranges
            // as the pro board.
            target = new Target(new Random().nextInt(4) + 1, new Random().nextInt(3) + 1);
        } else if (mode == PRO) {
            // Both helpers build their lists only once. On later calls, initBoard resets each
            // existing cell and initPatterns keeps its list.
            initBoard();
            initPatterns();

            // Positions and patterns are drawn without replacement, so the six picks land on
            // distinct cells with distinct patterns; 6 is within both the 12 cells and the 16
            // patterns.
            ArrayList noncollidingPositions = new ArrayList();
            for (int i = 0; i < board.size(); i++) {
                noncollidingPositions.add(i);
            }
            ArrayList availablePatterns = new ArrayList(patterns);
            Random r = new Random();
            // Starts as a placeholder; after the loop it holds the sixth cell chosen, which
            // becomes the target.
            Target target = new Target(1, 1);
            for (int no = 1; no <= 6; no++) {
                int positionIndex = r.nextInt(noncollidingPositions.size());
                int patternIndex = r.nextInt(availablePatterns.size());

                target = (Target) board.get((int) noncollidingPositions.get(positionIndex));
                target.setPattern((String) availablePatterns.get(patternIndex));

                // positionIndex is an int, so ArrayList.remove(int) drops that slot rather than an
                // element equal to the value.
                noncollidingPositions.remove(positionIndex);
                availablePatterns.remove(patternIndex);
            }
            GameState.target = new Target(target);
        }
    }

    private static void initBoard() {
        if (board == null) {
            board = new ArrayList();
            for (int number = 1; number <= 4; number++) {
                for (int alpha = 1; alpha <= 3; alpha++) {
                    board.add(new Target(number, alpha));
                }
            }
        } else {
            for (Target target : (ArrayList<Target>) board) {
                target.reset();
            }
        }
    }

    private static void initPatterns() {
        if (patterns == null) {
            patterns = new ArrayList();
            String[] base = {".", "-",};
            for (String firstSymbol : base) {
                for (String secondSymbol : base) {
                    for (String thirdSymbol : base) {
                        for (String fourthSymbol : base) {
                            // Four positions of two symbols give 2^4 = 16 patterns, from "...."
                            // and "...-" up to "----".
                            patterns.add(String.format("%s%s%s%s", firstSymbol, secondSymbol, thirdSymbol, fourthSymbol));
                        }
                    }
                }
            }
        }
    }
}
