package chapterfee;

public class ChapterFeeController {
    private static final ChapterFeeController sInstance = new ChapterFeeController();

    public static ChapterFeeController getInstance() {
        return sInstance;
    }
}
