package messagecenter;

/**
 * A list reply: code (0 ok) and body.
 */
public class ListResult<T> {
    public int code;
    public MessageListBody body;
}
