/*
 * A banner adapter that shows one page per ImageSize item: each page has an image and a title
 * whose colour comes from a configurable colour resource. A tap on a page is passed to
 * itemClickListener along with the item and its position, and nothing happens when that listener
 * is null.
 */
package notes.pro.android.notepad.ui.adapters;

import app.notes.core.common.widget.touch.IndexedConsumer;
import app.theme.model.ImageSize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import notepad.jishiben.riji.R;

import notes.pro.android.notepad.App;

public class Vip78VersionBannerAdapter extends BannerAdapter<ImageSize, Vip78VersionBannerAdapter.ViewHolder> {
    private IndexedConsumer<ImageSize> itemClickListener = null;
    /**
     * Holds a colour resource id, not a colour value, because onBindView resolves it through
     * ContextCompat.getColor.
     */
    private int textColor = R.color.rz;

    public Vip78VersionBannerAdapter(List<ImageSize> list) {
        super(list);
    }

    /**
     * Takes a colour resource id. Pages already bound keep their old colour until they are bound
     * again, because the colour is read at bind time.
     */
    public void setTextColor(int i) {
        this.textColor = i;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;

        public ViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(qnet.note.app.R.id.q2);
            this.titleView = (TextView) view.findViewById(qnet.note.app.R.id.q1);
        }
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(qnet.note.app.R.layout.kq, viewGroup, false));
    }

    private void notifyItemClick(ImageSize imageSize, int i, View view) {
        IndexedConsumer<ImageSize> indexedConsumer = this.itemClickListener;
        if (indexedConsumer != null) {
            indexedConsumer.accept(imageSize, i);
        }
    }

    /**
     * A static entry point that lets code outside the class trigger the same null-checked click
     * dispatch as a page tap.
     */
    public static void dispatchItemClick(Vip78VersionBannerAdapter adapter, ImageSize imageSize, int i, View view) {
        adapter.notifyItemClick(imageSize, i, view);
    }

    @Override
    public void onBindView(ViewHolder viewHolder, ImageSize imageSize, int i, int i2) {
        viewHolder.imageView.setImageResource(imageSize.getWidth());
        viewHolder.titleView.setText(imageSize.getHeight());
        // Resolved through the application context, so every page uses the same colour resource,
        // whatever context hosts the banner.
        viewHolder.titleView.setTextColor(ContextCompat.getColor(App.getAppContext2(), this.textColor));
        // The lambda captures this bind's item and position, so the click reports the data that
        // was shown when the page was bound.
        viewHolder.itemView.setOnClickListener(view -> notifyItemClick(imageSize, i, view));
    }
}
