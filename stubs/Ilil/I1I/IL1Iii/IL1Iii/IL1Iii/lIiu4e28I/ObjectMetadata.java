// Stand-in for the object-storage (Aliyun OSS) Android SDK, which the app holds under renamed
// names and no registry serves: an object's metadata (its content type).
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I;

public class ObjectMetadata {
    public String contentType;

    public void setContentType(String contentType) { this.contentType = contentType; }
}
