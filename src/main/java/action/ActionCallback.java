package action;

/** The end of an action (an order, a voice command): cancelled, failed or done, with its result. */
public interface ActionCallback<T> {
    void onActionCancel(T result);

    void onActionFailed(T result);

    void onActionSuccess(T result);
}
