package notes.pro.android.notepad.ui.adapters;

import android.app.Application;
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

/**
 * Shows four fixed background drawables, two per row. Each cell is 1.44 times as tall as it is
 * wide.
 */
public final class ReleaseDrawNewBgAdapter extends RecyclerView.Adapter<ReleaseDrawNewBgAdapter.ViewHolder> {
    private final List<Integer> bgResIds;
    private final Context context;

    public ReleaseDrawNewBgAdapter(Context context2) {
        this.context = context2;
        List<Integer> listOf = CollectionUtils.listOf(Integer.valueOf(R.drawable.draw_view_bg48), Integer.valueOf(R.drawable.draw_view_bg49), Integer.valueOf(R.drawable.draw_view_bg50), Integer.valueOf(R.drawable.draw_view_bg51));
        this.bgResIds = listOf;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(qnet.note.app.R.layout.fv, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.bgResIds.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        Application application = App.app;
        int dimensionPixelSize = application.getResources().getDimensionPixelSize(qnet.note.app.R.dimen.mf);
        // Usable width is the window width minus the dimension on both sides, minus 48dp.
        int windowWidth = (ScreenUtils.getWindowWidth(this.context) - (dimensionPixelSize * 2)) - ScreenUtils.dpToPx(48);
        boolean isLandscape = ScreenUtils.isLandscape(this.context);
        // Landscape and large layouts use a fixed 350dp - 48dp = 302dp, so cells don't grow with
        // the screen.
        int dpToPx = (isLandscape || ScreenUtils.isLargeLayout(this.context)) ? ScreenUtils.dpToPx(350) - ScreenUtils.dpToPx(48) : windowWidth;
        // Halving gives two columns. For example, 302dp gives cells 151dp wide and 1.44 * 151 ≈
        // 217dp tall, since the cast truncates.
        int dpToPx2 = dpToPx / 2;
        View view = viewHolder.getRootView();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = dpToPx2;
        layoutParams.height = (int) (((float) dpToPx2) * 1.44f);
        ((ImageView) viewHolder.itemView.findViewById(ResourceIds.drawBgImage)).setImageResource(this.bgResIds.get(i).intValue());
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
