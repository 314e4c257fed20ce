package chapterfee;

import feelog.FeeLogger;

/** The DRM purchase steps of the open book, written into the fee trace. */
public class ChapterFeeController {
    private static final ChapterFeeController sInstance = new ChapterFeeController();

    public static ChapterFeeController getInstance() {
        return sInstance;
    }

    public void log(String entry) {
        FeeLogger.getInstance().append(entry);
    }

    public void clear() {
        FeeLogger.getInstance().clear();
    }
}
