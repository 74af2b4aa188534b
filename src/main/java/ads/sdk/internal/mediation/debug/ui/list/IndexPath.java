/*
 * Immutable section index and row inside it, as the sectioned adapter reports for a tapped list
 * row.
 */
package ads.sdk.internal.mediation.debug.ui.list;

public class IndexPath
{
    private final int section;
    private final int row;

    public IndexPath(int section, int row) {
      this.section = section;
      this.row = row;
    }

    public int getSection()
    {
        return this.section;
    }

    public int getRow()
    {
        return this.row;
    }
}
