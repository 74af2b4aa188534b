/*
 * Pairs a Future with a TaskHolder so callers can cancel a task, wait for it, or read its result.
 * wrap builds each instance. cancel sets a flag and reaches the task through the holder. get turns
 * execution failures into the remote API's two checked exception types.
 */
package app.sdk.task.core.engine.future;

import app.sdk.task.core.engine.holder.TaskHolder;
import app.sdk.task.core.engine.result.TaskResult;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * 对 Future 的包装，支持取消、等待与获取结果
 */
public class TaskFuture<T extends TaskResult> {

    /**
     * Set only by cancel and read by isCancelled; volatile so a cancel on one thread is seen by
     * others.
     */
    private volatile boolean cancelled;


    private Future<T> future;
    private TaskHolder holder;

    public static TaskFuture wrap(Future future, TaskHolder holder) {
        TaskFuture taskFuture = new TaskFuture();
        taskFuture.future = future;
        taskFuture.holder = holder;

        return taskFuture;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;

        // The holder is null when wrap was given null; then only the flag changes.
        if (holder != null) {
            holder.get().cancel();
        }
    }

    public T get() throws app.client.remote.rpc.api.TaskException, app.client.remote.rpc.api.ExternalException {
        try {
            return future.get();
        } catch (InterruptedException e) {
            throw new app.client.remote.rpc.api.TaskException(" InterruptedException and message : " + e.getMessage(), e);
        } catch (ExecutionException e) {
            // Failures the task raised as TaskException or ExternalException are rethrown
            // unchanged; any other cause becomes a new TaskException carrying its message.
            Throwable cause = e.getCause();
            if (cause instanceof app.client.remote.rpc.api.TaskException) {
                throw (app.client.remote.rpc.api.TaskException) cause;
            } else if (cause instanceof app.client.remote.rpc.api.ExternalException) {
                throw (app.client.remote.rpc.api.ExternalException) cause;
            } else {
                cause.printStackTrace();
                throw new app.client.remote.rpc.api.TaskException("Unexpected exception!" + cause.getMessage());
            }
        }
    }

    // 等待任务结束，忽略所有异常
    public void awaitQuietly() {
        try {
            // Blocks until the task ends; interruption and task failures are both discarded.
            future.get();
        } catch (Exception e) {
        }

    }


    public boolean isDone() {
        return future.isDone();
    }

}
