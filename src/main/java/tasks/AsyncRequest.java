package tasks;

public interface AsyncRequest {
}
