package notes.pro.android.notepad.widget;

import app.widget.home.HomeWidgetProvider;

import android.app.PendingIntent;
import android.content.Context;
import android.util.SparseArray;
import android.widget.RemoteViews;

import qnet.note.app.R;

public class SelectFunctionWidgetProvider extends HomeWidgetProvider {
    /**
     * Day mode wires one click target and the other layout wires eight. Each target's
     * PendingIntent comes from pi under that same view id.
     */
    @Override
    public RemoteViews buildRemoteViews(Context context, int width,
            boolean dayMode, boolean settingMode, SparseArray<PendingIntent> pi) {
        RemoteViews view;
        if (dayMode) {
            view = new RemoteViews(context.getPackageName(), R.layout.l_);
            view.setOnClickPendingIntent(notepad.jishiben.riji.R.id.a05, pi.get(notepad.jishiben.riji.R.id.a05));
        } else {
            view = new RemoteViews(context.getPackageName(), R.layout.l7);

            // SparseArray.get returns null for an id missing from pi.
            view.setOnClickPendingIntent(R.id.cb, pi.get(R.id.cb));
            view.setOnClickPendingIntent(notepad.jishiben.riji.R.id.a05, pi.get(notepad.jishiben.riji.R.id.a05));
            view.setOnClickPendingIntent(R.id.gv, pi.get(R.id.gv));
            view.setOnClickPendingIntent(R.id.n5, pi.get(R.id.n5));
            view.setOnClickPendingIntent(R.id.aa5, pi.get(R.id.aa5));
            view.setOnClickPendingIntent(R.id.i1, pi.get(R.id.i1));
            view.setOnClickPendingIntent(R.id.cc, pi.get(R.id.cc));
            view.setOnClickPendingIntent(R.id.f_, pi.get(R.id.f_));
        }
        return view;
    }
}
