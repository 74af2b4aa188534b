/*
 * Drives a seven-cell highlight color row and reports picks through HighLightListener. Cell 0 is a
 * preview that fills a small background view with the color of the selected cell, and cells 1 to 6
 * show fontIds[i - 1] as tinted swatches. mSelectedIndex, with -1 for none, is the only selection
 * state. Bind reads it to place the selection cover and the preview color, and a tap on cells 1 to
 * 6 toggles it, tells the listener and redraws the list. Colors come from two resource arrays
 * through Companion: fontIds for display and fontIdsRes for the value sent to the listener.
 */
package notes.pro.android.notepad.models.adapters;

import app.util3.ProFeatures;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

public final class HighLightAdadpter extends RecyclerView.Adapter<HighLightAdadpter.GridViewHolder> {

    /**
     * Static but replaced by each constructor; because Companion is an inner class, its lookups
     * use the context of the most recently built adapter of this type.
     */
    public static Companion Companion;
    private Context mContext;
    private HighLightListener mHighLightListener;
    /**
     * 1 to 6 marks a swatch cell and -1 marks none; a tap never sets 0, since cell 0 ignores
     * clicks.
     */
    private int mSelectedIndex;

    public static final class GridViewHolder extends RecyclerView.ViewHolder {

        private CardView rootLayout;
        private View diaplayView;
        private View littleBgView;
        private ImageView fontName;
        private ImageView selectedColor;
        private ImageView selectedCover;
        private ImageView vip;

        public GridViewHolder(View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.abs);

            diaplayView = itemView.findViewById(R.id.mj);

            littleBgView = itemView.findViewById(R.id.a0b);

            fontName = itemView.findViewById(R.id.rd);

            selectedColor = itemView.findViewById(R.id.adi);

            selectedCover = itemView.findViewById(R.id.adk);

            vip = itemView.findViewById(R.id.y8);
        }


        public View getDiaplayView() {
            return diaplayView;
        }

        public ImageView getFontName() {
            return fontName;
        }

        public View getLittleBgView() {
            return littleBgView;
        }

        public CardView getRootLayout() {
            return rootLayout;
        }

        public ImageView getSelectedColor() {
            return selectedColor;
        }

        public ImageView getSelectedCover() {
            return selectedCover;
        }

        public ImageView getVip() {
            return vip;
        }
    }

    public HighLightAdadpter(Context context, int mSelectedIndex, HighLightListener mHighLightListener) {

        this.mSelectedIndex = -1;
        this.mContext = context;
        Companion = new Companion();
        this.mSelectedIndex = mSelectedIndex;
        this.mHighLightListener = mHighLightListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(GridViewHolder gridViewHolder, @SuppressLint({"RecyclerView"}) int i) {
        if (ScreenUtils.isLandscape(mContext)) {
            // In landscape the row spans the screen minus 72dp, or half the screen minus 72dp on
            // large layouts, and each square cell takes a seventh of it.
            int screenWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(72);
            ViewGroup.LayoutParams layoutParams = gridViewHolder.getRootLayout().getLayoutParams();
            if (ScreenUtils.isLargeLayout(mContext)) {
               screenWidth = ScreenUtils.getScreenWidth() / 2 - ScreenUtils.dpToPx(72);
            }
            layoutParams.height = screenWidth / 7;
            layoutParams.width = screenWidth / 7;
        } else {
            // In portrait, if the screen is 1080 px wide and dpToPx(10) returns 30, each cell is
            // (1080 - 30) / 7 = 150 px square.
            int screenWidth2 = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(10)) / 7;
            ViewGroup.LayoutParams layoutParams2 = gridViewHolder.getRootLayout().getLayoutParams();
            layoutParams2.height = screenWidth2;
            layoutParams2.width = screenWidth2;
        }
        if (i == 0) {
            gridViewHolder.getDiaplayView().setVisibility(View.VISIBLE);
            gridViewHolder.getLittleBgView().setVisibility(View.VISIBLE);
            try {
                // For example, mSelectedIndex 3 previews fontIds[2], the color of cell 3; with
                // nothing selected the preview falls back to a fixed color.
                if (this.mSelectedIndex >= 1) {
                    gridViewHolder.getLittleBgView().setBackgroundColor(Color.parseColor(Companion.getFontIds()[this.mSelectedIndex - 1]));
                } else {
                    gridViewHolder.getLittleBgView().setBackgroundColor(Color.parseColor("#FFA88D"));
                }
            } catch (Exception unused) {
            }
            gridViewHolder.getFontName().setVisibility(View.VISIBLE);
            gridViewHolder.getSelectedColor().setVisibility(View.GONE);
            gridViewHolder.getSelectedCover().setVisibility(View.GONE);
        } else {
            if (this.mSelectedIndex == i) {
                gridViewHolder.getSelectedCover().setVisibility(View.VISIBLE);
            } else {
                gridViewHolder.getSelectedCover().setVisibility(View.GONE);
            }
            gridViewHolder.getDiaplayView().setVisibility(View.GONE);
            gridViewHolder.getLittleBgView().setVisibility(View.GONE);
            gridViewHolder.getFontName().setVisibility(View.GONE);
            // Cell i shows fontIds[i - 1], so the array needs at least six entries for cells 1 to
            // 6.
            gridViewHolder.getSelectedColor().setColorFilter(Color.parseColor(Companion.getFontIds()[i - 1]));
            gridViewHolder.getSelectedColor().setVisibility(View.VISIBLE);
        }
        // Items from the fourth on carry a VIP badge while the feature is restricted.
        if (i >= 3 && !App.canShowAds() && ProFeatures.getInstance().isAllowed("font_color")) {
            gridViewHolder.getVip().setVisibility(View.VISIBLE);
        } else {
            gridViewHolder.getVip().setVisibility(View.GONE);
        }
        gridViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Taps on the preview cell do nothing.
                if (i != 0) {
                    if (mSelectedIndex == i) {
                            // Tapping the selected cell again clears it and sends an empty string.
                            mSelectedIndex = -1;
                        if (mHighLightListener != null) {
                            mHighLightListener.updateHighLightColor("");
                        }
                    } else {
                            if (mHighLightListener != null) {
                                // The listener receives the fontIdsRes value at the same index,
                                // not the display color from fontIds.
                                mHighLightListener.updateHighLightColor(Companion.getFontIdsRes()[i - 1]);
                            }
                            mSelectedIndex = i;
                    }
                    // Redraws every cell so both the cover and the preview in cell 0 follow the
                    // new selection.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public GridViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.f4, viewGroup, false);
        return new GridViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Fixed count: one preview cell plus six swatches.
        return 7;
    }

    public interface HighLightListener {
        void updateHighLightColor(String str);
    }

    public final class Companion {

        private Companion() {
        }

        public final String[] getFontIds() {
            // Read from resources on every call, so each bind does one resource lookup.
            return mContext.getResources().getStringArray(R.array.fontIds);
        }

        public String[] getFontIdsRes() {
            return mContext.getResources().getStringArray(R.array.fontIdsRes);
        }
    }
}
