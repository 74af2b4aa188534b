// Stand-in for the object-storage (Aliyun OSS) Android SDK, which the app holds under renamed
// names and no registry serves: a request to store a local file under a key.
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I;

public class StoreFileRequest {
    public final String bucketName, key, localFilePath;
    public ObjectMetadata metadata;

    public StoreFileRequest(String bucketName, String key, String localFilePath) {
        this.bucketName = bucketName;
        this.key = key;
        this.localFilePath = localFilePath;
    }

    public void setMetadata(ObjectMetadata metadata) { this.metadata = metadata; }
}
