package messagecenter;

/**
 * Paging of a list reply: where the next "up" page starts and how many messages there are.
 */
public class PageInfo {
    private final int offset;
    private final int total;

    public PageInfo(int offset, int total) {
        this.offset = offset;
        this.total = total;
    }

    public int getOffset() {
        return offset;
    }

    public int getTotal() {
        return total;
    }
}
