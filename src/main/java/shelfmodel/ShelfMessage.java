package shelfmodel;

/**
 * Sent to the shelf (message 1111115) when a book is being opened: which book, from where
 * (source 1 the shelf) and whether the opening is animated.
 */
public class ShelfMessage {
    public String path;
    public int source;
    public boolean animate;
}
