package gamestate;

/**
 * One cell of the 4 by 3 grid. The first value (row, or index) is 1 to 4, the second (column, or
 * letter index) 1 to 3. In pro mode a cell also holds a dot-dash pattern, "" when it has none.
 */
public class Target {
    private int row;
    private int column;
    private String pattern;

    public Target(int row, int column) {
        this(row, column, "");
    }

    public Target(int row, int column, String pattern) {
        this.row = row;
        this.column = column;
        this.pattern = pattern;
    }

    public Target(Target target) {
        this(target.row, target.column, target.pattern);
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int getIndex() {
        return row;
    }

    public int getLetterIndex() {
        return column;
    }

    public String getLabel() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void reset() {
        pattern = "";
    }
}
