/*
 * Colour grid that sizes its cells from the parent grid and marks the swatch at selectedIndex.
 * onCreateViewHolder reads the span count from the RecyclerView's GridLayoutManager, using 1 for
 * any other manager, and makes each cell a square of dpToPx(widthDp) divided by spans. A tap moves
 * the mark to the tapped position, rebinds every row, and then passes the colour to the listener
 * if one is set.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

/**
 * Colour grid: square swatches sharing widthDp across the grid's span count. A tap marks the swatch
 * and hands its colour (an ARGB int) to the OnColorPickListener.
 */
public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ViewHolder> {
    private final Context context;
    private final List<Integer> colors;
    private final int widthDp;
    /**
     * A value outside 0 to size minus one, such as -1, marks no swatch until the first tap.
     */
    private int selectedIndex;
    private final OnColorPickListener listener;

    public interface OnColorPickListener {
        void onColorPicked(int color);
    }

    public ColorPickerAdapter(Context context, List<Integer> colors, int widthDp, int selectedIndex, OnColorPickListener listener) {
        this.context = context;
        this.colors = colors;
        this.widthDp = widthDp;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_color_pick, parent, false);
        // parent is cast to RecyclerView, so the adapter only works when attached to one.
        RecyclerView.LayoutManager manager = ((RecyclerView) parent).getLayoutManager();
        int spans = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        // Integer division drops any remainder: if dpToPx gives 601 and there are 4 spans, each
        // cell is 150 px wide.
        view.getLayoutParams().width = ScreenUtils.dpToPx(widthDp) / spans;
        // The height copies the width, so every cell is square.
        view.getLayoutParams().height = view.getLayoutParams().width;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int color = colors.get(position);
        holder.swatch.setBackgroundColor(color);
        // INVISIBLE keeps the mark's space, so marked and unmarked cells have the same layout.
        holder.mark.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The position is the one captured at this bind; the full refresh hides the old mark
            // and shows the new one.
            selectedIndex = position;
            notifyDataSetChanged();
            // With no listener the mark still moves, but nothing is told about it.
            if (listener != null) {
                listener.onColorPicked(color);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    /**
     * Holds the swatch and mark views of item_color_pick found by id.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final View swatch;
        final View mark;

        ViewHolder(View view) {
            super(view);
            swatch = view.findViewById(R.id.color_swatch);
            mark = view.findViewById(R.id.color_mark);
        }
    }
}
