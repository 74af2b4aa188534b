/*
 * Shows a fixed grid of five search categories, each cell an icon over a localized title, and
 * reports the tapped category to an optional listener. The constructor fills three parallel lists
 * whose indexes line up, so index i of the title, name and icon lists describes the same cell.
 * getItemCount's fixed 5 depends on all three lists keeping five entries. onBindViewHolder sizes
 * each cell as a square, then sets a click that sends the plain name string, not the title
 * resource, to the listener.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.util.ListUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import notes.pro.android.notepad.utils.ScreenUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import qnet.note.app.R;

public final class SearchtypeAdapter extends RecyclerView.Adapter<SearchtypeAdapter.ViewHolder> {

    private final Context context;
    private final @Nullable OnTypeClickListener listener;
    /**
     * Number of columns the portrait cell width is divided by; a value of zero would make the
     * integer division in onBindViewHolder throw an ArithmeticException.
     */
    private final int spanCount;

    private List<Integer> titleResIds;
    private List<String> names;
    private List<Integer> iconResIds;

    public SearchtypeAdapter(@NotNull Context context, @Nullable OnTypeClickListener listener, int spanCount) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.listener = listener;
        this.spanCount = spanCount;
        // Title string resources shown under the icons, in the same order as names and iconResIds.
        this.titleResIds = ListUtils.listOf(new Integer[]{R.string.vv, R.string.ec, R.string.vw, notepad.jishiben.riji.R.string.uv, R.string.vx});
        // Plain strings passed to onTypeSelected; they are fixed English words and do not follow
        // the device language as the titles do.
        this.names = ListUtils.listOf(new String[]{"Drawings", "Checklist", "images", "reminders", "recordings"});
        this.iconResIds = ListUtils.listOf(new Integer[]{R.drawable.ih, R.drawable.hw, R.drawable.eo, R.drawable.f1, R.drawable.n4});
    }

    /**
     * Static accessors the click callback uses to read the listener and the names through the
     * captured adapter instance.
     */
    public static final OnTypeClickListener getListener(SearchtypeAdapter ins) {
        return ins.listener;
    }

    public static final List getNames(SearchtypeAdapter adapter) {
        return adapter.names;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ViewGroup.LayoutParams params;

        int side;
        int dpToPx;
        // Landscape uses a fixed 58 dp square, while portrait splits the shorter screen side, less
        // 48 dp, across spanCount columns. For example, with a shorter side of 1080 px, dpToPx(48)
        // returning 144 and 4 columns, each cell is (1080 - 144) / 4 = 234 px.
        if (ScreenUtils.isLandscape(this.context)) {
            params = holder.getRootLayout().getLayoutParams();
            params.width = ScreenUtils.dpToPx(58);
            dpToPx = ScreenUtils.dpToPx(58);
        } else {
            params = holder.getRootLayout().getLayoutParams();
            side = Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
            dpToPx = (side - ScreenUtils.dpToPx(48)) / this.spanCount;
            params.width = dpToPx;
        }

        // Height takes the same value as width, so every cell is square in both orientations.
        params.height = dpToPx;
        holder.getImageView().setImageResource((Integer) this.iconResIds.get(position));
        holder.getNameView().setText((Integer) this.titleResIds.get(position));
        SearchtypeAdapter outer = SearchtypeAdapter.this;
        // Position is the value captured at bind time, while the listener is read only when the
        // tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                OnTypeClickListener listener = getListener(outer);
                // With no listener, taps do nothing.
                if (listener != null) {
                    listener.onTypeSelected((String) SearchtypeAdapter.getNames(outer).get(position));
                }
            }
        });
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(this.context).inflate(R.layout.fz, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Hard-coded to match the five entries in each list; adding a category means changing this
        // count and all three lists together.
        return 5;
    }

    public interface OnTypeClickListener {
        void onTypeSelected(@Nullable String type);
    }

    /**
     * Caches the icon, title and root views of one inflated cell so binding does not look them up
     * again. Construction fails if any of the three ids is absent from the layout.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final TextView nameView;
        private final View rootLayout;
        public final SearchtypeAdapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.adapter = SearchtypeAdapter.this;
            View view = itemView.findViewById(R.id.an2);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.type_img)");
            this.imageView = (ImageView) view;
            view = itemView.findViewById(R.id.an3);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.type_name)");
            this.nameView = (TextView) view;
            view = itemView.findViewById(notepad.jishiben.riji.R.id.abo);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.root_layout)");
            this.rootLayout = view;
        }

        public final TextView getNameView() {
            return this.nameView;
        }

        public final View getRootLayout() {
            return this.rootLayout;
        }

        public final ImageView getImageView() {
            return this.imageView;
        }
    }
}
