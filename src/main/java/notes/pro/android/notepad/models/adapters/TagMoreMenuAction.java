/*
 * Handles the item chosen from a tag row's popup menu, for the tag at one fixed adapter position.
 * The delete item opens a confirm dialog, and confirming reports the tag to the adapter's
 * tagDeleted. Any other item opens a rename dialog whose tagEdited result is forwarded to the same
 * listener. The adapter's activity, list and listener are read when the choice is made, not when
 * this object is built.
 */
package notes.pro.android.notepad.models.adapters;

import app.widget.AnalyticsLogger;
import app.ui.widgets.DeleteConfirmListener;

import android.app.Activity;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import kotlin.jvm.functions.Function1;

import notes.pro.android.notepad.view.DialogAddCategory;

/**
 * Extends Kotlin's Lambda with arity 1 so it can be passed where a one-argument function taking
 * the chosen view is expected.
 */
public final class TagMoreMenuAction extends Lambda implements Function1 {
    private final TagAdadpter adapter;
    /**
     * Index captured when the more button was clicked; the tag is looked up by this index only
     * when the user confirms a delete or opens the rename dialog.
     */
    private final int position;

    TagMoreMenuAction(TagAdadpter adapter, int position) {
        super(1);
        this.adapter = adapter;
        this.position = position;
    }

    public final void invoke(View item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only the delete id takes this branch; every other id falls through to rename.
        if (item.getId() == notepad.jishiben.riji.R.id.menu_delete) {
            AnalyticsLogger.Companion.getInstance().logFirebase("tag_item_more_delete");
            DialogAddCategory companion = DialogAddCategory.Companion;
            Activity activity = this.adapter.mContext;
            Intrinsics.checkNotNull(activity);
            companion.showCustomConfirmDialog(activity, notepad.jishiben.riji.R.string.delete_tag,
                    notepad.jishiben.riji.R.string.delete_tag_message, qnet.note.app.R.string.delete,
                    new DeleteConfirmListener() {
                @Override // app.ui.widgets.DeleteConfirmListener
                public void doNothing() {
                }

                @Override // app.ui.widgets.DeleteConfirmListener
                public void confirmDelete() {
                    DialogAddCategory.TagListener listener = TagMoreMenuAction.this.adapter.tagListener;
                    // A null listener skips the whole delete report.
                    if (listener != null) {
                        List<String> list = TagMoreMenuAction.this.adapter.tagLIst;
                        String tag = null;
                        if (list != null) {
                            tag = list.get(TagMoreMenuAction.this.position);
                        }
                        // tag stays null when the list is null, so this check throws instead of
                        // passing null to tagDeleted.
                        Intrinsics.checkNotNull(tag);
                        listener.tagDeleted(tag);
                    }
                }
            });
            // Returning here keeps a delete choice from also opening the rename dialog.
            return;
        }
        AnalyticsLogger.Companion.getInstance().logFirebase("tag_item_more_rename");
        DialogAddCategory companion2 = DialogAddCategory.Companion;
        Activity activity2 = this.adapter.mContext;
        Intrinsics.checkNotNull(activity2);
        List<String> list = this.adapter.tagLIst;
        Intrinsics.checkNotNull(list);
        // The tag at the stored position is handed to the rename dialog; a null list throws at the
        // check above first.
        companion2.showRenameCategoryDialog(activity2, list.get(this.position), new DialogAddCategory.TagListener() {
            @Override // notes.pro.android.notepad.view.DialogAddCategory.TagListener
            public void tagAdded(String tags) {
                Intrinsics.checkNotNullParameter(tags, "tags");
            }

            @Override // notes.pro.android.notepad.view.DialogAddCategory.TagListener
            public void tagDeleted(String tags) {
                Intrinsics.checkNotNullParameter(tags, "tags");
            }

            @Override // notes.pro.android.notepad.view.DialogAddCategory.TagListener
            public void tagEdited(String oldTags, String newTags) {
                Intrinsics.checkNotNullParameter(oldTags, "oldTags");
                Intrinsics.checkNotNullParameter(newTags, "newTags");
                DialogAddCategory.TagListener listener = TagMoreMenuAction.this.adapter.tagListener;
                if (listener != null) {
                    listener.tagEdited(oldTags, newTags);
                }
            }
        });
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object view) {
        invoke((View) view);
        return Unit.INSTANCE;
    }
}
