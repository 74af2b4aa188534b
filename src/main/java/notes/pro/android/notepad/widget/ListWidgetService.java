package notes.pro.android.notepad.widget;

import app.widget.home.ListRemoteViewsFactory;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * Backs the list widget with a ListRemoteViewsFactory for each request intent.
 */
public class ListWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new ListRemoteViewsFactory(getApplication(), intent);
    }
}
