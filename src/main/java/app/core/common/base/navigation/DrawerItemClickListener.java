package app.core.common.base.navigation;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import notes.pro.android.notepad.async.MainMenuTask;
import notes.pro.android.notepad.models.NavigationItem;

/**
 * Hands a click on a drawer row to the MainMenuTask that filled the list, with the items it shows.
 */
public final class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    private final MainMenuTask task;
    private final List<NavigationItem> items;

    public DrawerItemClickListener(MainMenuTask task, List<NavigationItem> items) {
        this.task = task;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MainMenuTask.onDrawerItemClick(task, items, parent, view, position, id);
    }
}
