// Stand-in for the object-storage (Aliyun OSS) Android SDK, which the app holds under renamed
// names and no registry serves: the keys a delete request removed.
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I;

import java.util.List;

public class DeletedObjects {
    private final List<String> keys;

    public DeletedObjects(List<String> keys) { this.keys = keys; }

    public List<String> getDeletedKeys() { return keys; }
}
