// Stand-in for the object-storage (Aliyun OSS) Android SDK, which the app holds under renamed
// names and no registry serves: a request to delete several objects of a bucket.
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I;

import java.util.List;

public class iIlLiL_2 {
    public final String bucketName;
    public final List<String> keys;

    public iIlLiL_2(String bucketName, List<String> keys, boolean quiet) {
        this.bucketName = bucketName;
        this.keys = keys;
    }
}
