/*
 * Exercises MediaFileManager's rename and bulk-delete dialogs on real files in the activity's
 * cache directory, plus its lifecycle-bound observers and its share-callback receiver. The tests
 * fill in the MaterialDialog input and press its buttons directly, then poll the main looper with
 * idleUntil until the manager's LiveData emits, because results can arrive after the click
 * returns. Observers added with observeForever are removed at the end, because getInstance hands
 * back a shared manager that outlives each test.
 */
package com.pridelor.libbase.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Observer;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import com.pridelor.libbase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaFileManagerTest {

    /**
     * Polls at most 100 times, sleeping 50 ms and then running pending main-looper tasks, so it
     * waits about 5 seconds. On timeout it returns silently and leaves the failure to the
     * assertions that follow.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void renameOntoATakenNameKeepsBothFilesAndDeleteReportsTheRemovedOnes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediaFileManager manager = MediaFileManager.getInstance();
        File dir = activity.getCacheDir();
        File clip = new File(dir, "clip.mp4");
        File taken = new File(dir, "taken.mp4");
        // The two files hold different single bytes (1 and 2), so the later check can tell whether
        // taken.mp4 was overwritten with clip's content.
        Files.write(clip.toPath(), new byte[]{1});
        Files.write(taken.toPath(), new byte[]{2});
        List<String> current = new ArrayList<>();
        List<List<String>> deleted = new ArrayList<>();
        Observer<String> onCurrent = current::add;
        Observer<List<String>> onDeleted = deleted::add;
        manager.currentFileLiveData.observeForever(onCurrent);
        manager.deletedFilesLiveData.observeForever(onDeleted);

        manager.showRenameDialog(activity, clip.getPath());
        MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The rename field is prefilled with the name minus its extension: "clip.mp4" shows as
        // "clip".
        assertEquals("clip", DialogInputExtKt.getInputField(rename).getText().toString());
        DialogInputExtKt.getInputField(rename).setText("taken");
        DialogActionExtKt.getActionButton(rename, WhichButton.POSITIVE).performClick();
        idleUntil(() -> !current.isEmpty());

        // Renaming onto an existing name emits the unchanged original path and toasts the
        // name-in-use message; clip.mp4 remains, and taken.mp4 still holds byte 2.
        assertEquals(Arrays.asList(clip.getPath()), current);
        assertEquals(activity.getString(R.string.text_name_has_use), ShadowToast.getTextOfLatestToast());
        assertTrue(clip.exists());
        assertEquals(2, Files.readAllBytes(taken.toPath())[0]);

        // gone.mp4 is never created, yet it is passed along with clip.mp4 to see how a missing
        // file is reported.
        manager.confirmDeleteMany(activity, Arrays.asList(clip.getPath(), new File(dir, "gone.mp4").getPath()));
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(confirm, WhichButton.POSITIVE).performClick();
        idleUntil(() -> !deleted.isEmpty());

        assertFalse(clip.exists());
        // The first emission lists both requested paths in the order they were requested,
        // including the missing gone.mp4.
        assertEquals(Arrays.asList(clip.getPath(), new File(dir, "gone.mp4").getPath()), deleted.get(0));
        assertTrue(taken.exists());
        manager.currentFileLiveData.removeObserver(onCurrent);
        manager.deletedFilesLiveData.removeObserver(onDeleted);
    }

    @Test
    public void anObserverTiedToAScreenIsDroppedWhenTheScreenIsDestroyed() {
        ActivityController<ComponentActivity> screen = Robolectric.buildActivity(ComponentActivity.class).setup();
        MediaFileManager manager = MediaFileManager.getInstance();
        // Observing with the activity as LifecycleOwner lets LiveData remove the observer once
        // that owner reaches DESTROYED.
        manager.currentFileLiveData.observe(screen.get(), path -> { });
        assertTrue(manager.currentFileLiveData.hasObservers());

        screen.pause().stop().destroy();

        assertFalse(manager.currentFileLiveData.hasObservers());
    }

    @Test
    public void aShareCallbackWithoutAChosenAppIsIgnored() {
        Context app = RuntimeEnvironment.getApplication();
        // The action is the package name with "shareCallBack" appended, and no chosen-app extra is
        // set; the test passes as long as onReceive throws nothing.
        new MediaFileManager.ShareCallbackReceiver().onReceive(app, new Intent(app.getPackageName() + "shareCallBack"));
    }
}
