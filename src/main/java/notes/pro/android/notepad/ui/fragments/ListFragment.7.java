package notes.pro.android.notepad.ui.fragments;

import app.widget.AnalyticsLogger;
import app.theme.model.WidgetFirebaseReport;
import app.ui.dialog.ShareDialog;
import app.ui.widgets.DeleteConfirmListener;
import app.ui.widgets.IntSelectionListener;
import app.ui.widgets.PickerCallback;
import app.lock.setpw.PwdSetupDialog;
import app.core.common.feature.notes.wave.PicPickerLauncher;
import app.util3.NoteImageShare;
import app.util3.ThemeHelper;
import app.util3.WidgetRefresher;
import callback.DialogCallbackResult;
import app.common.util.log.Logger;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.models.listeners.OnViewTouchedListener;
import notes.pro.android.notepad.receiver.DailyReminderReceiver;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetCustomizeActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetSelectActivity;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.ToolbarView;

import qnet.note.app.R;

/**
 * Notes list screen. A tap opens a note, or toggles its check while in select mode. Locked notes
 * open, and their long-press actions run, only after an unlock dialog reports success.
 */
public class ListFragment extends BaseFragment implements OnReminderPickedListener, OnViewTouchedListener, PickerCallback, IntSelectionListener {

    private static final String TAG = "ListFragment";
    public Runnable refreshTask;
    private NoteAdapter adapter;
    private String keyword = "";
    private ToolbarView toolbar;
    private LinearLayoutManager layoutManager;

    private ActionMode actionMode;
    private MenuItem actionMenuItem;


    private MainActivity mainActivity;
    private boolean hasPendingPromo = false;

    private boolean checkedMode= false;

    // 33: normal UI type with night mode on
    private final boolean gridLayout = ((App.userConfig.getThemeMode() == 1
            || (App.userConfig.getThemeMode() == 2 && ThemeHelper.getUiMode(App.instance2) == 33))) ;

    private final List<Note> selectedNotes = new ArrayList<>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Map<Note, Boolean> noteCheckStates = new HashMap<>();


    public static Note selectedNote;

    public  LinearLayout contentLayout4;

    public DialogLockFragment lockDialog;
    public PwdSetupDialog adapterHolder;
    public LinearLayout bottomLayout3;




    public  LinearLayout contentLayout3;


    private long lastClickTime2;


    private final UserConfig userConfig = UserConfig.factory.getInstance(App.getAppContext2());



     public void handleItemClick(RecyclerView recyclerView, int position, View itemView) {


        // Taps are ignored while an action mode is active.
        if (getActionMode() != null) return;
        // Guards against a stale position once the list has shrunk.
        if (adapter == null || position >= adapter.getItemCount()) {
            return;
        }
        // In select mode a tap toggles the note: it is added to selectedNotes if absent and
        // removed otherwise. The title count comes from the adapter, not from that list.
        if (adapter.getSelectMode()) {
            adapter.checkItem(position);
            toolbar.setToolbarTitle(adapter.getCheckedNum() + "  " + App.instance2.getResources().getString(R.string.rr));
            if (!selectedNotes.contains(adapter.getItem(position))){
                selectedNotes.add(adapter.getItem(position));
            }else {
                getSelectedNoteList().remove(adapter.getItem(position));
            }

        } else {
            // Only taps outside select mode are counted. A tap on a locked note counts even if the
            // unlock is cancelled.
            userConfig.setNotesClick(userConfig.getNotesClick() + 1);
            if ((adapter.getItem(position) != null) && adapter.getItem(position).isLocked()) {

                // The dialog type depends on ThemeHelper.INSTANCE.isPixel6(). Both branches route
                // success to the same openNoteEditor call, and both setPwdSucceed and
                // unlockSucceed open the note.
                if (ThemeHelper.INSTANCE.isPixel6()){
                    this.lockDialog = new DialogLockFragment(mainActivity,
                            4, new DialogLockFragment.OnUnlockStateListener() {
                        @Override
                        public void unlockSucceed(boolean autoSwitchToUnlock) {
                            // The screen position is read when the dialog reports success, not at
                            // tap time, and is passed to openNoteEditor.
                            int[] imagePosition = new int[2];
                            itemView.getLocationOnScreen(imagePosition);
                            // The position is checked again because the list can change while the
                            // dialog is open. A stale index is dropped rather than opening another
                            // note.
                            if (position < getAdapter(ListFragment.this).getItemCount()) {
                                if (position >= 0) {
                                    openNoteEditor(getAdapter(ListFragment.this).getItem(position), imagePosition);
                                }
                            }
                        }

                        @Override
                        public void setPwdSucceed() {
                            int[] imagePosition = new int[2];
                            itemView.getLocationOnScreen(imagePosition);
                            if (position < getAdapter(ListFragment.this).getItemCount()) {
                                if (position >= 0) {
                                    openNoteEditor(getAdapter(ListFragment.this).getItem(position), imagePosition);
                                }
                            }
                        }
                    });
                    lockDialog.show(getChildFragmentManager(), "322");
                }else {
                    this.adapterHolder = new PwdSetupDialog(mainActivity,
                            4, new PwdSetupDialog.UnlockStateListener() {
                        @Override
                        public void unlockSucceed(boolean autoSwitchToUnlock) {
                            int[] imagePosition = new int[2];
                            itemView.getLocationOnScreen(imagePosition);
                            if (position < getAdapter(ListFragment.this).getItemCount()) {
                                if (position >= 0) {
                                    openNoteEditor(getAdapter(ListFragment.this).getItem(position), imagePosition);
                                }
                            }
                        }

                        @Override
                        public void setPwdSucceed() {
                            int[] imagePosition = new int[2];
                            itemView.getLocationOnScreen(imagePosition);
                            if (position < getAdapter(ListFragment.this).getItemCount()) {
                                if (position >= 0) {
                                    openNoteEditor(getAdapter(ListFragment.this).getItem(position), imagePosition);
                                }
                            }
                        }
                    });
                    adapterHolder.show();
                }

                // Returns here so a locked note never reaches the editor before the dialog
                // succeeds.
                return;
            }  else {
                int[] imagePosition = new int[2];
                itemView.getLocationOnScreen(imagePosition);
                if (position < adapter.getItemCount()) {
                    if (position >= 0) {
                        openNoteEditor(adapter.getItem(position), imagePosition);
                    }
                }
            }

        }


    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public DialogLockFragment getLockDialog() {
        return lockDialog;
    }


    /**
     * Logs "home_default_show" unless it was already logged, or create-notes is on with
     * MainActivity.createNotesThreshold other than 999. This method does not set the logged flag
     * itself.
     */
    public void logHomeDefaultShown() {
        boolean isOnThresholdAndOn = userConfig.isCreateNotesOn() && MainActivity.createNotesThreshold != 999L;
        if (isOnThresholdAndOn || userConfig.isDefaultShowLogged()) {
            return;
        }

        AnalyticsLogger.getOrCreate().logUserEvent("home_default_show");
    }

    /**
     * Routes a child-view click by view id. The lock and unlock views act at once. The widget view
     * and every other id on a locked note wait for unlock. Always returns null.
     */
    public DialogCallbackResult handleNoteChildClick(final Note note, final View view) {
        if (view.getId() == R.id.a9_) {

            userConfig.setLockClick(true);
            toggleLock(note);
        } else if (view.getId() == R.id.a9e){

            unlockNote(note);
        }
        else if (view.getId() == R.id.a9h) {
            userConfig.setWidgetClick(true);
            // A locked note needs an unlock before its widget is set up. The setPwdSucceed paths
            // below do nothing, so only a real unlock continues.
            if (!note.isLocked()) {
                openHomeWidget(note, "homepage");
            } else {

                if (ThemeHelper.INSTANCE.isPixel6()){
                    lockDialog = new DialogLockFragment(mainActivity, 4, new DialogLockFragment.OnUnlockStateListener() {
                        @Override
                        public void unlockSucceed(boolean autoSwitchToUnlock) {
                            openHomeWidget(note, "homepage");
                        }

                        @Override
                        public void setPwdSucceed() {

                        }
                    });
                    lockDialog.show(getChildFragmentManager(), "322");
                }else {
                    adapterHolder = new PwdSetupDialog(mainActivity, 4, new PwdSetupDialog.UnlockStateListener() {
                        @Override
                        public void unlockSucceed(boolean autoSwitchToUnlock) {
                            openHomeWidget(note, "homepage");
                        }

                        @Override
                        public void setPwdSucceed() {

                        }
                    });
                    adapterHolder.show();
                }

            }
        } else if (note.isLocked()) {

            if (ThemeHelper.INSTANCE.isPixel6()){
                lockDialog = new DialogLockFragment(mainActivity, 4, new DialogLockFragment.OnUnlockStateListener() {
                    @Override
                    public void unlockSucceed(boolean autoSwitchToUnlock) {
                        onNoteMenuAction(view.getId(), note);

                    }

                    @Override
                    public void setPwdSucceed() {

                    }
                });
                lockDialog.show(getChildFragmentManager(), "322");
            }else {
                adapterHolder = new PwdSetupDialog(mainActivity, 4, new PwdSetupDialog.UnlockStateListener() {
                    @Override
                    public void unlockSucceed(boolean autoSwitchToUnlock) {
                        onNoteMenuAction(view.getId(), note);
                    }

                    @Override
                    public void setPwdSucceed() {

                    }
                });
                adapterHolder.show();
            }



        } else {
            onNoteMenuAction(view.getId(), note);
        }
        return null;
    }

    /**
     * Builds the repeating empty-state pulse but does not start it. The view grows from 0 to full
     * size about its centre while fading from opaque to clear.
     */
    public void createPulseAnimation() {
        int dotColor = App.getAppContext2().getResources().getColor(R.color.i5);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(dotColor);

        final ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        // -1 is Animation.INFINITE, so both parts repeat until cancelled.
        scaleAnimation.setRepeatCount(-1);
        alphaAnimation.setRepeatCount(-1);

        emptyAnimation = new AnimationSet(true);
        emptyAnimation.addAnimation(scaleAnimation);
        emptyAnimation.addAnimation(alphaAnimation);
        emptyAnimation.setInterpolator(new DecelerateInterpolator());
        emptyAnimation.setFillAfter(false);
        // The duration on the set applies to both child animations: one 2000 ms pulse per cycle.
        emptyAnimation.setDuration(2000L);

    }

    /**
     * Does nothing until actionMenuItem is set. The icon choice follows gridLayout, which is fixed
     * when the fragment is built.
     */
    public void updatePinMenuIcon() {

        if (actionMenuItem != null) {
            try {
                actionMenuItem.setIcon(ContextCompat.getDrawable(App.getAppContext2(), this.gridLayout ? R.drawable.a6x : R.drawable.a6w));
                actionMenuItem.setTitle(R.string.a5m);
            } catch (Exception ignored) {

            }
        }
    }

    private AnimationSet emptyAnimation;


    /**
     * The note is handed over through the static WidgetCustomizeActivity.Companion.setNote, not
     * the intent. It must be set before the activity starts.
     */
    public void openHomeWidget(Note note, String source) {
        AnalyticsLogger.getOrCreate().logUserEvent("home_notes_long_widget");

        WidgetCustomizeActivity.Companion.setNote(note);

        WidgetFirebaseReport widgetFirebaseReport = new WidgetFirebaseReport();
        widgetFirebaseReport.setHomepage(source);
        // Both add flags are reported true, with the given source.
        widgetFirebaseReport.setHomepageAdd(true);
        widgetFirebaseReport.setHomepageAddOk(true);
        startActivitySafely(this, new Intent(mainActivity, WidgetSelectActivity.class).putExtra("is_sidebar", false).putExtra("widget_firebase_report", widgetFirebaseReport));
    }

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    private final Handler delayHandler = new Handler();

    /**
     * Posts whatever refreshTask holds at call time; assign it before calling.
     */
    public void postRefresh() {
        delayHandler.post(this.refreshTask);
    }


    private boolean editRequested = false;

    /**
     * Runs one long-press menu action for a note. Each case ends the method, whether it uses
     * return or break. Ids not listed, other than a99, do nothing.
     */
    public void onNoteMenuAction(int menuItemId, Note note) {
        switch (menuItemId) {
            case notepad.jishiben.riji.R.id.a9g: {
                AnalyticsLogger.getOrCreate().logUserEvent("home_notes_long_trash");
                trashOrRestore(false, note);
                return;
            }
            case notepad.jishiben.riji.R.id.a9f: {
                // Unpin and pin both write the note and then reload the list from the activity's
                // intent, so the order on screen updates.
                note.setIsPined(0);
                DbHelper.getInstance().updateNote(note, true);
                loadNotesFromIntent(mainActivity.getIntent(), false);
                return;
            }
            case notepad.jishiben.riji.R.id.a9d: {
                AnalyticsLogger.getOrCreate().logUserEvent("home_notes_long_archive");
                archiveNotes(false, note);
                break;
            }
            case notepad.jishiben.riji.R.id.a9c: {
                DialogAddCategory.Companion.showCustomConfirmDialog(mainActivity, R.string.rp, R.string.d0, R.string.h1, new DeleteConfirmListener() {


                    @Override
                    public void confirmDelete() {

                        trashOrRestore(true, note);
                    }

                    @Override
                    public void doNothing() {

                    }
                });
                // This event is logged once the dialog is shown, whether or not deletion is
                // confirmed.
                AnalyticsLogger.getOrCreate().logUserEvent("home_notes_long_trash");
                break;
            }
            case notepad.jishiben.riji.R.id.a9b: {
                AnalyticsLogger.getOrCreate().logUserEvent("home_notes_long_share");
                ShareDialog.getInstance().show(true, true, mainActivity, note, new DialogAddCategory.NoteActionListener() {


                    @Override
                    public void onEdit(Note note2) {
                        String title = note2.getTitle();
                        StringBuilder stringBuilder2 = new StringBuilder();
                        // "-#-" separates content parts. Each part becomes its own line, and split
                        // drops trailing empty parts. Checklist markers are then removed. Example:
                        // "buy[x]-#-milk[ ]" becomes "buy\nmilk\n".
                        if (!TextUtils.isEmpty(note2.getContent())) {
                            if (note2.getContent().contains("-#-")) {
                                String[] split = note2.getContent().split("-#-");
                                for (String account : split) {
                                    stringBuilder2.append(account);
                                    stringBuilder2.append("\n");
                                }
                            } else {
                                stringBuilder2.append(note2.getContent());
                            }
                        }
                        String str = stringBuilder2.toString();
                        if (str.contains("[x]")) {
                            str = str.replace("[x]", "");
                        }
                        if (str.contains("[ ]")) {
                            str = str.replace("[ ]", "");
                        }

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, title);
                        // The shared text is the title, the platform line separator, then the
                        // cleaned content. An empty content leaves only the title and separator.
                        intent.putExtra(Intent.EXTRA_TEXT, title + System.getProperty("line.separator") + str);
                        startFragmentIntent(ListFragment.this, Intent.createChooser(intent, getResources().getString(R.string.a0g)));
                    }

                    @Override
                    public void onEdit2(Note note2) {
                        NoteImageShare.shareAudioNote(note2, getCheckedNotes(ListFragment.this));
                    }

                    @Override
                    public void onDelete(Note note2) {


                        NoteImageShare.shareAttachments(note2, getCheckedNotes(ListFragment.this));

                    }

                    @Override
                    public void onExportPdf(Note note2) {
                        // When ads cannot be shown, export goes through PicPickerLauncher with
                        // "pdf". Otherwise EditActivity opens with the pdf export code.
                        if (!App.canShowAds()){

                            PicPickerLauncher.launch(getCheckedNotes(ListFragment.this), App.userConfig,"pdf");
                            return;
                        }
                        // EditActivity gets the note from the static MainActivity.editingNote, so
                        // it is set before the intent starts.
                        MainActivity.editingNote = note2;
                        Intent intent = new Intent(getCheckedNotes(ListFragment.this), EditActivity.class).putExtra("from_daily", DailyReminderReceiver.pdfExportCode);
                        setEditPending(ListFragment.this, true);
                        startFragmentIntent(ListFragment.this, intent);

                    }

                    @Override
                    public void onDelete2(Note note2) {
                        MainActivity.editingNote = note2;

                        Intent intent = new Intent(getCheckedNotes(ListFragment.this), EditActivity.class).putExtra("from_daily", DailyReminderReceiver.shareEditCode);
                        setEditPending(ListFragment.this, true);
                        startFragmentIntent(ListFragment.this, intent);
                    }


                    // Skips a null intent instead of starting it.
                    public void startFragmentIntent(ListFragment fragment, Intent intent) {
                        Logger.debugPiped("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/fragments/ListFragment;->startActivity(Landroid/content/Intent;)V");

                        if (intent != null) {
                            fragment.startActivity(intent);
                        }
                    }

                });
                break;
            }
            case notepad.jishiben.riji.R.id.a9a: {
                note.setIsPined(1);
                DbHelper.getInstance().updateNote(note, true);
                loadNotesFromIntent(mainActivity.getIntent(), false);
                AnalyticsLogger.getOrCreate().logUserEvent("home_notes_long_pin");
                return;
            }
            default:
                // These ids are checked in an if chain rather than as case labels.
                if (menuItemId == notepad.jishiben.riji.R.id.a96) {
                    showCategoryPicker(note);
                    AnalyticsLogger.getOrCreate().logUserEvent("home_notes_long_category");
                    Toast.makeText(mainActivity, "change category", Toast.LENGTH_SHORT).show();
                    return;
                } else if (menuItemId == notepad.jishiben.riji.R.id.a97) {
                    MainActivity.editingNote = note;
                    // The color action reaches EditActivity with the news ticker code. It sets
                    // editRequested directly, where the share paths call setEditPending.
                    Intent intent2 = new Intent(mainActivity, EditActivity.class).putExtra("from_daily", DailyReminderReceiver.newsTickerCode);
                    editRequested = true;
                    startActivitySafely(this, intent2);
                    AnalyticsLogger.getOrCreate().logUserEvent("home_notes_long_color");
                    return;
                } else if (menuItemId == notepad.jishiben.riji.R.id.a98) {
                    DialogAddCategory.Companion.showCustomConfirmDialog(mainActivity, R.string.rq, R.string.d0, R.string.a7l, new DeleteConfirmListener() {


                        @Override
                        public void confirmDelete() {
                            // After deletion, home-screen widgets tied to this note are refreshed.
                            deleteNote2(note);
                            WidgetRefresher.refreshWidgetsForNote(getCheckedNotes(ListFragment.this),note);
                        }

                        @Override
                        public void doNothing() {

                        }
                    });
                    return;
                } else if (menuItemId != R.id.a99) {
                    return;
                }
                // Opening from the menu passes no screen position, unlike a tap on the list.
                openNoteEditor(note, null);
                AnalyticsLogger.getOrCreate().logUserEvent("home_notes_long_edit");
                break;
        }
    }


}
