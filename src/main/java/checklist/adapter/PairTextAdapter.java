/*
 * Shows a list of string pairs as rows, with first as the title and second as the date, and
 * reports row clicks by position. Each bindView sets a new PairClickListener carrying that row's
 * position. A click then runs through handleClick into notifyClick, which calls the
 * ItemClickListener if one is set.
 */
package checklist.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import notes.pro.android.notepad.ui.adapters.TextBaseAdapter;

import qnet.note.app.R;

public class PairTextAdapter extends TextBaseAdapter<Pair<String, String>> {
    /**
     * While this is null, notifyClick drops clicks without error.
     */
    private ItemClickListener listener;

    public PairTextAdapter(Context context, List<Pair<String, String>> list) {
        super(context, list);
    }

    @Override
    public View createView(ViewGroup parent) {
        return inflater.inflate(R.layout.gb, parent, false);
    }

    @Override
    public void bindView(View view, int position) {
        TextView tvTitle = view.findViewById(R.id.ama);
        TextView tvDate = view.findViewById(R.id.amd);

        Pair<String, String> item = getItem(position);
        tvTitle.setText(item.first);
        tvDate.setText(item.second);

        // A new listener on every bind replaces the one left on a recycled view, so a click
        // reports the position of the item just bound.
        view.setOnClickListener(new PairClickListener(this, position));
    }

    private void notifyClick(int position, View clickedView) {
        // The null check makes clicks harmless before any listener exists.
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    // Entry point for PairClickListener, which cannot reach the private notifyClick.
    public static void handleClick(PairTextAdapter adapter, int position, View clickedView) {
        adapter.notifyClick(position, clickedView);
    }

    /**
     * Receives only the row position taken from bindView.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
