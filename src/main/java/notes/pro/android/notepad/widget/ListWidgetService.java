package notes.pro.android.notepad.widget;

import app.widget.home.WidgetRemoteViewsFactory;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * Backs the list widget with a WidgetRemoteViewsFactory for each request intent.
 */
public class ListWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetRemoteViewsFactory(getApplication(), intent);
    }
}
