package gamestate;

/**
 * Running count for one event, labelled by a string resolved when the counter is built.
 */
public class Counter {
    private int counterId;
    private String label;
    private int count;

    /**
     * Needs AppContext to hold a context, because the label is looked up here. A label id of 0 gives
     * a blank label.
     */
    public Counter(int counterId, int labelId) {
        this.counterId = counterId;
        this.label = labelId == 0 ? "" : AppContext.getString2(labelId);
        reset();
    }

    public int getCounterId() {
        return counterId;
    }

    public void add(int n) {
        count += n;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public void reset() {
        this.count = 0;
    }
}
