/*
 * Keeps three event counters in a static list built lazily, with labels read from string
 * resources, so AppContext needs a context first. Leaderboards link their cumulative boards to
 * these counters by label.
 */
package gamestate;

import java.util.ArrayList;

import ru3ch.sniperwftoe.R;

public class Counters {
    private static ArrayList counters;

    public static Counter findById(int counterId) {
        for (Counter counter : (ArrayList<Counter>) getCounters()) {
            if (counter.getCounterId() == counterId) {
                return counter;
            }
        }
        // Unknown ids or labels yield a new blank Counter(0, 0) that is not in the list, so counts
        // added to it are lost.
        return new Counter(0, 0);
    }

    public static Counter findByLabel(String label) {
        for (Counter counter : (ArrayList<Counter>) getCounters()) {
            if (counter.getLabel().equals(label)) {
                return counter;
            }
        }
        return new Counter(0, 0);
    }

    public static void initCounters() {
        if (counters == null) {
            counters = new ArrayList();

            counters.add(new Counter(1, R.string.event_arcade_targets_killed));
            counters.add(new Counter(2, R.string.event_pro_targets_killed));
            counters.add(new Counter(3, R.string.event_leaderboards_opened));
        }
    }

    public synchronized static ArrayList getCounters() {
        if (counters == null) {
            initCounters();
        }
        return counters;
    }

    public synchronized static ArrayList getNonZeroCounters() {
        ArrayList nonZeroCounters = new ArrayList();
        for (Counter counter : (ArrayList<Counter>) getCounters()) {
            if (counter.getCount() > 0) {
                nonZeroCounters.add(counter);
            }
        }
        return nonZeroCounters;
    }

    /**
     * The next access rebuilds all three counters with zero counts.
     */
    public static void reset() {
        counters = null;
    }
}
