/*
 * Drives the home screen as other apps, widgets, the editor and the tip dialog reach it, and
 * checks what follows. The helpers share and openMine each build a fresh MainActivity from an
 * intent and call ListFragmentTest.settle so queued work runs before anything is read. Results are
 * read from the next started activity, the static MainActivity.editingNote, the list page's
 * adapter or the Mine tab's views. Tests that read notes open a fresh database first, and
 * forgetListeners runs after every test so a saved user or login listener doesn't reach the next
 * one.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.modules.sync.CapacityHelper;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.sso.bean.SsoType;
import com.pridelor.sync.http.entity.UserCapacityBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import notes.pro.android.notepad.db.FreshDatabases;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.ui.fragments.ListFragment;
import notes.pro.android.notepad.ui.fragments.ListFragmentTest;
import notes.pro.android.notepad.utils.Constants;
import notes.pro.android.notepad.ui.mine.MineBottomListFragment;
import notes.pro.android.notepad.ui.mine.MineFragment;
import qnet.note.app.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Hands the intent to the home screen as Android does for a share from another app. */
    private static Intent share(Intent send) throws InterruptedException {
        // setup() carries the activity through create, start and resume, so it has read the shared
        // intent by the time settle returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, send).setup().get();
        ListFragmentTest.settle();
        // Returns the intent the home screen launched and takes it off the queue; it is null if
        // nothing was started.
        return shadowOf(main).getNextStartedActivity();
    }

    @After
    public void forgetListeners() throws Exception {
        // Login listeners and user info live on singletons that outlive one test, so both are
        // cleared here; the capacity test saves a user that later tests must not inherit.
        ListFragmentTest.forgetLoginListeners();
        UserInfoManager.getInstance().clearUserInfo();
    }

    /** Opens home on the Mine tab, as DialogAddCategory.showTipDialog does when tapped outside the home screen. */
    private static MainActivity openMine() throws InterruptedException {
        // The extra carries Constants.INTENT_ITEM_SETTING as both its key and its value.
        Intent tip = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(Constants.INTENT_ITEM_SETTING, Constants.INTENT_ITEM_SETTING);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tip).setup().get();
        ListFragmentTest.settle();
        return main;
    }

    @Test
    public void sharedTextAndImageBecomeANewNote() throws Exception {
        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "from another app");
        assertEquals(EditActivity.class.getName(), share(text).getComponent().getClassName());
        // The shared text becomes the content of the note handed to the editor through the static
        // editingNote.
        assertEquals("from another app", MainActivity.editingNote.getContent());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.png");
        // Three bytes in the cache directory give the shared picture a known size to check after
        // the share.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        Intent image = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
        assertEquals(EditActivity.class.getName(), share(image).getComponent().getClassName());
        Attachment attachment = (Attachment) MainActivity.editingNote.getAttachmentsList().get(0);
        // The attachment is recorded as image/jpeg even though the share said image/png.
        assertEquals("image/jpeg", attachment.getMime_type());
        // The file the attachment points to holds 3 bytes, the length written above.
        assertEquals(3, new File(attachment.getUri().getPath()).length());
    }

    @Test
    public void widgetPhotoActionOpensTheCamera() throws Exception {
        FreshDatabases.open();
        Editors editors = new Editors();
        // The widget action goes through home, and the intent home starts is passed to
        // Editors.open to build the editor.
        EditActivity edit = editors.open(share(new Intent("action_widget_take_photo")));
        // The editor's first launch that waits for a result must be the camera's capture action.
        assertEquals("android.media.action.IMAGE_CAPTURE", shadowOf(edit).getNextStartedActivityForResult().intent.getAction());
        editors.closeAll();
    }

    @Test
    public void theHomeListShowsWhatTheEditorSaved() throws Exception {
        FreshDatabases.open();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ListFragmentTest.settle();
        // Pausing and stopping home puts it in the background while the editor is in front.
        home.pause().stop();
        Editors editors = new Editors();
        EditActivity edit = editors.open(null, 0);
        assertNull(edit.getSupportActionBar()); // the editor's own bar is its only one
        Editors.detail(edit).title.setText("Dentist");
        // Leaving the editor stores the note; settle lets that work finish before home comes back.
        Editors.exit(edit);
        ListFragmentTest.settle();
        // Restarting and resuming home lets its list page load the notes again.
        home.restart().resume();
        ListFragmentTest.settle();
        NoteAdapter shown = ListFragment.getAdapter(ListFragmentTest.page(home.get(), ListFragment.class));
        // The database was opened fresh above, so the list holds just the note saved from the
        // editor.
        assertEquals(1, shown.getItemCount());
        assertEquals("Dentist", shown.getItem(0).getTitle());
        editors.closeAll();
    }

    @Test
    public void theTipOutsideHomeOpensTheMineTab() throws Exception {
        MainActivity main = openMine();
        ViewPager pages = main.findViewById(R.id.viewPager);
        // Page indexes count from 0, so 3 is the fourth page, the Mine tab.
        assertEquals(3, pages.getCurrentItem());
        // The Mine tab hosts MineBottomListFragment in its bottom_fragment_container.
        MineBottomListFragment mine = (MineBottomListFragment) ListFragmentTest.page(main, MineFragment.class)
                .getChildFragmentManager().findFragmentById(R.id.bottom_fragment_container);
        ArrayList<View> found = new ArrayList<>();
        mine.getView().findViewsWithText(found, main.getString(R.string.mine_sync_title), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(View.VISIBLE, found.get(0).getVisibility());
    }

    @Test
    public void theMineTabShowsTheCapacityUsedOfTheTotal() throws Exception {
        // A saved user is needed for the Mine tab to show capacity.
        LoginManager.getInstance().saveUserInfo(SsoType.QQ, "Tester", "", "", "u-1", "");
        CapacityHelper.getInstance().saveCapacity(new UserCapacityBean(2048, 512, 1536)); // what the last sync found, in MB
        TextView capacity = openMine().findViewById(R.id.tv_capacity_text);
        // 512 MB stays below 1024 and shows as 512.0M; the total of 2048 MB is 2048 / 1024 = 2.0G.
        assertEquals("Capacity: 512.0M / 2.0G", capacity.getText().toString());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text wraps as on a phone
    public void afterASharedNoteTheDiscountShowsItsButtonWholeAndATapTakesIt() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ListFragmentTest.settle();
        // Reports a successful share, which the offer dialog is tied to.
        home.get().onShareResult(true);
        // The pause and resume give the home screen its resume step again, after which the offer
        // dialog is read.
        home.pause().resume();
        ListFragmentTest.settle();
        android.app.Dialog offer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View button = offer.findViewById(R.id.aok);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // The bottom of the button must lie within the dialog's decor view, so no part of it is
        // cut off.
        assertTrue("the button is cut", at[1] + button.getHeight() <= offer.getWindow().getDecorView().getHeight());
        offer.findViewById(R.id.ape).performClick();
        button.performClick();
        // After the button tap the dialog must be closed.
        assertFalse(offer.isShowing());
    }
}
