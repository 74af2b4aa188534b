// Stand-in for the object-storage (Aliyun OSS) Android SDK, which the app holds under renamed
// names and no registry serves: a read object's content.
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I;

import java.io.InputStream;

public class ObjectContent {
    private final InputStream content;

    public ObjectContent(InputStream content) { this.content = content; }

    public InputStream getContent() { return content; }
}
