package readtype;

/** Listeners of the reading-mode window of a book. */
public class ReadTypeHelper {
    public interface ReadTypeListener {
    }
}
