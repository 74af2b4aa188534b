/*
 * Shows each reminder string as a date and time and sends row taps to onAlarmClick and delete taps
 * to onAlarmDelete, then does a full refresh. The adapter keeps the caller's list itself, not a
 * copy, so changes the listener makes to that list show on the next refresh.
 */
package notes.pro.android.notepad.ui.adapters;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import qnet.note.app.R;

/**
 * Lists a note's reminder times (epoch milliseconds as text). A tap edits the time, the delete
 * button removes it; both go to the OnAlarmActionListener, which changes the shared list.
 */
public class AlarmAdapter extends RecyclerView.Adapter<AlarmAdapter.ViewHolder> {
    private final AppCompatActivity activity;
    /**
     * Every entry must parse as a long, or binding that row throws NumberFormatException.
     */
    private final List<String> alarms;
    private final OnAlarmActionListener listener;

    public interface OnAlarmActionListener {
        void onAlarmDelete(String alarm);

        void onAlarmClick(String alarm);
    }

    public AlarmAdapter(AppCompatActivity activity, List<String> alarms, OnAlarmActionListener listener) {
        this.activity = activity;
        this.alarms = alarms;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_alarm, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String alarm = alarms.get(position);
        // Both flags make formatDateTime show the date and the time, in the device's locale.
        holder.time.setText(DateUtils.formatDateTime(activity, Long.parseLong(alarm),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        // The listener receives the string, not the position, so it has only the value to find the
        // entry by.
        holder.itemView.setOnClickListener(v -> listener.onAlarmClick(alarm));
        holder.delete.setOnClickListener(v -> {
            listener.onAlarmDelete(alarm);
            // The rebind shows the removal only if onAlarmDelete has already taken the entry out
            // of alarms.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }

    /**
     * Holds the two views of item_alarm found by id.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final View delete;

        ViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.alarm_time);
            delete = view.findViewById(R.id.alarm_delete);
        }
    }
}
