package event;

public class BehaviorEvent {
}
