/*
 * Holds what one folder row shows. Its DiffCallback tells DiffUtil how to compare rows between
 * list updates: rows match by title, and a matched row is rebound only when its count or icon has
 * changed.
 */
package notes.pro.android.notepad.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

/** One entry of the folders tab: its icon, title and note count (-1 hides the count). */
public class FolderEntryBean {
    private int icon;
    private String title;
    private int count = -1;

    public int getIcon() {
        return this.icon;
    }

    public String getTitle() {
        return this.title;
    }

    public int getCount() {
        return this.count;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public static class DiffCallback extends DiffUtil.ItemCallback<FolderEntryBean> {
        @Override
        public boolean areContentsTheSame(@NonNull FolderEntryBean oldItem, @NonNull FolderEntryBean newItem) {
            // Title is left out because areItemsTheSame has already matched it. A count going from
            // 3 to 4 triggers a rebind.
            return oldItem.count == newItem.count && oldItem.icon == newItem.icon;
        }

        @Override
        public boolean areItemsTheSame(@NonNull FolderEntryBean oldItem, @NonNull FolderEntryBean newItem) {
            // A null title throws here, so every entry passed to DiffUtil needs a title.
            return oldItem.title.equals(newItem.title);
        }
    }
}
