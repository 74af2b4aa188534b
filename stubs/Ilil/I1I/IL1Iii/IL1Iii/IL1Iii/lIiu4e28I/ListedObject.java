// Stand-in for the object-storage (Aliyun OSS) Android SDK, which the app holds under renamed
// names and no registry serves: one listed object: its key and size.
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I;

public class ListedObject {
    private final String key;
    private final long size;

    public ListedObject(String key, long size) {
        this.key = key;
        this.size = size;
    }

    public String getKey() { return key; }

    public long getSize() { return size; }
}
