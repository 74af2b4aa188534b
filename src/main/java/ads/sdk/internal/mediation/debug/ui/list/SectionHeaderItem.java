/*
 * Header row of SECTION kind titled with the given text; enabled stays false, as the base
 * constructor leaves it.
 */
package ads.sdk.internal.mediation.debug.ui.list;

import android.text.SpannedString;

public class SectionHeaderItem extends ListItem
{
    public SectionHeaderItem(String text) {
        super(ViewType.SECTION);
        this.title = new SpannedString(text);
    }

    @Override
    public String toString() {
        return "SectionListItemViewModel{text=" + this.title + "}";
    }
}
