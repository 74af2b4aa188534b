/*
 * Shows a list of file items in a RecyclerView, each row with a name, a thumbnail and an optional
 * checkbox. Image-like items get a picture loaded through Glide from their URI, and all others get
 * one fixed drawable. Checked state lives in a set of items rather than in the row views, so a
 * recycled row is given the right state each time it is bound. dispatchChecked records a toggle
 * for a position and then tells the OnFileCheckedListener which item changed.
 */
package notes.pro.android.notepad.filemanager;

import app.filemanager.CheckedChangeListener;
import com.bumptech.glide.Glide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.ui.activities.ActivityFileManager.FileItem;

import qnet.note.app.R;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.DrawerListHolder> {
    /**
     * Read only in onBindViewHolder, so a change appears on each row as it is next bound.
     */
    private boolean selectable = false;

    public FileAdapter(List<FileItem> items, OnFileCheckedListener onFileCheckedListener) {
        this.items = items;
        this.onFileCheckedListener = onFileCheckedListener;
    }

    /**
     * Field initializers run before the constructor body, so this empty list is always replaced by
     * the list passed in, which the adapter then uses directly.
     */
    public List<FileItem> items = new ArrayList<>();
    private OnFileCheckedListener onFileCheckedListener;
    /**
     * Stores the checked items themselves rather than their positions.
     */
    private final Set<FileItem> checkedItems = new HashSet<>();

    @Override
    public void onBindViewHolder(DrawerListHolder holder, final int position) {
        holder.nameView.setText(items.get(position).getDescription());
        // A null type always gives the fixed icon. Type "image/png" loads the picture, and so does
        // type "application/pdf" with description "scan.png", because the description test stands
        // alone.
        if (items.get(position).getType() != null && (items.get(position).getType().contains("image") || items.get(position).getDescription().contains("png")  || items.get(position).getDescription().contains("jpeg"))){
            Glide.with(App.instance).load(items.get(position).getUri()).into(holder.iconView);
        }else {
            holder.iconView.setImageResource(R.drawable.gk);
        }

        if (selectable) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // Clears the old listener first, so setting the state of a recycled checkbox does not
        // report a toggle for the row it showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checkedItems.contains(items.get(position)));
        // The listener keeps the position from this bind.
        holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, position));
    }

    @Override
    public DrawerListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DrawerListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ef, parent, false)
        );
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public static class DrawerListHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView infoView, nameView;
        public CheckBox checkBox;

        public DrawerListHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.a4h);
            infoView = itemView.findViewById(R.id.qa);
            nameView = itemView.findViewById(R.id.q_);
            checkBox = itemView.findViewById(R.id.ad9);
        }
    }

    /**
     * Runs for both checking and unchecking, and notifies the listener either way, so that
     * listener must not be null.
     */
    public static void dispatchChecked(FileAdapter adapter, int position, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            adapter.checkedItems.add(adapter.items.get(position));
        } else {
            adapter.checkedItems.remove(adapter.items.get(position));
        }
        adapter.onFileCheckedListener.onFileChecked(adapter.items.get(position));
    }

    public interface OnFileCheckedListener {

        void onFileChecked(FileItem attachment);

    }
}
