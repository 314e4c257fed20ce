package startup;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the start-up work off the main thread, one task after the other. */
public class StartupTaskRunner {

    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    public static void submit(Runnable task) {
        sExecutor.execute(task);
    }
}
