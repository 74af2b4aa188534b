/*
 * Shows a row of tag icons from a list of drawable resource IDs, marks one with an indicator and
 * reports taps to a listener. The selected index comes from the constructor, a tap or
 * setSelectedPosition. Each change rebinds every cell, so only the matching cell shows its
 * indicator.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import qnet.note.app.R;

public final class EmojiSelectTagAdapter extends RecyclerView.Adapter<EmojiSelectTagAdapter.ViewHolder> {


    private final Context context;
    /**
     * Drawable resource IDs, one per cell in list order.
     */
    private ArrayList<Integer> colorBgList;
    /**
     * An index outside the list, such as -1, leaves every cell unmarked.
     */
    private int selectedPosition;
    private final OnTagSelectListener listener;

    public EmojiSelectTagAdapter(Context context, ArrayList<Integer> colorBgList, int selectedPosition,
            OnTagSelectListener listener) {
        this.context = context;
        this.colorBgList = colorBgList;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        public final EmojiSelectTagAdapter adapter;
        private final ImageView imageView;
        private final TextView textView;
        private final View indicator;


        public ViewHolder(final View itemView) {

            super(itemView);
            this.adapter = EmojiSelectTagAdapter.this;
            textView = itemView.findViewById(R.id.an1);
            imageView = itemView.findViewById(R.id.uw);
            indicator = itemView.findViewById(R.id.vz);
        }

        public final TextView getTextView() {
            return this.textView;
        }

        public final View getIndicator() {
            return this.indicator;
        }

        public final ImageView getImageView() {
            return this.imageView;
        }

    }

    public interface OnTagSelectListener {
        void onTagSelected(final int position);
    }

    public final OnTagSelectListener getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(final EmojiSelectTagAdapter.ViewHolder holder, final int position) {
        holder.getImageView().setVisibility(View.VISIBLE);
        holder.getImageView().setImageResource(colorBgList.get(position));
        // The text label is always hidden; each cell shows only its icon.
        holder.getTextView().setVisibility(View.GONE);
        if (selectedPosition == position) {
            holder.getIndicator().setVisibility(View.VISIBLE);
        } else {
            holder.getIndicator().setVisibility(View.GONE);
        }
        View view = holder.itemView;
        view.setOnClickListener(new View.OnClickListener() {
            public final void onClick(final View it) {
                // The listener runs before the index is stored, so if it calls
                // setSelectedPosition, the assignment that follows replaces that value with the
                // tapped position.
                EmojiSelectTagAdapter.this.getListener().onTagSelected(position);
                EmojiSelectTagAdapter.this.selectedPosition = position;
                EmojiSelectTagAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public EmojiSelectTagAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.g5, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no cells.
        return this.colorBgList.size();
    }

    /**
     * Not range-checked; an index with no matching cell clears every indicator.
     */
    public final void setSelectedPosition(final int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }
}
