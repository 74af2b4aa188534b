// Stand-in for the object-storage (Aliyun OSS) Android SDK, which the app holds under renamed
// names and no registry serves: a request to store a local file under a key.
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I;

public class iIu4e281LI {
    public final String bucketName, key, localFilePath;
    public lL metadata;

    public iIu4e281LI(String bucketName, String key, String localFilePath) {
        this.bucketName = bucketName;
        this.key = key;
        this.localFilePath = localFilePath;
    }

    public void lI丨lii(lL metadata) { this.metadata = metadata; }
}
