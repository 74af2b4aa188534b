/*
 * Lays out six input-highlight swatches in a row, each tinted with fontIds[i] from resources, and
 * reports the chosen fontIdsRes value to an optional InputHighlightListener. mSelectedIndex holds
 * the marked cell or -1. Bind shows the selection cover on that cell, and a tap either selects the
 * cell or, if it is already selected, clears it and sends a transparent color. setDefaultSelected
 * and setSelected change the index without redrawing, so the change shows only after the list is
 * next redrawn.
 */
package notes.pro.android.notepad.models.adapters;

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

public final class InputHelperHighlightAdapter extends RecyclerView.Adapter<InputHelperHighlightAdapter.GridViewHolder> {

    /**
     * Static and replaced by each constructor; its resource lookups use the context of the latest
     * adapter built.
     */
    public static Companion Companion;
    private Context mContext;
    private InputHighlightListener mHighLightListener;
    private int mSelectedIndex;

    public static final class GridViewHolder extends RecyclerView.ViewHolder {

        private CardView rootLayout;
        private ImageView selectedColor;

        private ImageView selectedCover;

        private ImageView vip;

        public GridViewHolder(View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.abs);

            selectedColor = itemView.findViewById(R.id.adi);

            selectedCover = itemView.findViewById(R.id.adk);

            vip = itemView.findViewById(R.id.y8);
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

    public InputHelperHighlightAdapter(Context context, int mSelectedIndex) {

        this.mSelectedIndex = -1;
        this.mContext = context;
        Companion = new Companion();
        this.mSelectedIndex = mSelectedIndex;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(GridViewHolder gridViewHolder, @SuppressLint({"RecyclerView"}) final int i) {
        // Cells are square: on a 1080 px screen where dpToPx(155) returns 465, each is (1080 -
        // 465) / 6 = 102 px.
        int screenWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(155)) / 6;
        ViewGroup.LayoutParams layoutParams = gridViewHolder.getRootLayout().getLayoutParams();
        layoutParams.height = (screenWidth);
        layoutParams.width = (screenWidth);
        // Cell i maps straight to fontIds[i], unlike HighLightAdadpter, which offsets by one for
        // its preview cell; the array needs six entries.
        gridViewHolder.getSelectedColor().setColorFilter(Color.parseColor(Companion.getFontIds()[i]));
        // Items from the third on carry a VIP badge.
        if (i >= 2 && !App.canShowAds()) {
            gridViewHolder.getVip().setVisibility(View.VISIBLE);
        } else {
            gridViewHolder.getVip().setVisibility(View.GONE);
        }
        if (this.mSelectedIndex == i) {
            gridViewHolder.getSelectedCover().setVisibility(View.VISIBLE);
        } else {
            gridViewHolder.getSelectedCover().setVisibility(View.GONE);
        }
        gridViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (mSelectedIndex == i) {
                    // The rebind this requests runs on a later layout pass, after mSelectedIndex
                    // is reset below, so the cover disappears.
                    notifyDataSetChanged();
                    if (mHighLightListener != null) {
                        // Deselecting sends a fully transparent color instead of a value from
                        // fontIdsRes.
                        mHighLightListener.updateInputHighlightColor("#00000000");
                    }
                    mSelectedIndex = -1;
                    return;
                }
                // Any other tap moves the selection here, and the previous cell loses its cover on
                // redraw.
                mSelectedIndex = i;
                notifyDataSetChanged();
                if (mHighLightListener != null) {
                    mHighLightListener.updateInputHighlightColor(Companion.getFontIdsRes()[i]);
                }
            }
        });
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public GridViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.f5, viewGroup, false);
        return new GridViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return 6;
    }

    /**
     * Marks cell 0 without redrawing.
     */
    public void setDefaultSelected() {

        this.mSelectedIndex = 0;
    }

    /**
     * Without a listener, taps still move the selection but report nothing.
     */
    public void setListsner(InputHighlightListener highlightListener) {

        this.mHighLightListener = highlightListener;
    }

    /**
     * Clears the selection without redrawing.
     */
    public void setSelected() {

        this.mSelectedIndex = -1;
    }

    public interface InputHighlightListener {
        void updateInputHighlightColor(String str);
    }

    public final class Companion {

        private Companion() {
        }

        public final String[] getFontIds() {
            return mContext.getResources().getStringArray(R.array.fontIds);
        }

        public String[] getFontIdsRes() {
            return mContext.getResources().getStringArray(R.array.fontIdsRes);
        }
    }
}
