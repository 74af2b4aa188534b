/*
 * Shows a note's word count, creation time and last modification time in a dialog. newInstance
 * stores the NoteInfoBean in the arguments under "note_info", and initView binds the three text
 * views and reads that bean back. When the arguments or the bean are absent, the views keep their
 * layout text. Both times use one pattern through formatDate.
 */
package notes.pro.android.notepad.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridelor.libbase.BaseDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import notes.pro.android.notepad.models.NoteInfoBean;

import qnet.note.app.R;

/**
 * 笔记信息dialog
 */
public class NoteInfoDialog extends BaseDialogFragment {
    private TextView wordCountView;
    private TextView createView;
    private TextView modificationView;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_note_info;
    }

    @Override
    public String getPageName() {
        return "笔记信息dialog";
    }

    public static NoteInfoDialog newInstance(NoteInfoBean noteInfo) {
        NoteInfoDialog dialog = new NoteInfoDialog();
        Bundle bundle = new Bundle();
        // Kept in the fragment arguments, so the bean is still there when the system recreates the
        // dialog.
        bundle.putSerializable("note_info", noteInfo);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        wordCountView = view.findViewById(R.id.tv_word_count);
        createView = view.findViewById(R.id.tv_create);
        modificationView = view.findViewById(R.id.tv_modification);
        if (getArguments() != null) {
            NoteInfoBean noteInfoBean = (NoteInfoBean) getArguments().getSerializable("note_info");
            if (noteInfoBean != null) {
                // The count is passed as a string argument to the formatted resource.
                wordCountView.setText(activity.getResources().getString(R.string.dialog_note_info_wrod_count, String.valueOf(noteInfoBean.getWordCount())));
                createView.setText(formatDate(noteInfoBean.getCreate(), "yyyy.MM.dd HH:mm:ss"));
                modificationView.setText(formatDate(noteInfoBean.getModification(), "yyyy.MM.dd HH:mm:ss"));
            }
        }
    }

    /**
     * time is epoch milliseconds, shown in the default time zone, e.g. 0 in UTC gives 1970.01.01
     * 00:00:00.
     */
    public static String formatDate(long time, String format) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }
}
