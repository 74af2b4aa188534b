// Stand-in for the object-storage (Aliyun OSS) Android SDK, which the app holds under renamed
// names and no registry serves: an asynchronous request under way; Ilil() waits for it.
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.Llu4e281;

import java.util.concurrent.Future;

public class Lu4e281u4e281u4e28I_2 {
    private final Future<?> future;

    public Lu4e281u4e281u4e28I_2(Future<?> future) {
        this.future = future;
    }

    public void Ilil() {
        try {
            future.get();
        } catch (Exception ignored) {
            // the callback has had the failure
        }
    }
}
