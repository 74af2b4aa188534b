// Stand-in for the object-storage (Aliyun OSS) Android SDK, which the app holds under renamed
// names and no registry serves: the answer to a stored object: its ETag and request id.
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I;

public class u4e281 {
    private final String eTag, requestId;

    public u4e281(String eTag, String requestId) {
        this.eTag = eTag;
        this.requestId = requestId;
    }

    public String ILL() { return eTag; }

    public String ILil() { return requestId; }
}
