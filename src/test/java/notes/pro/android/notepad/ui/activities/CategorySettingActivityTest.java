/*
 * Tests adding, renaming, deleting and reordering categories on the category settings screen
 * against the stored rows. answer fills the latest dialog's text field when given text and presses
 * g7, and menu opens a row's popup from o2 and clicks one of its items; both idle afterwards so
 * database writes finish. stored renders each category as name:description, which is how both the
 * rename and the new order are observed.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.adapters.CategoryRecyclerViewAdapter;
import qnet.note.app.R;

@RunWith(RobolectricTestRunner.class)
public class CategorySettingActivityTest {

    @Before
    public void setUp() {
        BackupAndRestoreActivityTest.emptyDatabase();
    }

    static void answer(String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (text != null) {
            ((EditText) dialog.findViewById(R.id.q4)).setText(text);
        }
        dialog.findViewById(notepad.jishiben.riji.R.id.g7).performClick();
        BackupAndRestoreActivityTest.idle();
    }

    static void menu(RecyclerView list, int row, int item) throws Exception {
        list.getChildAt(row).findViewById(R.id.o2).performClick();
        // The popup just opened by the row is taken from the application's shadow, then its item
        // is clicked.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
        BackupAndRestoreActivityTest.idle();
    }

    private static List<String> stored() {
        List<String> names = new ArrayList<>();
        for (Category category : DbHelper.getInstance().getCategories()) {
            names.add(category.getName() + ":" + category.getDescription());
        }
        return names;
    }

    @Test
    public void categoriesAreAddedRenamedReorderedAndDeleted() throws Exception {
        DbHelper.getInstance().updateCategory(new Category(1L, "Work", null, "-1"));
        DbHelper.getInstance().updateCategory(new Category(2L, "Ideas", null, "-1"));
        CategorySettingActivity activity = Robolectric.buildActivity(CategorySettingActivity.class).setup().get();
        BackupAndRestoreActivityTest.idle();
        RecyclerView list = activity.mCateListView;
        // The static flag is reset so the final assertion shows that this test's reorder set it.
        CategorySettingActivity.categoryChanged = false;

        activity.addView.performClick();
        answer("Travel");
        menu(list, 1, notepad.jishiben.riji.R.id.menu_rename);
        answer("Job");
        menu(list, 2, notepad.jishiben.riji.R.id.menu_delete);
        answer(null);
        // Categories stored with a null description read back as "null", so the renamed row shows
        // as Job:null; the list is printed if the check fails.
        assertTrue(stored().toString(), stored().contains("Job:null") && stored().size() == 2);

        // Dragging Travel above Job stores the new order.
        ((CategoryRecyclerViewAdapter) list.getAdapter()).onItemMove(2, 1);
        // After the move, the description holds each category's new position: Travel 1 and Job 2.
        assertTrue(stored().toString(), stored().contains("Travel:1") && stored().contains("Job:2"));
        assertTrue(CategorySettingActivity.categoryChanged);
    }
}
