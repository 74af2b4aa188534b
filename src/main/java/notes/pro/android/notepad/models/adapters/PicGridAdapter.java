/*
 * Shows a note's picture attachments as Glide-loaded thumbnails and lets an ItemTouchHelper
 * reorder them. The adapter shares the caller's list and swaps its entries during a drag, so the
 * caller sees the new order directly. A drag is tracked from onItemSelect to onItemClear, and the
 * callback hears of it only when the final position differs from the start. updateGradId must run
 * before views are created for the cell height to apply.
 */
package notes.pro.android.notepad.models.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.utils.ScreenUtils;

/**
 * The pictures attached to a note, as a grid of thumbnails under the text. A tap opens one; a long
 * press starts dragging, and the new order is reported when the drag ends.
 */
public class PicGridAdapter extends RecyclerView.Adapter<PicGridAdapter.PicHolder> implements ItemTouchHelperAdapterNew {

    public interface OnListCallback {
        void onItemDragFinished(List<Attachment> all, int fromPosition, int toPosition);

        void onItemClick(View view, Attachment attachment, int position);

        void onItemLongClick();
    }

    private final Activity activity;
    private final List<Attachment> attachments;
    private OnListCallback callback;
    /**
     * Cell height in pixels. It stays 0 until updateGradId runs, and 0 means wrap content.
     */
    private int itemSize;
    /**
     * Start and latest positions of the current drag; a dragFrom of -1 means no drag is active.
     */
    private int dragFrom = -1;
    private int dragTo = -1;

    public PicGridAdapter(Activity activity, List<Attachment> attachments) {
        this.activity = activity;
        this.attachments = attachments;
    }

    public void setOnListCallbackListener(OnListCallback callback) {
        this.callback = callback;
    }

    /** Sizes the cells to the grid's columns: 4 in landscape, 3 on a large layout, else 2. */
    public void updateGradId() {
        int columns = ScreenUtils.isLandscape(activity) ? 4 : ScreenUtils.isLargeLayout(activity) ? 3 : 2;
        // Example: a portrait phone 1080px wide without a large layout gives 1080 / 2 = 540px per
        // cell.
        itemSize = activity.getResources().getDisplayMetrics().widthPixels / columns;
        notifyDataSetChanged();
    }

    @Override
    public PicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(activity);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setPadding(4, 4, 4, 4);
        // Height is set only here, when the holder is created; binding never changes it.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                itemSize > 0 ? itemSize : ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PicHolder(view);
    }

    @Override
    public void onBindViewHolder(PicHolder holder, int position) {
        Attachment attachment = attachments.get(position);
        Glide.with(activity).load(attachment.getUri()).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(v -> {
            // Reads the holder's current position, not the position it was bound at, because drags
            // move items without rebinding. NO_POSITION, which occurs while an update is pending,
            // is skipped.
            int at = holder.getAdapterPosition();
            if (callback != null && at != RecyclerView.NO_POSITION) {
                callback.onItemClick(v, attachments.get(at), at);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (callback != null) {
                callback.onItemLongClick();
            }
            // Returns true to consume the press whether or not a callback is set.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder viewHolder) {
        // dragTo starts equal to dragFrom, so a drop without any move reports nothing.
        dragFrom = viewHolder.getAdapterPosition();
        dragTo = dragFrom;
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Swaps the list entries and sends the adapter notice together, so the list and the
        // displayed positions stay in step.
        Collections.swap(attachments, from, to);
        notifyItemMoved(from, to);
        dragTo = to;
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        // Example: dragging from 0 to 2 reports (list, 0, 2), while dragging back to 0 before
        // dropping reports nothing.
        if (callback != null && dragFrom != -1 && dragFrom != dragTo) {
            callback.onItemDragFinished(attachments, dragFrom, dragTo);
        }
        // Resetting dragFrom alone is enough, because onItemSelect sets dragTo again when the next
        // drag starts.
        dragFrom = -1;
    }

    static class PicHolder extends RecyclerView.ViewHolder {
        PicHolder(ImageView view) {
            super(view);
        }
    }
}
