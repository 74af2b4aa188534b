/*
 * Shows a row of color swatches for drawing: the first six positions are bound to color resources,
 * and any later position is shown as a custom-color entry. selectedPosition decides which cell
 * shows a center marker, and -1 puts that marker on the custom entry at position 6. Tapping a
 * swatch resolves its color, reports it through ColorListener, moves the selection and redraws
 * every cell. Tapping the custom entry only tells the listener to show custom input. The colors
 * list must not be null, because getItemCount and swatch binding read it directly.
 */
package notes.pro.android.notepad.ui.adapters;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ScreenUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import qnet.note.app.R;

public final class SelectColorDrawAdapter extends RecyclerView.Adapter<SelectColorDrawAdapter.ViewHolder> {

    private final Context context;
    @NotNull
    private final ColorListener listener;
    /**
     * Color resource ids, not ARGB values; binding resolves them with ContextCompat.getColor, and
     * a click resolves them through App.app's resources.
     */
    private List<Integer> colors;
    /**
     * Index of the marked cell; -1 marks the custom entry at position 6 instead of any swatch.
     */
    private int selectedPosition;

    public SelectColorDrawAdapter(@NotNull Context context, @Nullable List<Integer> colors, int selectedPosition, @NotNull SelectColorDrawAdapter.ColorListener onColor) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onColor, "listener");
        this.context = context;
        this.colors = colors;
        this.selectedPosition = selectedPosition;
        this.listener = onColor;
    }

    /**
     * Static helper so the click callback can update the selection through the captured adapter.
     */
    public static final void setSelectedPosition(SelectColorDrawAdapter adapter, int position) {
        adapter.selectedPosition = position;
    }

    public static final List getColors(SelectColorDrawAdapter adapter) {
        return adapter.colors;
    }

    @NotNull
    public final ColorListener getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ViewGroup.LayoutParams params = holder.getRootView().getLayoutParams();
        // Seven equal cells share the width that dpToPx gives for 304 dp. If that is 912 px, each
        // cell is 912 / 7 = 130 px, with integer division dropping the remainder, and height
        // copies width so cells stay square.
        params.width = ScreenUtils.dpToPx(304) / 7;
        params.height = params.width;
        // The marker shows when this cell is the selected one, or when the selection is -1 and
        // this is position 6. For example, selectedPosition -1 shows it only on cell 6, and
        // selectedPosition 2 shows it only on cell 2.
        if (this.selectedPosition != position && (this.selectedPosition != -1 || position != 6)) {
            holder.getCenterView().setVisibility(View.INVISIBLE);
        } else {
            holder.getCenterView().setVisibility(View.VISIBLE);
        }

        // Because holders are recycled, each branch resets what the other changed. Swatches put
        // back the ring drawable captured at creation and tint it; later positions drop the tint
        // before showing the custom image, so that image keeps its own colors.
        if (position <= 5) {
            holder.getRingView().setImageDrawable(holder.ringDrawable);
            holder.getRingView().setColorFilter(ContextCompat.getColor(this.context,
                    this.colors.get(position).intValue()));
        } else {
            holder.getRingView().clearColorFilter();
            holder.getRingView().setImageResource(R.drawable.a6_);
        }

        SelectColorDrawAdapter outer = this;
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Same split as binding: the first six positions are swatches, and later ones are
                // the custom entry.
                if (position <= 5) {
                    ColorListener colorListener = getListener();
                    Application application = App.app;
                    Intrinsics.checkNotNullExpressionValue(application, "App.app");
                    Resources resources = application.getResources();
                    List colorList = getColors(outer);
                    Integer colorRes;
                    // A null colors list makes the checkNotNull below throw before any listener
                    // call is made.
                    if (colorList != null) {
                        colorRes = (Integer) colorList.get(position);
                    } else {
                        colorRes = null;
                    }
                    Intrinsics.checkNotNull(colorRes);
                    int color = resources.getColor(colorRes.intValue());
                    // The listener gets the color first and only then onCustomSelected(false),
                    // with the selection moved in between.
                    colorListener.onColorSelected(color);
                    SelectColorDrawAdapter.setSelectedPosition(outer, position);
                    colorListener = getListener();
                    colorListener.onCustomSelected(false);
                    // Full refresh so both the old and the new cell update their center marker.
                    SelectColorDrawAdapter.this.notifyDataSetChanged();
                } else {
                    // Custom taps do not change selectedPosition, so the marker stays where it
                    // was.
                    getListener().onCustomSelected(true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        List<Integer> list = this.colors;
        Integer size;
        if (list != null) {
            size = list.size();
        } else {
            size = null;
        }
        // Throws when colors is null instead of reporting zero items.
        Intrinsics.checkNotNull(size);
        return size;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = this.context;
        View view = LayoutInflater.from(context).inflate(R.layout.g2, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ViewHolder(view);
    }

    public interface ColorListener {
        void onColorSelected(int color);

        void onCustomSelected(boolean showCustom);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ringView;
        /**
         * The drawable the layout gives the ring, captured once so swatch binding can restore it
         * after a custom binding replaced it.
         */
        private final Drawable ringDrawable;
        private final ImageView centerView;
        private final FrameLayout rootView;
        public final SelectColorDrawAdapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.adapter = SelectColorDrawAdapter.this;
            View view = itemView.findViewById(notepad.jishiben.riji.R.id.wx);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.item_color_ring)");
            this.ringView = (ImageView) view;
            this.ringDrawable = this.ringView.getDrawable();
            view = itemView.findViewById(R.id.ws);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.item_color_center)");
            this.centerView = (ImageView) view;
            view = itemView.findViewById(R.id.abr);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.root_view)");
            this.rootView = (FrameLayout) view;
        }

        public final FrameLayout getRootView() {
            return this.rootView;
        }

        public final ImageView getCenterView() {
            return this.centerView;
        }

        public final ImageView getRingView() {
            return this.ringView;
        }
    }
}
