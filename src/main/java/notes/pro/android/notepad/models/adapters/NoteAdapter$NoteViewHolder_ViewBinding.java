/*
 * Wires the views of one note list row into the public fields of a NoteAdapter.NoteViewHolder, and
 * later clears them. The constructor looks up each view under the row's source view by resource id
 * and stores it in the matching holder field. unbind sets every one of those fields back to null
 * and drops the holder reference. Each binding object can be unbound only once: a second call
 * finds the target already null and throws.
 */
package notes.pro.android.notepad.models.adapters;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import notes.pro.android.notepad.models.views.SquareImageView;
import notes.pro.android.notepad.view.CheckListView;

import qnet.note.app.R;

public class NoteAdapter$NoteViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs and is null afterwards; that null is how a repeated
   * unbind is detected.
   */
  private NoteAdapter.NoteViewHolder target;

  public NoteAdapter$NoteViewHolder_ViewBinding(NoteAdapter.NoteViewHolder target, View source) {
    this.target = target;

    // A required lookup fails with the quoted field name in its message when the id is missing
    // from the row layout, so every layout the adapter inflates must contain these views. The
    // typed variants also cast the found view to the given class.
    target.root = Utils.findRequiredView(source, R.id.abm, "field 'root'");
    // cardLayout and tagRecycleView take their ids from the notepad.jishiben.riji R class, while
    // the other fields use qnet.note.app.R.
    target.cardLayout = Utils.findRequiredView(source, notepad.jishiben.riji.R.id.h4, "field 'cardLayout'");
    target.titleText = Utils.findRequiredViewAsType(source, R.id.a6i, "field 'titleText'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.a6e, "field 'content'", TextView.class);
    target.contentChecklist = Utils.findRequiredViewAsType(source, R.id.a6f, "field 'contentChecklist'", CheckListView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.a6g, "field 'date'", TextView.class);
    target.alarmTv = Utils.findRequiredViewAsType(source, R.id.cn, "field 'alarmTv'", TextView.class);
    target.alarmIcon = Utils.findRequiredViewAsType(source, R.id.cm, "field 'alarmIcon'", ImageView.class);
    target.pinIcon = Utils.findRequiredViewAsType(source, R.id.a8n, "field 'pinIcon'", ImageView.class);
    // An optional lookup leaves the field null when the row layout lacks the view, so code that
    // reads these fields has to allow for null.
    target.imgMuch = Utils.findOptionalViewAsType(source, R.id.vj, "field 'imgMuch'", ImageView.class);
    target.attachmentThumbnail = Utils.findOptionalViewAsType(source, R.id.dr, "field 'attachmentThumbnail'", SquareImageView.class);
    // Plain findViewById also gives null when the view is absent, but without the named error that
    // a required lookup would raise.
    target.alarmLayout = source.findViewById(R.id.cq);
    target.imageContainer = Utils.findRequiredView(source, R.id.um, "field 'imageContainer'");
    target.recordIcon = Utils.findOptionalViewAsType(source, R.id.aa6, "field 'recordIcon'", ImageView.class);
    target.favIcon = Utils.findOptionalViewAsType(source, R.id.pz, "field 'favIcon'", ImageView.class);
    target.imgBg = Utils.findOptionalViewAsType(source, R.id.vb, "field 'imgBg'", ImageView.class);
    target.imgBgLock = Utils.findRequiredViewAsType(source, R.id.vc, "field 'imgBgLock'", ImageView.class);
    target.rootLock = Utils.findRequiredView(source, R.id.abq, "field 'rootLock'");
    target.noteDateLock = Utils.findRequiredViewAsType(source, R.id.a6h, "field 'noteDateLock'", TextView.class);
    target.noteTitleLock = Utils.findRequiredViewAsType(source, R.id.a6j, "field 'noteTitleLock'", TextView.class);
    target.noteTitleLockEmpty = Utils.findRequiredView(source, R.id.a6k, "field 'noteTitleLockEmpty'");
    target.parentView = Utils.findRequiredViewAsType(source, R.id.a7r, "field 'parentView'", FrameLayout.class);
    target.lockImage = Utils.findRequiredViewAsType(source, R.id.a11, "field 'lockImage'", ImageView.class);
    target.selectedBg = Utils.findRequiredViewAsType(source, R.id.adf, "field 'selectedBg'", ImageView.class);
    target.selectedBgLock = Utils.findRequiredViewAsType(source, R.id.adg, "field 'selectedBgLock'", ImageView.class);
    target.widgetSelectImg = Utils.findRequiredViewAsType(source, R.id.aqn, "field 'widgetSelectImg'", ImageView.class);
    target.tagRecycleView = Utils.findRequiredViewAsType(source, notepad.jishiben.riji.R.id.aiw, "field 'tagRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still reaches
    // the holder.
    NoteAdapter.NoteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.cardLayout = null;
    target.titleText = null;
    target.content = null;
    target.contentChecklist = null;
    target.date = null;
    target.alarmTv = null;
    target.alarmIcon = null;
    target.pinIcon = null;
    target.imgMuch = null;
    target.attachmentThumbnail = null;
    target.alarmLayout = null;
    target.imageContainer = null;
    target.recordIcon = null;
    target.favIcon = null;
    target.imgBg = null;
    target.imgBgLock = null;
    target.rootLock = null;
    target.noteDateLock = null;
    target.noteTitleLock = null;
    target.noteTitleLockEmpty = null;
    target.parentView = null;
    target.lockImage = null;
    target.selectedBg = null;
    target.selectedBgLock = null;
    target.widgetSelectImg = null;
    target.tagRecycleView = null;
  }
}
