/*
 * Shows a grid of background choices from a list of WidgetItem entries, sizing each cell to the
 * screen and drawing it through EditBgUtil.applyBackground. A selection ring marks one cell,
 * chosen by selectedPosition together with a column value compared to the fixed selectedColor.
 * Both setSelection and a tap change that state and then rebind every cell. Each bind also toggles
 * a white ring for light backgrounds, a VIP badge and a new-item badge. A tap reports the position
 * and the current editable flag to the OnColorClickListener before the selection moves.
 */
package notes.pro.android.notepad.ui.adapters;

import app.theme.model.WidgetItem;
import app.util3.EditBgUtil;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

public final class ColorRecommendAdapter extends RecyclerView.Adapter<ColorRecommendAdapter.ViewHolder> {
    private final Context context;
    private List<? extends WidgetItem> colorBgList;
    /**
     * Index of the selected cell; -1 means none, and the ring is then hidden on every cell.
     */
    private int selectedPosition;
    /**
     * Fixed at construction; a cell shows its ring only while selectedColumn equals this value.
     */
    private final int selectedColor;
    private boolean editable;
    private final OnColorClickListener listener;
    private int selectedRow;
    /**
     * Starts at -1, so the ring stays hidden until setSelection passes selectedColor as the column
     * or a cell is tapped, unless selectedColor is itself -1.
     */
    private int selectedColumn;

    public ColorRecommendAdapter(Context context, List<? extends WidgetItem> colorBgList, int selectedPosition, 
                               boolean editable, int selectedColor, OnColorClickListener listener) {
        this.context = context;
        this.colorBgList = colorBgList;
        this.selectedPosition = selectedPosition;
        this.editable = editable;
        this.selectedColor = selectedColor;
        this.listener = listener;
        this.selectedRow = -1;
        this.selectedColumn = -1;
    }

    /**
     * Receives the tapped adapter position and the editable flag as it stood at the time of the
     * tap.
     */
    public interface OnColorClickListener {
        void onColorSelected(int position, boolean oldEditable);
    }

    @Override
    public int getItemCount() {
        return colorBgList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
            .inflate(R.layout.g0, parent, false);
        return new ViewHolder(this, view);
    }

    /**
     * The column is compared with selectedColor on each bind, so setSelection(r, selectedColor)
     * shows the ring on selectedPosition and any other column hides it everywhere.
     */
    public final void setSelection(int row, int column) {
        this.selectedRow = row;
        this.selectedColumn = column;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Adjust layout parameters
        if (!ScreenUtils.isLandscape(context)) {
            ViewGroup.LayoutParams layoutParams = holder.getRootLayout().getLayoutParams();
            // The shorter side is used so the cells fit the portrait width. For example, a 1080 px
            // shorter side at 3x density gives (1080 - 144) / 4 = 234 px square cells, while a
            // large layout subtracts 72 dp and divides by 6.
            int minimal = Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
            int newWidth = minimal - ScreenUtils.dpToPx(48);
            int columns = 4;
            
            if (ScreenUtils.isLargeLayout(context)) {
                newWidth = minimal - ScreenUtils.dpToPx(72);
                columns = 6;
            }
            layoutParams.height = newWidth / columns;
            layoutParams.width = newWidth / columns;
        } else {
            ViewGroup.LayoutParams layoutParams = holder.getRootLayout().getLayoutParams();
            // Landscape uses a fixed 78 dp square whatever the screen size.
            layoutParams.width = ScreenUtils.dpToPx(78);
            layoutParams.height = ScreenUtils.dpToPx(78);
            holder.getRootLayout().setLayoutParams(layoutParams);
        }

        // Update selection state
        holder.getRingImage().setVisibility(
            selectedPosition != -1 && selectedPosition == position && selectedColumn == selectedColor ? View.VISIBLE
            : View.GONE
        );

        // Show the white ring on light backgrounds
        if (colorBgList.get(position).getSubtitle().startsWith("#ffffff") ||
            TextUtils.equals("img_special36_bg", colorBgList.get(position).getImagePath()) ||
            TextUtils.equals("img_special38_bg", colorBgList.get(position).getImagePath()) ||
            TextUtils.equals("img_special35_bg", colorBgList.get(position).getImagePath()) ||
            TextUtils.equals("img_special37_bg", colorBgList.get(position).getImagePath()) ||
            TextUtils.equals("img_special17_bg", colorBgList.get(position).getImagePath()) ||
            TextUtils.equals("img_special18_bg", colorBgList.get(position).getImagePath())) {
            // Reached when the subtitle starts with #ffffff or the image path is one of the listed
            // names; getSubtitle() must be non-null for every item, because startsWith is called
            // on it before the other checks.
            holder.getWhiteRingImage().setVisibility(View.VISIBLE);
        } else {
            holder.getWhiteRingImage().setVisibility(View.GONE);
        }

        // Handle VIP state
        if (colorBgList.get(position).isChecked() && !App.canShowAds()) {
            // Needs both a checked item and App.canShowAds() returning false.
            holder.getVipImage().setVisibility(View.VISIBLE);
        } else {
            holder.getVipImage().setVisibility(View.GONE);
        }

        // Handle color display
        if (colorBgList.get(position).getSubtitle().startsWith("#")) {
            // Type 2 clears the background colour before applyBackground, so whatever that call
            // sets is kept; other #-colour items clear the image drawable after the call instead.
            if (colorBgList.get(position) != null && colorBgList.get(position).getType() == 2) {
                holder.getColorImage().setBackgroundColor(0);
                EditBgUtil.Companion.applyBackground(context, colorBgList.get(position), holder.getColorImage());
            } else {
                EditBgUtil.Companion.applyBackground(context, colorBgList.get(position), holder.getColorImage());
                holder.getColorImage().setImageDrawable(null);
            }
        } else {
            // Clears a colour left from an earlier bind of this recycled view before the
            // background is applied.
            holder.getColorImage().setBackgroundColor(0);
            EditBgUtil.Companion.applyBackground(context, colorBgList.get(position), holder.getColorImage());
        }

        // Handle new indicator
        if (colorBgList.get(position).isVisible()) {
            ImageView newImage = holder.getNewImage();
            // Guarded because findViewById returns null when the inflated layout lacks this view.
            if (newImage != null) {
                newImage.setVisibility(View.VISIBLE);
            }
        } else {
            ImageView newImage = holder.getNewImage();
            if (newImage != null) {
                newImage.setVisibility(View.GONE);
            }
        }

        // Set click listener
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private final ColorRecommendAdapter adapter = ColorRecommendAdapter.this;
            // Captured once, when the listener is created at bind time, so this index is what the
            // click later reports.
            private final int position = holder.getAdapterPosition();

            @Override
            public void onClick(View v) {
                // The listener runs first. Then selectedPosition moves to the tapped cell,
                // selectedColumn takes selectedColor, and all cells are redrawn.
                adapter.getListener().onColorSelected(position, adapter.editable);
                adapter.selectedPosition = position;
                adapter.selectedColumn = adapter.selectedColor;
                adapter.notifyDataSetChanged();
            }
        });
    }

    public final OnColorClickListener getListener() {
        return listener;
    }

    /**
     * Looks up each child view once per inflated cell so that every bind reuses the references.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final ColorRecommendAdapter adapter;
        private final ImageView colorImage;
        private final ImageView ringImage;
        private final ImageView vipImage;
        private final ImageView adsImage;
        private final ImageView newImage;
        private final ImageView whiteRingImage;
        private final View colorLayout;
        private final View rootLayout;

        public ViewHolder(ColorRecommendAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            colorImage = itemView.findViewById(R.id.wv);
            ringImage = itemView.findViewById(R.id.wx);
            vipImage = itemView.findViewById(R.id.y8);
            adsImage = itemView.findViewById(R.id.wj);
            newImage = itemView.findViewById(R.id.xg);
            whiteRingImage = itemView.findViewById(R.id.wz);
            colorLayout = itemView.findViewById(R.id.ww);
            rootLayout = itemView.findViewById(R.id.abo);
        }

        public final ImageView getVipImage() {
            return vipImage;
        }

        public final ImageView getColorImage() {
            return colorImage;
        }

        public final ImageView getNewImage() {
            return newImage;
        }

        public final ImageView getWhiteRingImage() {
            return whiteRingImage;
        }

        public final ImageView getRingImage() {
            return ringImage;
        }

        public final View getRootLayout() {
            return rootLayout;
        }
    }
}
