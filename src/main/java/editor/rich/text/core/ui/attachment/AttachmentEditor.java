/*
 * Builds a note-editing panel from an inflated layout holding a text field and a grid of
 * attachments, and relays what happens in it to one Listener. The relayed events are focus
 * changes, touches, each completed text change with its range, attachment clicks and drag
 * reorders. The attachments list is handed to PicGridAdapter at construction, and each mutator
 * here changes that list and then calls notifyDataSetChanged so the grid redraws. When no listener
 * is set, these events are dropped without effect.
 */
package editor.rich.text.core.ui.attachment;

import app.util3.AttachmentSortComparator;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.neopixl.pixlui.components.edittext.EditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.adapters.PicGridAdapter;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.ItemDragCallback;
import notes.pro.android.notepad.view.ScrollGridLayoutManager;

import qnet.note.app.R;

public class AttachmentEditor {

    /**
     * Callbacks the editor forwards; each is invoked only after setListener has supplied a
     * non-null listener.
     */
    public interface Listener {
        void onAttachmentClick(Attachment attachment, int position);

        void onAttachmentsMoved(List<Attachment> attachments, int fromPosition, int toPosition, List<Attachment> allAttachmentList);

        void onEditorTouched();

        void onFocusChanged(boolean focus);

        void onTextAfterChange(Editable editable, EditText editText, int cursorPosition, int type, int start, int end);

        void onTextEdited();
    }
    private List<Attachment> attachments;
    private PicGridAdapter adapter;
    /**
     * Caret offset captured just before each edit and passed on to onTextAfterChange.
     */
    private int cursorPosition;
    private com.neopixl.pixlui.components.edittext.EditText editText;
    private RecyclerView iRecyclerView;
    private String label;
    private Listener listener;
    private View rootView;
    /**
     * Stored by setType and handed unchanged to onTextAfterChange with every edit.
     */
    private int type;

    public AttachmentEditor(Activity activity ) {
        attachments = new ArrayList<>();
        cursorPosition = 0;
        label = "";
        rootView = LayoutInflater.from(activity).inflate(R.layout.e8, null);
        editText = (com.neopixl.pixlui.components.edittext.EditText) this.rootView.findViewById(R.id.jw);
        final AttachmentEditor self = this;
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                self.onFocusChanged(v, hasFocus);
            }
        });
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                return self.onEditorTouch(v, ev);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            // Range of the latest change, written in onTextChanged and read in afterTextChanged.
            // The platform calls these in that order for one edit, so the pair describes the edit
            // being reported.
            int end = 0;
            int start = 0;

            @Override
            public void afterTextChanged(Editable editable) {
                if (AttachmentEditor.this.listener != null) {
                    AttachmentEditor.this.listener.onTextAfterChange(editable, editText, cursorPosition, type, start, end);
                    AttachmentEditor.this.listener.onTextEdited();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // A range selection, or a caret at or past the end, records the text length;
                // otherwise the caret offset. With "abc": caret at 1 gives 1, caret at 3 gives 3,
                // selection 0 to 2 gives 3.
                self.cursorPosition = (editText.getSelectionStart() != editText.getSelectionEnd() || editText.getSelectionEnd() >= editText.getEditableText().length()) ? editText.getEditableText().length() : editText.getSelectionStart();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                // count is the number of inserted characters, so end is exclusive; a pure deletion
                // has count 0 and end equal to start.
                this.end = start + count;
            }
        });
        iRecyclerView = (RecyclerView) this.rootView.findViewById(R.id.a8i);
        adapter = new PicGridAdapter(activity, attachments);
        adapter.updateGradId();
        new ItemTouchHelper(new ItemDragCallback(adapter)).attachToRecyclerView(iRecyclerView);
        adapter.setOnListCallbackListener(new PicGridAdapter.OnListCallback() {
            @Override
            public void onItemDragFinished(List<Attachment> all, int fromPosition, int toPosition) {
                if (AttachmentEditor.this.listener != null) {
                    // Sends the list reported by the adapter together with this editor's own list.
                    AttachmentEditor.this.listener.onAttachmentsMoved(all, fromPosition, toPosition, AttachmentEditor.this.attachments);
                }
            }
            @Override
            public void onItemClick(View v, final Attachment item, final int position) {
                if (AttachmentEditor.this.listener != null) {
                    AttachmentEditor.this.listener.onAttachmentClick(item, position);
                }
            }
            @Override
            public void onItemLongClick() {
            }
        });
        // Column count is 4 in landscape, 3 on large layouts, otherwise 2. It is evaluated once at
        // construction, so a later rotation does not change it.
        iRecyclerView.setLayoutManager(new ScrollGridLayoutManager(activity, ScreenUtils.isLandscape(activity) ? 4 : ScreenUtils.isLargeLayout(activity) ? 3 : 2, 1, false));
        iRecyclerView.setAdapter(adapter);
    }

    private void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void replaceAttachment(Attachment attachment, int pos) {
        // pos must be an existing index, or List.set throws IndexOutOfBoundsException before the
        // grid is notified.
        attachments.set(pos, attachment);
        notifyAdapter();
    }

    public boolean onEditorTouch(View v, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && this.listener != null) {
            this.listener.onEditorTouched();
        }
        // Returning false leaves the touch unconsumed, so the EditText still handles it normally.
        return false;
    }

    public List<Attachment> getAttachmentList() {
        return attachments;
    }

    public Editable getEditable() {
        return editText.getText();
    }

    public void refresh() {
        if (adapter != null && iRecyclerView != null) {
            // Reassigning the adapter makes the RecyclerView rebind its item views, beyond the
            // data-change notification.
            adapter.notifyDataSetChanged();
            iRecyclerView.setAdapter(adapter);
        }
    }

    public RecyclerView getRecyclerView() {
        return iRecyclerView;
    }

    public String getLabel() {
        return label;
    }

    public View getRootView() {
        return rootView;
    }

    public void addAttachment(Attachment attachment) {
        attachments.add(attachment);
        // Sorting runs only when the new item has a non-zero sort key; an item with key 0 is
        // appended at the end without reordering the rest.
        if (attachment.getSort() != 0) {
            Collections.sort(attachments, new AttachmentSortComparator());
        }
        notifyAdapter();
    }

    public void setTypeface(Typeface typeface) {
        editText.setTypeface(typeface);
    }

    public boolean hasFocus() {
        return editText.hasFocus();
    }

    public void onFocusChanged(View v, boolean hasFocus) {
        if (this.listener != null) {
            this.listener.onFocusChanged(hasFocus);
        }
    }

    public String getText() {
        return editText.getText().toString();
    }

    public int getType() {
        return type;
    }

    public void setListener(Listener l) {
        listener = l;
    }

    public EditText getEditText() {
        return editText;
    }

    public int getAttachmentCount() {
        return attachments.size();
    }

    public void removeAttachment(Attachment attachment) {
        // Removes the first element equal to the argument. If none matches, the list is unchanged,
        // though the grid is still notified.
        attachments.remove(attachment);
        notifyAdapter();
    }

    public void setLabel(String str) {
        label = str;
    }

    public void setType(int newType) {
        type = newType;
    }
}
