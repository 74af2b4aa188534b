// Stand-in for the object-storage (Aliyun OSS) Android SDK, which the app holds under renamed
// names and no registry serves: one page of a listing: the objects, whether more follow,
// and the marker to ask for them with.
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I;

import java.util.List;

public class iliu4e2811 {
    private final List<iIu4e28Liu4e28lI> objects;
    private final String nextMarker;

    public iliu4e2811(List<iIu4e28Liu4e28lI> objects, String nextMarker) {
        this.objects = objects;
        this.nextMarker = nextMarker;
    }

    public List<iIu4e28Liu4e28lI> 丨lL() { return objects; }

    public boolean llliI() { return nextMarker != null; }

    public String I11li1() { return nextMarker; }
}
