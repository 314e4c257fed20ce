package messagecenter;

/**
 * Result of a message list request.
 */
public interface RequestCallback<T> {
    void onComplete(T result);

    void onError(Exception e);
}
