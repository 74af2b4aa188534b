package checklist.widget.core.base.listeners;

/**
 * Stand-in for the checklist view library (no registry serves it under this package), written from the
 * app's calls. Told when an item of a ChecklistView is checked, added, removed or edited.
 */
public interface CheckListChangedListener {

    void onCheckListChanged();
}
