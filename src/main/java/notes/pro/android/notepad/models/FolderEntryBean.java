package notes.pro.android.notepad.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/**
 * One folder of the folder screen: its icon, title and note count.
 */
public class FolderEntryBean {
    private int icon;
    private String title;
    private int count;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Entries are the same folder when their titles match, and unchanged when the count is too.
     */
    public static class DiffCallback extends DiffUtil.ItemCallback<FolderEntryBean> {
        @Override
        public boolean areItemsTheSame(@NonNull FolderEntryBean oldItem, @NonNull FolderEntryBean newItem) {
            return Objects.equals(oldItem.title, newItem.title);
        }

        @Override
        public boolean areContentsTheSame(@NonNull FolderEntryBean oldItem, @NonNull FolderEntryBean newItem) {
            return areItemsTheSame(oldItem, newItem) && oldItem.count == newItem.count && oldItem.icon == newItem.icon;
        }
    }
}
