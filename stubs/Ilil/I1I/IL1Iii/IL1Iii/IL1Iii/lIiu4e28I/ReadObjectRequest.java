// Stand-in for the object-storage (Aliyun OSS) Android SDK, which the app holds under renamed
// names and no registry serves: a request to read an object.
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I;

import java.util.Map;

public class ReadObjectRequest {
    public final String bucketName, key;
    public Map<String, String> headers;

    public ReadObjectRequest(String bucketName, String key) {
        this.bucketName = bucketName;
        this.key = key;
    }

    public void setHeaders(Map<String, String> headers) { this.headers = headers; }
}
