package messagecenter;

/**
 * Result of a message action (read, delete, read all, has new): the server's reply text on
 * success, or the failure.
 */
public interface ActionCallback<T> {
    void onActionSuccess(T result);

    void onActionFailed(T result);
}
