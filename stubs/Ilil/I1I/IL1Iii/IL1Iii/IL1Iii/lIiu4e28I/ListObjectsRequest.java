// Stand-in for the object-storage (Aliyun OSS) Android SDK, which the app holds under renamed
// names and no registry serves: a request to list a bucket's objects under a prefix, a page
// of at most setMaxKeys(n) keys after the marker.
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I;

public class ListObjectsRequest {
    public final String bucketName;
    public int maxKeys = 100;
    public String prefix = "", marker;

    public ListObjectsRequest(String bucketName) { this.bucketName = bucketName; }

    public void setMaxKeys(int maxKeys) { this.maxKeys = maxKeys; }

    public void setPrefix(String prefix) { this.prefix = prefix; }

    public void setMarker(String marker) { this.marker = marker; }
}
