/*
 * Supplies a WidgetRemoteViewsFactory, built from the application and the request intent, each
 * time the widget host asks for views.
 */
package notes.pro.android.notepad.widget;

import app.widget.home.WidgetRemoteViewsFactory;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class CheckListWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetRemoteViewsFactory(getApplication(), intent);
    }
}
