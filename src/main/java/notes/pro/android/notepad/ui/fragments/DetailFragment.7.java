package notes.pro.android.notepad.ui.fragments;

import app.widget.AnalyticsLogger;
import app.util3.ImageFileFactory;
import app.util3.FileUriUtils;
import app.util3.IntentUtils;
import app.util3.AttachmentSortComparator;
import editor.rich.text.core.ui.attachment.AttachmentEditor;
import notes.pro.android.notepad.view.ValueListener;

import app.widget.popup.base.callback.ViewActions;
import app.ui.widgets.PickerCallback;
import lib.sdk.SdkLogger;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.pridelor.libbase.BaseFragment;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.FontAdadpter;
import notes.pro.android.notepad.models.adapters.FontColorAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter1;
import notes.pro.android.notepad.models.adapters.PicGridAdapter;
import notes.pro.android.notepad.models.listeners.OnAttachingFileListener;
import notes.pro.android.notepad.models.listeners.OnNoteSaved;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.GalleryActivity;
import notes.pro.android.notepad.ui.activities.QnetGalleryActivity;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.InputHelperView;
import notes.pro.android.notepad.view.ItemDragCallback;
import notes.pro.android.notepad.view.ScrollGridLayoutManager;

import qnet.note.app.R;

/**
 * A note detail fragment showing single note contents.
 */
public class DetailFragment extends BaseFragment implements TextWatcher, View.OnClickListener, ViewActions,
    PickerCallback, AttachmentEditor.Listener, FontAdadpter.FontSelectedListener, FontColorAdadpter.FontColorListener,
    HighLightAdadpter.HighLightListener, HighLightAdadpter1.HighLightListener1, OnAttachingFileListener, OnNoteSaved,
    OnReminderPickedListener, ValueListener, DialogAddCategory.CateListener, DialogAddCategory.AddCategoryListener,
    DialogAddCategory.DialogActionListener, DialogAddCategory.BackgroundDialogListener, DialogAddCategory.OptionListener,
    InputHelperView.HelperListener {
    public static boolean attachmentsChanged2 = false;
    public static boolean isEditing = false;
    public static Attachment currentAttachment = null;
    private static int attachmentIndex2 = -1;
    public static boolean refreshPending = false;
    public Note note;
    private Note originalNote;
    public PicGridAdapter picAdapter;
    private long reminderTime;
    public EditActivity activity;
    @BindView(9530)
    public LinearLayout contentLayout;
    @BindView(10850)
    public View guide_layout;
    private Note savedNote;
    @BindView(10742)
    public RecyclerView mGridView;
    @BindView(10308)
    public ViewGroup root;
    private Dialog dialog;
    private UserConfig userConfig = UserConfig.UserConfigProvider.getInstance(App.getAppContext());
    private List<Attachment> attachments2 = new ArrayList<>();
    private List<Attachment> attachments = new ArrayList<>();
    public Context context = null;
    private boolean attachmentsChanged = false;
    private ArrayList<String> categoryNames = new ArrayList<>();
    private List<AttachmentEditor> checklistItems = new ArrayList<>();
    private boolean ii1 = false;

    /**
     * Reloads attachments and checklist items
     */
    private void loadAttachments() {
        attachments.clear();
        attachments2.clear();
        boolean needSort = false;
        for (int i = 0; i < this.note.getAttachmentsList().size(); i++) {
            // Each entry has its own try, so an entry that throws is skipped and the remaining
            // ones still load.
            try {
                Attachment attachment = (Attachment) savedNote.getAttachmentsList().get(i);
                if (attachment != null) {
                    // AMR audio attachments go only to attachments2, so they never appear in the
                    // picture grid or in a checklist item.
                    if ("audio/amr".equals(attachment.getMime_type())) {
                        attachments2.add(attachment);
                    } else {
                        // Order 0 means the attachment belongs to the picture grid. A non-zero
                        // order ties it to the checklist item whose getType() equals that order.
                        if (attachment.getOrder() == 0) {
                            attachments.add(attachment);
                            // A single grid attachment with a non-zero sort value is enough to
                            // have the whole grid list sorted further down.
                            if (attachment.getSort() != 0) {
                                needSort = true;
                            }
                        }
                        if (attachment.getOrder() != 0) {
                            // An order past the number of checklist items is clamped to that
                            // count, so 5 with 3 items becomes 3. The clamped value is written
                            // back to the attachment.
                            if (attachment.getOrder() > this.checklistItems.size()) {
                                attachment.setOrder(this.checklistItems.size());
                            }
                            for (int j = 0; j < this.checklistItems.size(); j++) {
                                if (this.checklistItems.get(j).getType() == attachment.getOrder()) {
                                    this.checklistItems.get(j).addAttachment(attachment);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            // This runs inside the loop, so the guide appears as soon as the second grid
            // attachment is added.
            if (this.attachments.size() >= 2) {
                showGuideLayout(true);
            }
        }
        // When the last checklist item holds attachments, a fresh editor is appended so there is
        // still a text field after them. It is inserted before the last child of contentLayout so
        // that child stays at the end.
        if (!(this.checklistItems.size() <= 0 || this.checklistItems.get(this.checklistItems.size() - 1).getAttachmentCount() <= 0)) {
            AttachmentEditor editor = new AttachmentEditor(this.activity);
            editor.getEditText().setOnTextLinkClickListener(this.linkListener);
            editor.getEditText().enableLinkify();
            bindChecklistMenu(editor.getEditText());
            editor.setEditorListener(this);
            editor.getEditText().setEditTextMenuListener(this);
            this.contentLayout.addView(editor.getRootView(), this.contentLayout.getChildCount() - 1);
            this.checklistItems.add(editor);
        } else if (this.checklistItems.size() > 0 && this.checklistItems.size() - 1 == 0 && TextUtils.isEmpty(this.checklistItems.get(this.checklistItems.size() - 1).getText()) && this.attachments.size() == 0) {
            this.contentLayout.removeView(this.checklistItems.get(this.checklistItems.size() - 1).getRootView());
            this.checklistItems.remove(this.checklistItems.get(this.checklistItems.size() - 1));
        }
        // updateAttachments runs 500 ms later, after the views added or removed above are in
        // place.
        this.contentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                DetailFragment.this.updateAttachments();
            }
        }, 500);

        // Resort handling if needed
        this.mGridView = this.root.findViewById(R.id.sc);
        if (needSort) {
            Collections.sort(attachments, new AttachmentSortComparator());
        }


        this.picAdapter = new PicGridAdapter(activity, attachments);
        this.picAdapter.updateGradId();
        ScrollGridLayoutManager layoutManager;
        // Landscape uses 4 columns. Portrait uses 3 on a large layout and 2 otherwise.
        if (ScreenUtils.isLandscape(this.activity)) {
            layoutManager = new ScrollGridLayoutManager(this.activity, 4, 1, false);
        }else{
            int num2 = 3;
            if (!ScreenUtils.isLargeLayout(this.activity)) {
                num2 = 2;
            }
            layoutManager = new ScrollGridLayoutManager(this.activity, num2, 1, false);
        }
        // Without a grid view, the adapter is still created and its callback set, but nothing is
        // displayed or draggable.
        if (this.mGridView != null) {
            this.mGridView.setLayoutManager(layoutManager);
            this.mGridView.setAdapter(this.picAdapter);
            new ItemTouchHelper(new ItemDragCallback(this.picAdapter)).attachToRecyclerView(this.mGridView);
        }
        this.picAdapter.setOnListCallbackListener(new PicGridAdapter.OnListCallback() {
            @Override
            public void onItemClick(View v, Attachment attachment, int position) {
                guide_layout.setVisibility(View.GONE);
                if (attachment != null) {
                    Uri uri = FileUriUtils.attachmentToUri(attachment);

                    // Generic files open in an external viewer with read and write grants. Nothing
                    // starts if no app can handle the intent.
                    if ("file/*".equals(attachment.getMime_type())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, ImageFileFactory.getMimeType(activity, uri));
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        if (IntentUtils.supportsIntent(activity.getApplicationContext(), intent, null)) {
                            openInFragment(DetailFragment.this, intent);
                        }
                    } else if ("image/jpeg".equals(attachment.getMime_type()) ||"image/png".equals(attachment.getMime_type()) || "video/mp4".equals(attachment.getMime_type())) {
                        // no ends as the clicked item's position among the note's images and
                        // videos. With [jpeg, amr, png], clicking the png gives 1.
                        int no = 0;
                        GalleryActivity.note = note;
                        List<Attachment> random = new ArrayList<>();
                        for (Attachment a : note.getAttachmentsList()) {

                            if ("image/jpeg".equals(a.getMime_type()) || "image/png".equals(a.getMime_type()) || "video/mp4".equals(a.getMime_type())) {
                                random.add(attachment);
                                if (a.equals(attachment)){
                                    no = random.size()-1;
                                }

                            }

                        }
                        try {

                            Intent intent1 = new Intent(activity, QnetGalleryActivity.class);
                            // The gallery reads the starting position from
                            // "gallery_clicked_image". The note is handed over through the static
                            // GalleryActivity.note.
                            intent1.putExtra("gallery_clicked_image", no);
                            // The result comes back to EditActivity under request code 333. Any
                            // failure to start is swallowed.
                            openInActivity(activity, intent1, 333);
                            AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_pic_preview");
                        } catch (Exception e) {
                        }
                    }
                }
            }

            @Override
            public void onItemDragFinished(List<Attachment> newlist, int fromPos, int toPos) {
                // Sort values are renumbered from 1 in the dragged order, so three items get 1, 2,
                // 3.
                int t =0;
                for (Attachment a : newlist) {
                    t++;
                    a.setSort(t);
                }
                // The previous list is removed from the note before the new list replaces it.
                // Re-adding afterwards leaves the note holding the dragged order.
                for(int l=0 ; l<getAttachments(DetailFragment.this).size();l++){
                    note.removeAttachment((Attachment) getAttachments(DetailFragment.this).get(l) );
                }
                setAttachments(DetailFragment.this, newlist);
                for(int l=0 ; l<getAttachments(DetailFragment.this).size();l++){
                    note.addAttachment((Attachment) getAttachments(DetailFragment.this).get(l) );
                }
                setLayoutChanged(DetailFragment.this, true);
                DetailFragment.this.saveNote(new OnNoteSaved() {
                    @Override
                    public void onNoteSaved(Note mFinalNote) {
                        DetailFragment.this.onNoteSaved(mFinalNote);
                    }
                }, false);
                // The static flag lets other screens see that attachments changed, independent of
                // this instance.
                attachmentsChanged2 = true;
            }

            @Override
            public void onItemLongClick() {
                guide_layout.setVisibility(View.GONE);
            }

            public void openInActivity(EditActivity activity, Intent it, int requestCode) {
                // SafeDK instrumentation trace
                SdkLogger.log("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/activities/EditActivity;->startActivityForResult(Landroid/content/Intent;I)V");
                // A null intent is ignored.
                if (it != null) {
                    activity.startActivityForResult(it, requestCode);
                }
            }

            public void openInFragment(DetailFragment detailFragment, Intent intent) {
                // SafeDK instrumentation trace
                SdkLogger.log("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/fragments/DetailFragment;->startActivity(Landroid/content/Intent;)V");
                // A null intent is ignored.
                if (intent != null) {
                    detailFragment.startActivity(intent);
                }
            }
        });
    }

    /**
     * Shares the given PDF file through a chooser.
     */
    private void sharePdf(File outputFile) {
            // The dialog is dismissed before the chooser covers the screen.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // The authority must be the package name plus ".authority", and the file must sit
            // under a path configured for that provider. Otherwise FileProvider throws.
            Uri pdfUri = FileProvider.getUriForFile(context, context.getPackageName() + ".authority", outputFile);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("application/pdf");
            shareIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
            // The read grant lets the receiving app open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


            Intent chooserIntent = Intent.createChooser(shareIntent, "分享 PDF 文件");
            startActivity(chooserIntent);


    }

    private void refreshContent2() {

        applyLastFontSize();
        rescheduleAutoSave();

    }

    public static Note getOriginalNote(DetailFragment fragment) {
        return fragment.originalNote;
    }

    public static UserConfig getUserConfig(DetailFragment detailFragment) {
        return detailFragment.userConfig;
    }

    /**
     * Returns the value it was given, so it can be used inline.
     */
    public static boolean setLayoutChanged(DetailFragment fragment, boolean attachmentsChanged) {
        fragment.attachmentsChanged = attachmentsChanged;
        return attachmentsChanged;
    }

    /**
     * True as soon as any checklist item has focus. False when there are no items.
     */
    private boolean hasUnsavedText() {
        boolean hasFocus = false;
        for (int i = 0; i < this.checklistItems.size(); i++) {
            hasFocus = this.checklistItems.get(i).hasFocus();
            if (hasFocus) {
                break;
            }
        }
        return hasFocus;
    }

    public static long getNoteId(DetailFragment detailFragment) {
        return detailFragment.reminderTime;
    }

    /**
     * Applies an attachment change handed over through static fields, then clears them so it is
     * applied only once.
     */
    private void applyPendingAttachment() {
        if (isEditing) {
            if (currentAttachment != null) {
                int orders = currentAttachment.getOrder();
                // Order 0 is a grid attachment, so the grid is rebuilt by setting the adapter
                // again.
                if (orders == 0) {
                    if (this.mGridView != null) {
                        this.picAdapter.notifyDataSetChanged();
                        this.mGridView.setAdapter(this.picAdapter);
                    }
                } else if (orders >= 1 && this.checklistItems != null && this.checklistItems.size() > orders - 1) {
                    this.checklistItems.get(orders - 1).refresh();
                }
                this.attachmentsChanged = true;
                attachmentsChanged2 = true;
            } else if (this.mGridView != null) {
                this.picAdapter.notifyDataSetChanged();
                this.mGridView.setAdapter(this.picAdapter);
            }
        }
        // Cleared even when isEditing was false, so stale state never carries into the next call.
        isEditing = false;
        currentAttachment = null;
    }
}
