package dispatch;

public class Dispatcher {
}
