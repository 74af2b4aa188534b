// Stand-in for the object-storage (Aliyun OSS) Android SDK, which the app holds under renamed
// names and no registry serves: one page of a listing: the objects, whether more follow,
// and the marker to ask for them with.
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I;

import java.util.List;

public class ListingPage {
    private final List<ListedObject> objects;
    private final String nextMarker;

    public ListingPage(List<ListedObject> objects, String nextMarker) {
        this.objects = objects;
        this.nextMarker = nextMarker;
    }

    public List<ListedObject> getObjects() { return objects; }

    public boolean hasMore() { return nextMarker != null; }

    public String getNextMarker() { return nextMarker; }
}
