/*
 * Fills a fixed row of seven square cells: the first six tint a shared ring image with recent
 * colors stored as decimal integer strings, and the seventh shows an icon that clears. Each click
 * reaches the ColorSelectListener as either the parsed color or a clear request. Cell size comes
 * from a 308 dp width split seven ways, so the row does not depend on the parent's width.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

public final class RecentColorDrawAdapter extends RecyclerView.Adapter<RecentColorDrawAdapter.ViewHolder> {
    private List<String> colors;
    private int selected;
    private final Context context;
    private final ColorSelectListener listener;

    public RecentColorDrawAdapter(Context context, List<String> list, int i, ColorSelectListener listener) {
        this.context = context;
        this.colors = list;
        this.selected = i;
        this.listener = listener;
    }

    public final ColorSelectListener getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        ViewGroup.LayoutParams layoutParams = viewHolder.getRootView().getLayoutParams();
        // Each cell is a square whose side is 308 dp divided by 7. If dpToPx(308) returns 924,
        // then 924 / 7 gives a 132 px side.
        int dpToPx = ScreenUtils.dpToPx(308) / 7;
        layoutParams.height = dpToPx;
        layoutParams.width = dpToPx;
        // Holders are recycled, so a tint left from an earlier color must be removed before the
        // icon or an empty ring is shown.
        viewHolder.getRingView().clearColorFilter();
        // The last cell shows an icon instead of a recent color
        if (i == 6) {
            viewHolder.getRingView().setImageResource(R.drawable.a6_);
        } else {
            // Puts back the ring drawable captured when the holder was created, since a recycled
            // holder may still show the clear icon.
            viewHolder.getRingView().setImageDrawable(viewHolder.ringDrawable);
            // Slots past the end of the list keep an untinted ring. A string that Integer.parseInt
            // rejects is swallowed here, so that ring also stays untinted.
            try {
                int size = this.colors.size();
                if (i < size) {
                    viewHolder.getRingView().setColorFilter(Integer.parseInt(this.colors.get(i)));
                }
            } catch (Exception unused) {
            }
        }
        // Index 6 is the only index above 5 among the seven items, so only the icon cell clears.
        // Indices inside the list report their parsed color, and empty slots do nothing.
        viewHolder.getRingView().setOnClickListener(view -> {
            if (i > 5) {
                getListener().onClear();
            } else if (i < this.colors.size()) {
                getListener().onColorSelected(Integer.parseInt(this.colors.get(i)));
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.g3, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        // Always seven cells whatever the list size: six color slots plus the clear icon.
        return 7;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView centerView;
        private final ImageView ringView;
        private final Drawable ringDrawable;
        private final FrameLayout rootView;

        public ViewHolder(View view) {
            super(view);
            this.ringView = view.findViewById(notepad.jishiben.riji.R.id.wx);
            // The ring's inflated drawable is kept so onBindViewHolder can restore it after the
            // clear icon replaced it.
            this.ringDrawable = this.ringView.getDrawable();
            this.centerView = view.findViewById(R.id.ws);
            this.rootView = view.findViewById(R.id.abr);
        }

        public final ImageView getRingView() {
            return this.ringView;
        }

        public final FrameLayout getRootView() {
            return this.rootView;
        }
    }

    public interface ColorSelectListener {
        void onClear();

        void onColorSelected(int i);
    }
}
