/*
 * Tests Leaderboards and Counters with Robolectric's application as AppContext, resetting both
 * before and after each test so no state reaches other tests. Cases cover a cumulative board
 * merging a fetched baseline with its local counter, which boards count as pending, and lookups of
 * unknown counters.
 */
package gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardsTest {

    @Before
    @After
    public void newBoards() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        Counters.reset();
        Leaderboards.reset();
    }

    @Test
    public void cumulativeBoardAddsItsCounterToTheFetchedBaseline() {
        Leaderboard total = Leaderboards.findById(2);
        assertEquals(3, Leaderboards.getPendingBaseline().size());
        // Before any baseline is fetched, a best-score update is expected to leave the best at -1.
        total.updateBestScore(50);
        assertEquals(-1, total.getBestScore());

        total.addScore(5);
        assertEquals(5, Counters.findById(1).getCount());
        total.setInCloud(true);
        // The fetched 100 plus the local 5 gives 105, and the board is marked as not in the cloud.
        total.mergeFetchedScore(100);
        assertEquals(105, total.getScore());
        assertEquals(105, total.getBestScore());
        assertFalse(total.isInCloud());
        assertEquals(total, Leaderboards.findByEventId(total.getEventId()));

        // With no local count the fetched score is taken and the board stays pending.
        Leaderboard pro = Leaderboards.findById(4);
        pro.mergeFetchedScore(7);
        assertEquals(7, pro.getScore());
        assertTrue(pro.isInCloud());
        // Of the three boards waiting for a baseline, boards 2 and 4 have now merged, leaving one.
        assertEquals(1, Leaderboards.getPendingBaseline().size());
    }

    @Test
    public void pendingScoresAndReset() {
        Leaderboard arcade = Leaderboards.findById(1);
        Leaderboard total = Leaderboards.findById(2);
        assertTrue(Leaderboards.getPendingScores().isEmpty());
        arcade.setScore(4);
        total.addScore(4);
        assertEquals(2, Leaderboards.getPendingScores().size());
        arcade.setInCloud(true);
        assertEquals(1, Leaderboards.getPendingScores().size());

        // Only the non-cumulative arcade score is zeroed; its best of 4 and the cumulative total
        // of 4 remain.
        Leaderboards.resetNonCumulative();
        assertEquals(0, arcade.getScore());
        assertEquals(4, arcade.getBestScore());
        assertEquals(4, total.getScore());
    }

    @Test
    public void unknownCounterIsBlank() {
        assertEquals("", Counters.findById(9).getLabel());
        assertEquals(0, Counters.findByLabel("none").getCount());
    }
}
