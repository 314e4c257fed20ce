package shelflistener;

/**
 * Kept by the shelf for whoever follows its selection.
 */
public interface SelectionCallback {
    void onSelectionChanged(int state);
}
