package specialbook;

import bookaction.BookActionHandler;

/** Carries out the action a reader dialog offers for an online (serial) book: opens its link. */
public class SpecialBookActionHandler {
    private static final SpecialBookActionHandler sInstance = new SpecialBookActionHandler();

    public static SpecialBookActionHandler getInstance() {
        return sInstance;
    }

    public void handleAction(String url) {
        BookActionHandler.getInstance().handleAction(url);
    }
}
