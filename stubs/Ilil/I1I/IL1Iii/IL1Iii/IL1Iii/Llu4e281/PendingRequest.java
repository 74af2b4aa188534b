// Stand-in for the object-storage (Aliyun OSS) Android SDK, which the app holds under renamed
// names and no registry serves: an asynchronous request under way; waitForCompletion() waits for it.
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.Llu4e281;

import java.util.concurrent.Future;

public class PendingRequest {
    private final Future<?> future;

    public PendingRequest(Future<?> future) {
        this.future = future;
    }

    public void waitForCompletion() {
        try {
            future.get();
        } catch (Exception ignored) {
            // the callback has had the failure
        }
    }
}
