// Stand-in for the object-storage (Aliyun OSS) Android SDK, which the app holds under renamed
// names and no registry serves: the answer to a stored object: its ETag and request id.
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I;

public class StoreFileResult {
    private final String eTag, requestId;

    public StoreFileResult(String eTag, String requestId) {
        this.eTag = eTag;
        this.requestId = requestId;
    }

    public String getETag() { return eTag; }

    public String getRequestId() { return requestId; }
}
