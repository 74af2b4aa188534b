// Stand-in for the object-storage (Aliyun OSS) Android SDK, which the app holds under renamed
// names and no registry serves: the client's settings (timeouts, concurrency, retries).
// The local store needs none of them; they are kept as given.
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii;

public class IL1Iii {
    public int connectionTimeout, socketTimeout, maxConcurrentRequest, maxErrorRetry;

    public void Lil(int ms) { connectionTimeout = ms; }

    public void llliI(int ms) { socketTimeout = ms; }

    public void iIi1(int count) { maxConcurrentRequest = count; }

    public void iIlLiL(int count) { maxErrorRetry = count; }
}
