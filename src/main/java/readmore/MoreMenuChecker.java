package readmore;

/** Whether the reader's "more" menu has something to show: the entry it points to. */
public class MoreMenuChecker {
    public Object target;

    public boolean canShow() {
        return target != null;
    }
}
