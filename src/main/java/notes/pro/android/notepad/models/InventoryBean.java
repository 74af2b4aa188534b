package notes.pro.android.notepad.models;

/**
 * One line of a legacy checklist note, as its JSON body holds it.
 */
public class InventoryBean {
    private boolean check;
    private String name;

    public boolean isCheck() {
        return check;
    }

    public String getName() {
        return name;
    }
}
