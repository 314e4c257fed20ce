package readtask;

public class ReadTask {
}
