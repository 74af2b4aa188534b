// Stand-in for the object-storage (Aliyun OSS) Android SDK, which the app holds under renamed
// names and no registry serves: a request to delete several objects of a bucket.
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I;

import java.util.List;

public class DeleteObjectsRequest {
    public final String bucketName;
    public final List<String> keys;

    public DeleteObjectsRequest(String bucketName, List<String> keys, boolean quiet) {
        this.bucketName = bucketName;
        this.keys = keys;
    }
}
