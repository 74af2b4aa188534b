/*
 * Holds the folder entry list for FolderFragment. loadFolderItems builds the entries from icon and
 * title resource arrays and then fills in their counts. updateCounts re-queries DbHelper for the
 * active, favorite, archived and trashed note counts of the entries it recognizes. The list lives
 * in the view model, so it can outlast the fragment's view.
 */
package notes.pro.android.notepad.ui.folder;

import android.app.Application;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.FolderEntryBean;

import qnet.note.app.R;

public class FolderViewModel extends AndroidViewModel {

    public List<FolderEntryBean> folderEntries = new ArrayList<>();

    public FolderViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Appends to folderEntries without clearing it, so each call adds another full set of entries.
     * Icon i falls back to 0 when the array item is not a resource, and the title array must be at
     * least as long as the icon array.
     */
    public void loadFolderItems() {
        TypedArray array = getApplication().getResources().obtainTypedArray(R.array.array_folder_item_icon);
        int[] array_icon = getApplication().getResources().getIntArray(R.array.array_folder_item_icon);
        String[] array_weeks = getApplication().getResources().getStringArray(R.array.array_folder_item_title);
        if (array_weeks != null && array_weeks.length > 0) {
            for (int i = 0; i < array_icon.length; i++) {
                String title = array_weeks[i];
                FolderEntryBean entry = new FolderEntryBean();
                entry.setIcon(array.getResourceId(i, 0));
                entry.setTitle(title);
                folderEntries.add(entry);
            }
        }
        array.recycle();
        updateCounts();
    }

    public void updateCounts() {
        // Each entry is matched by its localized title; an entry that matches none of the four
        // strings keeps the count it already had.
        for (FolderEntryBean folderEntry: folderEntries) {
            if (getApplication().getResources().getString(R.string.folder_all_note).equals(folderEntry.getTitle())) {
                folderEntry.setCount(DbHelper.getInstance().getNotesActiveSize());
            } else if (getApplication().getResources().getString(R.string.folder_collect).equals(folderEntry.getTitle())) {
                folderEntry.setCount(DbHelper.getInstance().getNotesFavoriteSize());
            } else if (getApplication().getResources().getString(R.string.folder_archive).equals(folderEntry.getTitle())) {
                folderEntry.setCount(DbHelper.getInstance().getNotesArchivedSize());
            } else if (getApplication().getResources().getString(R.string.folder_trash).equals(folderEntry.getTitle())) {
                folderEntry.setCount(DbHelper.getInstance().getNotesTrashedSize());
            }
        }
    }

}
