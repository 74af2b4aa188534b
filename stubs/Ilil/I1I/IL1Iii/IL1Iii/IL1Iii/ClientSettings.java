// Stand-in for the object-storage (Aliyun OSS) Android SDK, which the app holds under renamed
// names and no registry serves: the client's settings (timeouts, concurrency, retries).
// The local store needs none of them; they are kept as given.
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii;

public class ClientSettings {
    public int connectionTimeout, socketTimeout, maxConcurrentRequest, maxErrorRetry;

    public void setConnectionTimeout(int ms) { connectionTimeout = ms; }

    public void setSocketTimeout(int ms) { socketTimeout = ms; }

    public void setMaxConcurrentRequests(int count) { maxConcurrentRequest = count; }

    public void setMaxErrorRetries(int count) { maxErrorRetry = count; }
}
