package ads.measurement.library.internal.core.walker;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

/**
 * doInBackground returns either a String or null. AsyncTask hands that result to onPostExecute on
 * the main thread.
 */
public abstract class BaseTask extends AsyncTask {
    private TaskOwner owner;
    public final JsonHolder callback;

    /*
    Callback that allows the receiving class to set and access JSON produced by the tasks,
    so that unchanged json need not be sent again.
     */
    public interface JsonHolder {
        void setJson(JSONObject json);

        JSONObject getJson();
    }

    /*
    Callback for the task queue to learn that a task has finished,
    allowing it to dequeue the next task if applicable.
     */
    public interface TaskOwner {
        void onTaskFinished(BaseTask finished);
    }

    public BaseTask(JsonHolder jsonHolder) {
        callback = jsonHolder;
    }

    public void setOwner(TaskOwner owner) {
        this.owner = owner;
    }

    /**
     * AsyncTask requires this to be called from the main thread.
     */
    public void executeOn(ThreadPoolExecutor executor) {
        this.executeOnExecutor(executor);
    }

    /**
     * This must always reach the owner, or the queue never starts its next task. Subclass
     * overrides must call super.finish.
     */
    public void finish(String json) {
        if (owner != null) {
            owner.onTaskFinished(this);
        }
    }

    @Override
    public void onPostExecute(Object json) {
        finish((String)json);
    }
}
