package sort;

/**
 * Direction of an ORDER BY.
 */
public enum SortOrder {
    ASCENDING("ASC"),
    DESCENDING("DESC");

    private final String text;

    SortOrder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
