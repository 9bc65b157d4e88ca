/* Stand-in for the Belsario SDK, which can't be had: only what the home sign-in parts call. */
package tv.belsario.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class Async {
    private Async() {
    }

    /** Runs scheduled tasks on one background thread. */
    public static final class AsyncManager {
        private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(task -> {
            Thread thread = new Thread(task, "BelsarioAsync");
            thread.setDaemon(true);
            return thread;
        });

        private AsyncManager() {
        }

        public static Future<?> scheduleTask(Runnable task, long delay, TimeUnit unit) {
            return EXECUTOR.schedule(task, delay, unit);
        }
    }
}
