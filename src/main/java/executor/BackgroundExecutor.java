package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The app's pool for short background work (uploads, cache clean-up, db writes). */
public class BackgroundExecutor {

    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(3);

    public static void execute(Runnable task) {
        sExecutor.execute(task);
    }

    public static Future<?> submit(Runnable task) {
        return sExecutor.submit(task);
    }
}
