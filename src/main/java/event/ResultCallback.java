package event;

/** Gets the result of an asynchronous request (null when it failed). */
public interface ResultCallback<T> {
    void onEvent(T result);
}
