/*
 * Exercises GameState through its static calls: newRound sets the mode and tutorial flag before
 * reset, because the expected starting time depends on both. Cases cover guesses and their
 * scoring, checks that are not counted as shots, starting times for each mode and tutorial flag,
 * and the pro board of patterned cells.
 */
package gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashSet;

public class GameStateTest {

    /**
     * GameState is reached only through static calls, so each test starts a fresh round to keep
     * earlier hits and streaks from carrying over.
     */
    private static void newRound(int mode, boolean tutorial) {
        GameState.setMode(mode);
        GameState.setTutorial(tutorial);
        GameState.reset();
    }

    @Test
    public void tryGuessScoresHitsAndResetsStreakOnMiss() {
        newRound(1, false);
        Target target = GameState.getTarget();
        assertTrue(GameState.tryGuess(target.getRow(), target.getColumn()));
        assertEquals(1, GameState.getHits());
        assertEquals(1, GameState.getStreak());
        // Mode 1 outside the tutorial starts at 31 seconds, and a hit is expected to add 2, giving
        // 33.
        assertEquals(31 + 2, GameState.getRemainingSeconds());

        Target next = GameState.getTarget();
        // row % 4 + 1 moves to the next row and wraps 4 to 1, so this guess never lands on the
        // target's cell; for example, row 3 becomes 4.
        assertFalse(GameState.tryGuess(next.getRow() % 4 + 1, next.getColumn()));
        assertEquals(2, GameState.getAttempts());
        assertEquals(1, GameState.getHits());
        assertEquals(0, GameState.getStreak());
        // A miss is expected to leave the time at 33 while zeroing the streak.
        assertEquals(33, GameState.getRemainingSeconds());

        newRound(2, false);
        target = GameState.getTarget();
        assertTrue(GameState.tryGuess(target.getRow(), target.getColumn()));
        // Mode 2 starts at 46 seconds, and one hit is expected to add 8.
        assertEquals(46 + 8, GameState.getRemainingSeconds());
    }

    @Test
    public void matchesTargetChecksWithoutShooting() {
        newRound(2, false);
        Target target = GameState.getTarget();
        assertTrue(GameState.tryGuess(target.getRow(), target.getColumn()));
        target = GameState.getTarget();
        assertTrue(GameState.matchesTarget(target.getRow(), target.getColumn()));
        assertEquals(1, GameState.getStreak());
        // A wrong check also breaks the streak, yet neither check counts as an attempt or changes
        // the target's pattern.
        assertFalse(GameState.matchesTarget(target.getRow() % 4 + 1, target.getColumn()));
        assertEquals(0, GameState.getStreak());
        assertEquals(2, GameState.getChecks());
        assertEquals(1, GameState.getAttempts());
        assertEquals(target.getLabel(), GameState.getTarget().getLabel());
    }

    @Test
    public void resetSetsTheRoundTime() {
        newRound(1, false);
        assertEquals(31, GameState.getRemainingSeconds());
        assertFalse(GameState.hasTimer());
        newRound(2, false);
        assertEquals(46, GameState.getRemainingSeconds());
        newRound(1, true);
        assertEquals(30, GameState.getRemainingSeconds());
        newRound(2, true);
        assertEquals(45, GameState.getRemainingSeconds());
    }

    @Test
    public void proTargetIsOneOfSixPatternedCells() {
        newRound(2, false);
        HashSet<String> patterns = new HashSet<String>();
        boolean targetOnBoard = false;
        for (Object cell : GameState.getBoard()) {
            Target target = (Target) cell;
            // Only patterned cells count here: each pattern must be 4 characters long, and all six
            // must differ for the set to reach 6.
            if (!target.getLabel().equals("")) {
                assertEquals(4, target.getLabel().length());
                patterns.add(target.getLabel());
                targetOnBoard |= target.getRow() == GameState.getTarget().getRow()
                        && target.getColumn() == GameState.getTarget().getColumn()
                        && target.getLabel().equals(GameState.getTarget().getLabel());
            }
        }
        assertEquals(12, GameState.getBoard().size());
        assertEquals(6, patterns.size());
        assertTrue(targetOnBoard);
    }
}
