/*
 * Shows four fixed background drawables in portrait-ratio cells, sized so two fit side by side.
 * Each bind recomputes the width from the window, a dimension resource used as side padding and a
 * 48 dp margin. In landscape or large layouts it uses a fixed 350 dp area instead. Height is then
 * 1.44 times the width.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.List;

import app.resources.ResourceIds;

import notepad.jishiben.riji.R;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ScreenUtils;

public final class ReleaseDrawNewBgAdapter extends RecyclerView.Adapter<ReleaseDrawNewBgAdapter.ViewHolder> {
    private final List<Integer> bgResIds;
    private final Context context;

    public ReleaseDrawNewBgAdapter(Context context) {
        this.context = context;
        // List order is display order, and getItemCount follows this list's size.
        this.bgResIds = CollectionUtils.listOf(Integer.valueOf(R.drawable.draw_view_bg48), Integer.valueOf(R.drawable.draw_view_bg49), Integer.valueOf(R.drawable.draw_view_bg50), Integer.valueOf(R.drawable.draw_view_bg51));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(qnet.note.app.R.layout.fv, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.bgResIds.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int sideSpace = App.app.getResources().getDimensionPixelSize(qnet.note.app.R.dimen.mf);
        // Width left for the grid: the window width minus the padding on both sides and another 48
        // dp.
        int windowWidth = (ScreenUtils.getWindowWidth(this.context) - (sideSpace * 2)) - ScreenUtils.dpToPx(48);
        boolean isLandscape = ScreenUtils.isLandscape(this.context);
        // Landscape and large layouts use a fixed 350 dp area minus the same 48 dp, so cells don't
        // stretch with a wide window.
        int gridWidth = (isLandscape || ScreenUtils.isLargeLayout(this.context)) ? ScreenUtils.dpToPx(350) - ScreenUtils.dpToPx(48) : windowWidth;
        int cellWidth = gridWidth / 2;
        ViewGroup.LayoutParams layoutParams = holder.getRootView().getLayoutParams();
        layoutParams.width = cellWidth;
        // A 302 px grid gives 151 px wide cells and (int)(151 * 1.44) = 217 px tall, with the
        // fraction dropped.
        layoutParams.height = (int) (cellWidth * 1.44f);
        ((ImageView) holder.itemView.findViewById(ResourceIds.drawBgImage)).setImageResource(this.bgResIds.get(position).intValue());
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        public ViewHolder(View view) {
            super(view);
            this.rootView = view.findViewById(R.id.abo);
        }

        public final View getRootView() {
            return this.rootView;
        }
    }
}
