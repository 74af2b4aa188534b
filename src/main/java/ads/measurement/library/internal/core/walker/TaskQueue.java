package ads.measurement.library.internal.core.walker;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/*
TaskQueue runs the queued tasks one after another, in the order they were added,
on a single-thread executor. The next task starts when the running one has finished.
 */
public class TaskQueue implements BaseTask.TaskOwner {
    private final ArrayDeque<BaseTask> pending = new ArrayDeque<BaseTask>();
    private BaseTask running = null;
    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    /**
     * There is one worker thread. Ordering comes from startNext, though: the next task is only
     * submitted after the previous one finishes.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, workQueue);

    public TaskQueue() {

    }

    /**
     * There is no locking here. enqueue and onTaskFinished must run on the same thread, which is
     * the main thread in this package.
     */
    public void enqueue(BaseTask taskToRun) {
        taskToRun.setOwner(this);
        pending.add(taskToRun);
        if (running == null) {
            startNext();
        }
    }

    private void startNext() {
        // poll returns null when the queue is empty, and the queue then goes idle.
        running = pending.poll();
        if (running != null) {
            running.executeOn(executor);
        }
    }

    @Override
    public void onTaskFinished(BaseTask finished) {
        this.running = null;
        startNext();
    }
}
