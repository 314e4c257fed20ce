package bookstat;

public class BookStatHelper {
}
