package readtask;

/** A reading task the reader takes part in. */
public class ReadTask {
}
