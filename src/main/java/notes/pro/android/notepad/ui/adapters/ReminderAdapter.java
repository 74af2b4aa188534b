/*
 * Renders reminder option strings as clickable text chips and reports the tapped position to a
 * ReminderItemListener. The chip at selectedPosition gets the highlight color and background.
 * Every other chip picks a dark or light style from the user's theme mode. When that mode follows
 * the system, the choice also depends on the current UI mode.
 */
package notes.pro.android.notepad.ui.adapters;

import app.util3.ThemeHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import notes.pro.android.notepad.App;

import qnet.note.app.R;

public final class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ViewHolder> {
    private Context context;
    private ArrayList<String> items;
    private ReminderItemListener listener;
    /**
     * Never assigned in this class, so it stays 0 and the first item is the one drawn as selected.
     */
    private int selectedPosition;

    public interface ReminderItemListener {
        void onItemClick(int i);
    }

    public ReminderAdapter(Context context, ArrayList<String> arrayList, ReminderItemListener reminderItemListener) {
        this.context = context;
        this.items = arrayList;
        this.listener = reminderItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.fw, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The highlight check comes first, so the selected chip keeps its style in both dark and
        // light themes.
        if (this.selectedPosition == position) {
            holder.getTextView().setTextColor(this.context.getResources().getColor(R.color.bq));
            holder.getTextView().setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.se));
        } else if (App.userConfig.getThemeMode() == 1 || (App.userConfig.getThemeMode() == 2 && ThemeHelper.getUiMode(App.app) == 33)) {
            // Dark theme, or following the system while it is in night mode
            holder.getTextView().setTextColor(this.context.getResources().getColor(notepad.jishiben.riji.R.color.sa));
            holder.getTextView().setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.sd));
        } else {
            // Light style, used for theme mode 0 or when the system is not in night mode.
            holder.getTextView().setTextColor(this.context.getResources().getColor(R.color.b7));
            holder.getTextView().setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.sc));
        }
        holder.getTextView().setText(this.items.get(position));
        // The lambda captures the bind-time position, which is the index into items that the
        // listener receives.
        holder.getTextView().setOnClickListener(view -> this.listener.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public ViewHolder(View view) {
            super(view);
            this.textView = view.findViewById(R.id.ame);
        }

        public final TextView getTextView() {
            return this.textView;
        }
    }
}
