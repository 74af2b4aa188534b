/*
 * Mutable list entry with a title, hint, tag, main and small icon ids and a list of icon ids. It
 * also carries a DiffUtil callback that lets a RecyclerView adapter work out which entries moved
 * or changed between two lists.
 */
package notes.pro.android.notepad.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeEntryBean {
    private String hint;
    private int icon;
    private List<Integer> icons = new ArrayList();
    private int iconSmall;
    private String tag;
    private String title;

    public String getHint() {
        return this.hint;
    }

    public int getIcon() {
        return this.icon;
    }

    /**
     * Reads the icon id at index and unboxes it. An index outside the list throws
     * IndexOutOfBoundsException, and a null element throws NullPointerException.
     */
    public int getIcon(int index) {
        return this.icons.get(index).intValue();
    }

    public int getIconSmall() {
        return this.iconSmall;
    }

    public List<Integer> getIcons() {
        return this.icons;
    }

    public String getTag() {
        return this.tag;
    }

    public String getTitle() {
        return this.title;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIconSmall(int iconSmall) {
        this.iconSmall = iconSmall;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setIcons(List<Integer> icons) {
        this.icons = icons;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Only icon, title, hint and tag are printed; icons and iconSmall are left out.
        return "HomeVideoEditListBean{icon=" + this.icon + ", title='" + this.title + '\'' + ", hint='" + this.hint + '\'' + ", tag='" + this.tag + '\'' + '}';
    }

    /**
     * DiffUtil calls areItemsTheSame first and calls areContentsTheSame only for pairs it has
     * matched.
     */
    public static class DiffCallback extends DiffUtil.ItemCallback<HomeEntryBean> {
        @Override
        public boolean areContentsTheSame(@NonNull HomeEntryBean oldItem, @NonNull HomeEntryBean newItem) {
            // HomeEntryBean does not override equals, so this compares references. An entry counts
            // as unchanged only when both lists hold the same instance, so a rebuilt entry with
            // equal values is still rebound.
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(@NonNull HomeEntryBean oldItem, @NonNull HomeEntryBean newItem) {
            // Entries are matched by title alone. The old item's title must not be null, and two
            // entries sharing a title are treated as the same item.
            return oldItem.title.equals(newItem.title);
        }
    }
}
