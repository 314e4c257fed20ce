package bookmark;

public class BookmarkHandler {
}
