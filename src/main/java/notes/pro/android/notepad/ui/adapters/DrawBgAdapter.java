/*
 * Shows drawing-background thumbnails from a DrawingBg list, with a ring on the selected cell and
 * new and VIP badges. Cell size depends on orientation and screen class. A tap first records the
 * selection, then notifies OnBgSelectListener with the item and its index, rebinds all cells and
 * logs an analytics event naming the chosen background.
 */
package notes.pro.android.notepad.ui.adapters;

import app.widget.AnalyticsLogger;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.DrawingBg;
import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

public final class DrawBgAdapter extends RecyclerView.Adapter<DrawBgAdapter.ViewHolder> {
    private final List<DrawingBg> bgList;
    private final Context context;
    private final OnBgSelectListener listener;
    /**
     * Index whose ring is visible; it is compared with the bind index, so any value outside the
     * list shows no ring.
     */
    private int selectedPosition;

    public interface OnBgSelectListener {
        void onBgSelected(DrawingBg drawingBg, int i);
    }

    public final OnBgSelectListener getListener() {
        return this.listener;
    }

    public DrawBgAdapter(Context context, int initialPosition, OnBgSelectListener listener, List<DrawingBg> bgList) {
        this.context = context;
        this.selectedPosition = initialPosition;
        this.listener = listener;
        this.bgList = bgList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.ba, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.bgList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        if (!ScreenUtils.isLandscape(this.context) && !ScreenUtils.isLargeLayout(this.context)) {
            try {
                // Four columns across the shorter screen side, cells in a 70:100 ratio
                ViewGroup.LayoutParams layoutParams = holder.getRootLayout().getLayoutParams();
                // For example, a 1080 px shorter side at 3x density gives a width of (1080 - 150)
                // / 4 = 232 px and a height of 232 * 100 / 70 = 331 px after truncation.
                int min = Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
                layoutParams.width = (min - ScreenUtils.dpToPx(50)) / 4;
                layoutParams.height = (int) ((layoutParams.width * 100.0f) / 70.0f);
            } catch (Exception e) {
                // Keep the default cell size
            }
        } else {
            // Landscape or large layouts fix only the width at 78 dp; the height keeps whatever
            // the params already hold.
            holder.getRootLayout().getLayoutParams().width = ScreenUtils.dpToPx(78);
        }
        if (this.selectedPosition == i) {
            holder.getBgCycleImage().setVisibility(View.VISIBLE);
        } else {
            holder.getBgCycleImage().setVisibility(View.GONE);
        }
        holder.getBgImage().setImageResource(this.bgList.get(i).getmThumbId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The selection is stored before the callback, so the listener already sees the
                // new index.
                DrawBgAdapter.this.selectedPosition = i;
                DrawBgAdapter.this.getListener().onBgSelected(DrawBgAdapter.this.bgList.get(i), i);
                // Rebinding every cell moves the ring from the old cell to this one.
                DrawBgAdapter.this.notifyDataSetChanged();
                Bundle bundle = new Bundle();
                // String concatenation turns a null name into the text null instead of throwing.
                bundle.putString("background_key", "" + DrawBgAdapter.this.bgList.get(i).getmName());
                // Logged on every tap, including a tap on the cell that is already selected.
                AnalyticsLogger.companion.getFirebaseAnalytics().logEventAndNewUser("edit_tool_draw_background", bundle);
            }
        });
        if (this.bgList.get(i).getmIsNew()) {
            holder.getNewImage().setVisibility(View.VISIBLE);
        } else {
            holder.getNewImage().setVisibility(View.GONE);
        }
        // The VIP badge appears only when the item is marked VIP and App.canShowAds() is false.
        if (this.bgList.get(i).getmIsVip() && !App.canShowAds()) {
            holder.getVipFlag().setVisibility(View.VISIBLE);
        } else {
            holder.getVipFlag().setVisibility(View.GONE);
        }
    }

    /**
     * Holds the child views found once per inflated cell; the adapter field points at the
     * enclosing adapter.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView bgCycleImage;
        private final ImageView bgImage;
        private final ImageView newImage;
        private final LinearLayout rootLayout;
        public final DrawBgAdapter adapter;
        private final ImageView vipFlag;

        public ViewHolder(View itemView) {
            super(itemView);
            this.adapter = DrawBgAdapter.this;
            this.bgCycleImage = itemView.findViewById(R.id.fa);
            this.bgImage = itemView.findViewById(R.id.fd);
            this.vipFlag = itemView.findViewById(R.id.aot);
            this.newImage = itemView.findViewById(R.id.fc);
            this.rootLayout = itemView.findViewById(R.id.abm);
        }

        public final ImageView getBgCycleImage() {
            return this.bgCycleImage;
        }

        public final ImageView getBgImage() {
            return this.bgImage;
        }

        public final ImageView getNewImage() {
            return this.newImage;
        }

        public final ImageView getVipFlag() {
            return this.vipFlag;
        }

        public final LinearLayout getRootLayout() {
            return this.rootLayout;
        }
    }
}
