package dispatch;

/** Dispatches app events to the screens that listen. */
public class Dispatcher {
    public interface Listener {
    }
}
