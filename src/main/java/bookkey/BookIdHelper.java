package bookkey;

public class BookIdHelper {
}
