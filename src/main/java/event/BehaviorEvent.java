package event;

/** Names of behaviour events reported to the server. */
public class BehaviorEvent {
    public static final String OPEN_BOOK = "open_book";
}
