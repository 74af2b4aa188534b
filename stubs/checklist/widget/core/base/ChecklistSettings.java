package checklist.widget.core.base;

/**
 * Stand-in for the checklist view library (no registry serves it under this package), written from the
 * app's calls. Settings shared by every checklist: how items are written as text ("[x]" / "[ ]" marks, one
 * item a line) and how a new ChecklistView behaves. ChecklistManager copies them into each view
 * it creates.
 */
public class ChecklistSettings {

    private static ChecklistSettings instance;

    private String newEntryHint = "";
    private boolean moveCheckedOnBottom;
    private boolean showDeleteIcon = true;
    private boolean addItemIfEmpty = true;
    private boolean keepChecked = true;
    private boolean showChecks = true;
    private String lineSeparator = "\n";
    private boolean undoBarEnabled = true;
    private int id;

    public static synchronized ChecklistSettings getInstance() {
        if (instance == null) {
            instance = new ChecklistSettings();
        }
        return instance;
    }

    public String getNewEntryHint() {
        return newEntryHint;
    }

    public void setNewEntryHint(String newEntryHint) {
        this.newEntryHint = newEntryHint;
    }

    public boolean isMoveCheckedOnBottom() {
        return moveCheckedOnBottom;
    }

    public void setMoveCheckedOnBottom(boolean moveCheckedOnBottom) {
        this.moveCheckedOnBottom = moveCheckedOnBottom;
    }

    public boolean isShowDeleteIcon() {
        return showDeleteIcon;
    }

    public void setShowDeleteIcon(boolean showDeleteIcon) {
        this.showDeleteIcon = showDeleteIcon;
    }

    public boolean isAddItemIfEmpty() {
        return addItemIfEmpty;
    }

    public boolean isKeepChecked() {
        return keepChecked;
    }

    public boolean isShowChecks() {
        return showChecks;
    }

    public String getLineSeparator() {
        return lineSeparator;
    }

    public void setUndoBarEnabled(boolean undoBarEnabled) {
        this.undoBarEnabled = undoBarEnabled;
    }

    public void setId(int id) {
        this.id = id;
    }
}
