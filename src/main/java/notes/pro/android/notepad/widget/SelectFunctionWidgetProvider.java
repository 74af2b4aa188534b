package notes.pro.android.notepad.widget;

import app.widget.home.HomeWidgetProvider;

import android.app.PendingIntent;
import android.content.Context;
import android.util.SparseArray;
import android.widget.RemoteViews;

import qnet.note.app.R;

public class SelectFunctionWidgetProvider extends HomeWidgetProvider {
    /**
     * A compact-width widget wires one click target and the other layout wires eight. Each
     * target's PendingIntent comes from clickIntents under that same view id.
     */
    @Override
    public RemoteViews buildRemoteViews(Context context, int appWidgetId,
            boolean compactWidth, boolean compactHeight, SparseArray<PendingIntent> clickIntents) {
        RemoteViews view;
        if (compactWidth) {
            view = new RemoteViews(context.getPackageName(), R.layout.l_);
            view.setOnClickPendingIntent(notepad.jishiben.riji.R.id.a05, clickIntents.get(notepad.jishiben.riji.R.id.a05));
        } else {
            view = new RemoteViews(context.getPackageName(), R.layout.l7);

            // SparseArray.get returns null for an id missing from clickIntents.
            view.setOnClickPendingIntent(R.id.cb, clickIntents.get(R.id.cb));
            view.setOnClickPendingIntent(notepad.jishiben.riji.R.id.a05, clickIntents.get(notepad.jishiben.riji.R.id.a05));
            view.setOnClickPendingIntent(R.id.gv, clickIntents.get(R.id.gv));
            view.setOnClickPendingIntent(R.id.n5, clickIntents.get(R.id.n5));
            view.setOnClickPendingIntent(R.id.aa5, clickIntents.get(R.id.aa5));
            view.setOnClickPendingIntent(R.id.i1, clickIntents.get(R.id.i1));
            view.setOnClickPendingIntent(R.id.cc, clickIntents.get(R.id.cc));
            view.setOnClickPendingIntent(R.id.f_, clickIntents.get(R.id.f_));
        }
        return view;
    }
}
