package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.ThemeConfig;

/**
 * One swatch for each note colour of ThemeConfig.defaultColors, spanCount to a row; tapping a
 * swatch hands its colour string to the listener.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorHolder> {

    public interface OnColorSelectListener {
        void onColorSelected(String color);
    }

    private final Context context;
    private final OnColorSelectListener listener;
    private final int spanCount;

    public ColorAdapter(Context context, OnColorSelectListener listener, int spanCount) {
        this.context = context;
        this.listener = listener;
        this.spanCount = spanCount;
    }

    @Override
    public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View swatch = new View(context);
        int size = parent.getWidth() > 0 ? parent.getWidth() / spanCount
                : (int) (48 * context.getResources().getDisplayMetrics().density);
        swatch.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new ColorHolder(swatch);
    }

    @Override
    public void onBindViewHolder(ColorHolder holder, int position) {
        final String color = ThemeConfig.defaultColors[position];
        // A grey edge, so the white swatch shows on the light page and the black one on the dark page
        GradientDrawable swatch = new GradientDrawable();
        swatch.setColor(Color.parseColor(color));
        swatch.setStroke(Math.round(context.getResources().getDisplayMetrics().density), 0xFF757575);
        holder.itemView.setBackground(swatch);
        holder.itemView.setOnClickListener(v -> listener.onColorSelected(color));
    }

    @Override
    public int getItemCount() {
        return ThemeConfig.defaultColors.length;
    }

    static class ColorHolder extends RecyclerView.ViewHolder {
        ColorHolder(View itemView) {
            super(itemView);
        }
    }
}
