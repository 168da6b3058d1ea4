package app.thread;

import android.os.Process;

/** Runs the wrapped task at background thread priority. */
public final class PriorityRunnable implements Runnable {
    public final Runnable task;

    /**
     * A null task is accepted here and only fails when run is called.
     */
    public PriorityRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Priority is set on the calling thread and never restored, so a pooled thread stays at
        // background priority afterwards.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        task.run();
    }
}
