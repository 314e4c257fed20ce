package pay;

public class ChapterPayManager {
}
