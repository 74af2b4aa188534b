package ads.measurement.library.internal.core.walker;

import java.util.HashSet;

import org.json.JSONObject;

/*
TaskLauncher creates the needed tasks for the conditions and sends them to the task queue.
It also holds the last JSONObject set by the tasks, so that unchanged json is not sent again.
*/

public class TaskLauncher implements BaseTask.JsonHolder {
    private final TaskQueue queue;
    private JSONObject json;

    public TaskLauncher(TaskQueue dispatcher) {
        queue = dispatcher;
    }

    /**
     * Queues a FlushTask, so the next parent tree is sent even if it equals the last one sent.
     */
    public void flush() {
        queue.enqueue(new FlushTask(this));
    }

    /**
     * The TextChangeTask is skipped when this JSON equals the one currently held.
     */
    public void sendForParent(JSONObject json, HashSet<String> treeIDs, long timestamp) {
        queue.enqueue(new TextChangeTask(this, treeIDs, json, timestamp));
    }

    /**
     * ViewChangeTask never compares with the held JSON, so every call is sent.
     */
    public void sendForKeys(JSONObject json, HashSet<String> removeQueue, long timestamp) {
        queue.enqueue(new ViewChangeTask(this, removeQueue, json, timestamp));
    }

    @Override
    public void setJson(JSONObject json) {
        this.json = json;
    }

    @Override
    public JSONObject getJson() {
        return json;
    }
}
