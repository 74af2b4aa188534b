package ads.measurement.library.internal.core.walker;

/*
FlushTask is an asyncTask that clears the json held by the TaskLauncher.
*/

public class FlushTask extends BaseTask {

    public FlushTask(BaseTask.JsonHolder jsonHolder) {
        super(jsonHolder);
    }

    /**
     * Clears the held JSON in order with the other tasks. The next TextChangeTask then always
     * sends. The null result still advances the queue.
     */
    public String buildJsonString(Object... params) {
        callback.setJson(null);
        return null;
    }

    @Override
    public Object doInBackground(Object[] params) { return buildJsonString(params); }

}
