/*
 * Turns impression work into tasks run by an ExecutorQueue and holds a JSON payload exposed
 * through the BatchSink interface. Each enqueue method hands its arguments, along with this batch,
 * to a new task, so every task receives a reference to the batch that created it.
 */
package gardevik.sdk.library.core.impl.impression;

import java.util.HashSet;

import org.json.JSONObject;

public class ImpressionBatch implements ImpressionSink.BatchSink {
    private final ExecutorQueue executor;
    private JSONObject payload;

    public ImpressionBatch(ExecutorQueue executor) {
        this.executor = executor;
    }

    @Override
    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    @Override
    public JSONObject getPayload() {
        return this.payload;
    }

    public void enqueueBatch(JSONObject payload, HashSet<String> viewIds, long nanos) {
        executor.execute(new BatchTask(this, viewIds, payload, nanos));
    }

    public void enqueueFlush() {
        executor.execute(new FlushTask(this));
    }

    public void enqueueReplay(JSONObject payload, HashSet<String> tags, long nanos) {
        executor.execute(new ReplayTask(this, tags, payload, nanos));
    }
}
