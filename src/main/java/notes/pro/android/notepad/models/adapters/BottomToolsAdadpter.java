package notes.pro.android.notepad.models.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row of tools under the note editor (InputHelperView): 0 font, 1 checklist, 2 recording,
 * 3 draw, 4 picture, 5 emoji, 6 theme, 7 text tools, 8 bullets, 9 numbers. A tap reports its
 * position; one tool at a time can carry a red mark, and one the guide's highlight.
 */
public class BottomToolsAdadpter extends RecyclerView.Adapter<BottomToolsAdadpter.ToolHolder> {

    public interface ActionItemClickListener {
        void actionSelected(int position);
    }

    private static final String[] TOOLS = {"Font", "Checklist", "Record", "Draw", "Picture", "Emoji", "Theme", "Text",
            "Bullets", "Numbers"};

    private final Context context;
    private final ActionItemClickListener listener;
    private int redIndex = -1;
    private int guideIndex = -1;
    private int disableIndex = -1;

    /** type: the editor's row is 0, the only one there is. */
    public BottomToolsAdadpter(Context context, int type, ActionItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public int getCurrentRedIndex() {
        return redIndex;
    }

    public void updateCurrentToolRed(int index) {
        redIndex = index;
        notifyDataSetChanged();
    }

    /** The tool the editor's guide points at (DetailFragment's setGuideWithWave), -1 for none. */
    public void updateWaveState(int index) {
        guideIndex = index;
        notifyDataSetChanged();
    }

    /** -1 enables every tool; any other value disables the tools from that position on. */
    public void setDisableIndex(int index) {
        disableIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public ToolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return new ToolHolder(view);
    }

    @Override
    public void onBindViewHolder(ToolHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(TOOLS[position]);
        view.setBackgroundColor(position == guideIndex ? Color.parseColor("#FFBBDEFB") : Color.TRANSPARENT);
        view.setTextColor(position == redIndex ? Color.parseColor("#B71C1C") : Color.parseColor("#202124"));
        boolean enabled = disableIndex < 0 || position < disableIndex;
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.4f);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.actionSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return TOOLS.length;
    }

    static class ToolHolder extends RecyclerView.ViewHolder {
        ToolHolder(TextView view) {
            super(view);
        }
    }
}
