package bookmark;

public class BookMarkPathHelper {
}
