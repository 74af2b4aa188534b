/*
 * Shows a fixed grid of font color swatches and reports taps to a FontColorListener. Each position
 * indexes the static fontIds array. Every position but the last tints a swatch with its hex color,
 * and the last shows a picker icon and asks the listener to open a custom picker. The marked color
 * is kept in mSelectedColor, compared against fontIds on every bind, and replaced on each tap
 * before the whole list is redrawn. The constructor's type value goes back unchanged with each
 * callback, so one listener can serve several adapters.
 */
package notes.pro.android.notepad.models.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import qnet.note.app.R;

public final class FontColorAdadpter extends RecyclerView.Adapter<FontColorAdadpter.GridViewHolder> {

    /**
     * Gives other classes static access to the same fontIds array the adapter binds from.
     */
    public static final Companion Companion = new Companion();
    private static final String[] fontIds;
    private Context mContext;
    /**
     * Hex string of the marked swatch; null matches no entry, so nothing is marked.
     */
    private String mSelectedColor;

    private FontColorListener mFontColorListener;
    /**
     * Opaque tag echoed to the listener in updateFontColor and fontColorPickerShow.
     */
    private int type;

    /**
     * The first two assignments are always overwritten. selectedColor is matched against fontIds with
     * equals, which is case-sensitive, so "#001c30" would leave no swatch marked.
     */
    public FontColorAdadpter(Context context, String selectedColor, FontColorListener fontColorListener, int type) {
        this.mSelectedColor = "#001C30";
        this.type = 1;
        this.mContext = context;
        this.mSelectedColor = selectedColor;
        this.mFontColorListener = fontColorListener;
        this.type = type;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return fontIds.length;
    }

    public static class GridViewHolder extends RecyclerView.ViewHolder {
        private CardView rootLayout;
        private ImageView selectedColor;
        private ImageView selectedColorCenter;
        private Drawable defaultImage;

        public GridViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(notepad.jishiben.riji.R.id.abs);
            selectedColor = view.findViewById(notepad.jishiben.riji.R.id.adi);
            // Keeps the layout's original swatch drawable so a recycled holder that showed the
            // picker icon can be restored in onBindViewHolder.
            defaultImage = selectedColor.getDrawable();
            selectedColorCenter = view.findViewById(R.id.adj);
        }

        public final ImageView getSelectedColor() {
            return this.selectedColor;
        }

        public final ImageView getSelectedColorCenter() {
            return this.selectedColorCenter;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter

    public void onBindViewHolder(GridViewHolder gridViewHolder, int position) {
        // Reset to white on every bind because holders are recycled; only the first swatch
        // switches to black below.
        gridViewHolder.getSelectedColorCenter().setColorFilter(Color.WHITE);
        // Position 0 gets a drawable background, and every other position is set transparent so a
        // reused holder drops it.
        if (position == 0) {
            gridViewHolder.getSelectedColor().setBackgroundResource(R.drawable.d_);
        } else {
            gridViewHolder.getSelectedColor().setBackgroundColor(Color.TRANSPARENT);
        }
        if (fontIds[position].equals(this.mSelectedColor)) {
            if (position == 0) {
                // The first swatch gets a black center mark instead of the white one set above.
                gridViewHolder.getSelectedColorCenter().setColorFilter(Color.BLACK);
            }
            gridViewHolder.getSelectedColorCenter().setVisibility(View.VISIBLE);
        } else {
            gridViewHolder.getSelectedColorCenter().setVisibility(View.INVISIBLE);
        }
        // The last entry shows the picker icon untinted; for example, with 15 entries position 14
        // takes this branch and all others are tinted with their own hex color.
        if (position == fontIds.length - 1) {
            gridViewHolder.getSelectedColor().setImageResource(R.drawable.a6_);
            gridViewHolder.getSelectedColor().clearColorFilter();
        } else {
            gridViewHolder.getSelectedColor().setImageDrawable(gridViewHolder.defaultImage);
            gridViewHolder.getSelectedColor().setColorFilter(Color.parseColor(fontIds[position]));
        }
        gridViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The last entry opens the custom color picker instead of applying a color.
                if (position != fontIds.length - 1) {
                    if (FontColorAdadpter.this.mFontColorListener != null) {
                        FontColorAdadpter.this.mFontColorListener.updateFontColor(fontIds[position], FontColorAdadpter.this.type);
                    }
                } else if (FontColorAdadpter.this.mFontColorListener != null) {
                    FontColorAdadpter.this.mFontColorListener.fontColorPickerShow(FontColorAdadpter.this.type);
                }
                // Runs for the picker entry too, so after opening the picker the last swatch
                // becomes the marked one.
                FontColorAdadpter.this.mSelectedColor = fontIds[position];
                FontColorAdadpter.this.notifyDataSetChanged();
            }
        });
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter

    public GridViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.ei, viewGroup, false);
        return new GridViewHolder(inflate);
    }

    static {
        // Order matters: position 0 and the last position get special handling in
        // onBindViewHolder.
        fontIds = new String[]{"#ffffff", "#A7A7A7", "#001C30", "#000000", "#F02C1F", "#FF14C2", "#FF9900", "#FFD600", "#00B410", "#80D633", "#12CDFF", "#00FFD0", "#A037FF", "#3D50FF", "#3D50FE"};
    }

    public interface FontColorListener {
        void fontColorDialogDismiss();

        void fontColorPickerShow(int i);

        void updateFontColor(String str, int type);
    }

    public final static class Companion {

        private Companion() {
        }

        public final String[] getFontIds() {
            return fontIds;
        }
    }
}
