package tasks;

public class BackgroundTask {
}
