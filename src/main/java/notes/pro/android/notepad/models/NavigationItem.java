package notes.pro.android.notepad.models;

/**
 * One entry of the navigation drawer: its index in the drawer arrays, title and two icons.
 */
public class NavigationItem {
    private final int arrayIndex;
    private final String text;
    private final int iconSelected;
    private final int icon;

    public NavigationItem(int arrayIndex, String text, int iconSelected, int icon) {
        this.arrayIndex = arrayIndex;
        this.text = text;
        this.iconSelected = iconSelected;
        this.icon = icon;
    }

    public int getArrayIndex() {
        return arrayIndex;
    }

    public String getText() {
        return text;
    }

    public int getIconSelected() {
        return iconSelected;
    }

    public int getIcon() {
        return icon;
    }
}
