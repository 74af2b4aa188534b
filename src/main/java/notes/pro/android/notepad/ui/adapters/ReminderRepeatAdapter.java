/*
 * Uses the same chip rendering as ReminderAdapter, but over a String array, and adds
 * setSelectedPosition to move the highlight. Calling setSelectedPosition stores the index and
 * redraws every row, so the previously highlighted chip falls back to the theme style. Clicks
 * report the position through ReminderAdapter.ReminderItemListener. The adapter never moves the
 * highlight on its own.
 */
package notes.pro.android.notepad.ui.adapters;

import app.util3.ThemeHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import notes.pro.android.notepad.App;

import qnet.note.app.R;

public final class ReminderRepeatAdapter extends RecyclerView.Adapter<ReminderRepeatAdapter.ViewHolder> {
    private final Context context;
    private String[] dataList;
    private final ReminderAdapter.ReminderItemListener listener;
    /**
     * Starts at 0, so the first entry is highlighted until setSelectedPosition is called. An index
     * outside the array highlights no chip.
     */
    private int selectedPosition;

    public ReminderRepeatAdapter(Context context, String[] dataList, ReminderAdapter.ReminderItemListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.fx, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The selected style takes priority over theme mode, so the highlight looks the same in
        // dark and light themes.
        if (this.selectedPosition == position) {
            holder.getTextView().setTextColor(this.context.getResources().getColor(R.color.bq));
            holder.getTextView().setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.se));
        } else if (App.userConfig.getThemeMode() == 1 || (App.userConfig.getThemeMode() == 2 && ThemeHelper.getUiMode(App.app) == 33)) {
            // Dark theme, or following the system while it is in night mode
            holder.getTextView().setTextColor(this.context.getResources().getColor(notepad.jishiben.riji.R.color.sa));
            holder.getTextView().setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.sd));
        } else {
            // Light style, used for theme mode 0 or when following a system that is not in night
            // mode.
            holder.getTextView().setTextColor(this.context.getResources().getColor(R.color.b7));
            holder.getTextView().setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.sc));
        }
        holder.getTextView().setText(this.dataList[position]);
        // Clicking only reports the index; the highlight stays put until setSelectedPosition is
        // called.
        holder.getTextView().setOnClickListener(view -> this.listener.onItemClick(position));
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is used because two rows change: the newly selected one and the one that
        // loses the highlight.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row count follows the array length. Replacing entries in the same array shows up
        // only after the next bind.
        return this.dataList.length;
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
