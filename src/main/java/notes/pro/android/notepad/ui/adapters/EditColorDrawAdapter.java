/*
 * Shows a fixed row of seven round color swatches that fill the screen width, keeps one selected
 * index, and reports the chosen color to a listener. onCreateViewHolder inflates each cell.
 * onBindViewHolder sizes the cell, tints its ring from ThemeConfig.defaultColors and shows the
 * center marker only on the selected index. A tap on the ring stores the new index, sends the
 * parsed color to the listener and rebinds every cell, so the marker moves.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

import app.prefs.ThemeConfig;

public final class EditColorDrawAdapter extends RecyclerView.Adapter<EditColorDrawAdapter.ViewHolder> {

    /**
     * Index of the swatch whose center marker is visible; it is shared by every bound cell and
     * changed only by a tap.
     */
    private int selectedPosition;
    private final Context context;
    private final OnColorSelectListener listener;

    public EditColorDrawAdapter(Context context, OnColorSelectListener listener) {
        this.context = context;
        this.listener = listener;
        // Until the first tap, the swatch at index 2 starts out selected.
        this.selectedPosition = 2;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        public final EditColorDrawAdapter adapter;
        private final ImageView colorRing;
        private final ImageView blackCycle;
        private final ImageView colorCenter;
        private final FrameLayout rootView;


        public ViewHolder(final View itemView) {

            super(itemView);
            this.adapter = EditColorDrawAdapter.this;
            colorRing = itemView.findViewById(notepad.jishiben.riji.R.id.wx);
            blackCycle = itemView.findViewById(R.id.wp);
            colorCenter = itemView.findViewById(R.id.ws);
            rootView = itemView.findViewById(R.id.abr);
        }

        public final ImageView getColorCenter() {
            return this.colorCenter;
        }

        public final ImageView getBackCycle() {
            return this.blackCycle;
        }

        public final ImageView getColorRing() {
            return this.colorRing;
        }

        public final FrameLayout getRootView() {
            return this.rootView;
        }


    }

    public interface OnColorSelectListener {
        void onColorSelected(int color);
    }

    public final OnColorSelectListener getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(final EditColorDrawAdapter.ViewHolder holder, final int position) {
        ViewGroup.LayoutParams rootParam = holder.getRootView().getLayoutParams();
        // Seven equal square cells across the screen width minus 24dp, e.g. a 1080px screen at
        // density 3 gives (1080 - 72) / 7 = 144px; integer division drops the remainder.
        int w = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(24)) / 7;
        int height = w;
        rootParam.width = w;
        rootParam.height = height;
        // Only positions that have an entry in defaultColors get a tint; other cells keep the
        // ring's own drawable.
        if (position < ThemeConfig.defaultColors.length) {
            holder.getColorRing().setColorFilter(Color.parseColor(ThemeConfig.defaultColors[position]));
        }
        // The black circle layer appears on index 1 alone and is hidden on every other cell, since
        // holders are reused.
        if (position == 1) {
            holder.getBackCycle().setVisibility(View.VISIBLE);
        } else {
            holder.getBackCycle().setVisibility(View.GONE);
        }
        if (position == this.selectedPosition) {
            holder.getColorCenter().setVisibility(View.VISIBLE);
        } else {
            holder.getColorCenter().setVisibility(View.GONE);
        }
        ImageView imageView = holder.getColorRing();
        imageView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(final View it) {
                // The index is stored before the refresh, so the rebind draws the marker on the
                // tapped swatch.
                EditColorDrawAdapter.this.selectedPosition = position;
                EditColorDrawAdapter.this.getListener().onColorSelected(Color.parseColor(ThemeConfig.defaultColors[position]));
                // A full refresh is used because the previously selected cell must also be rebound
                // to hide its marker.
                EditColorDrawAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public EditColorDrawAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(this.context).inflate(R.layout.e9, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Fixed at seven cells, no matter how long defaultColors is.
        return 7;
    }
}
