package com.braberia.android.checklistview.models;

import checklist.widget.core.base.ChecklistSettings;
import checklist.widget.core.base.listeners.CheckListChangedListener;
import checklist.widget.core.base.views.CheckListViewItem;
import checklist.widget.core.base.views.ChecklistView;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.neopixl.pixlui.components.edittext.EditText;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

import app.linkify.LinkClickListener;

/**
 * manager class of checklist.
 * it manages most common checklist api.
 */
public class ChecklistManager {

  public ChecklistView checklistView;
  /**
   * Held weakly so the manager does not keep the Context alive. The same reference is handed to
   * every ChecklistView this manager creates.
   */
  private WeakReference<Context> contextRef;
  private EditText editText;
  private TextWatcher textWatcher;
  private CheckListChangedListener listener;
  private LinkClickListener linkClickListener;
  private boolean undoBarEnabled = true;
  private View undoBarContainerView;

  /**
   * construct object of ChecklistManager.
   *
   * @param context Context must not be null.
   */
  public ChecklistManager(Context context) {
    this.contextRef = new WeakReference<Context>(context);
  }

  /**
   * call this method instead of addTextChangedListener(textWatcher) of EditText class.
   *
   * @param textWatcher TextWatcher
   */
  public void setTextWatcher(TextWatcher textWatcher) {
    this.textWatcher = textWatcher;
  }

  /**
   * set hint text of new entry item.
   *
   * @param text Hint string
   * @return instance of ChecklistManager
   */
  public ChecklistManager setNewEntryText(String text) {
    // Setting the hint also switches the shared undo bar setting on.
    setUndoBarEnabled(true);
    // createChecklist reads the hint, so it shows only on checklists created after this call.
    ChecklistSettings.getInstance().setNewEntryHint(text);
    return this;
  }

  /**
   * show all items in a EditText. reversed process of EditText to ChecklistView
   *
   * @param checklistView ChecklistView
   * @return EditText bound to ChecklistView
   */
  private View renderToEditText(ChecklistView checklistView) {
    StringBuilder builder = new StringBuilder();

    // editText is the one stored by the last createChecklist. If none was created, this throws and
    // bindView returns null.
    appendItems(checklistView, builder);
    editText.setText(builder.toString());

    // The watcher is attached after setText, so filling in the text here does not fire it.
    if (textWatcher != null) {
      editText.removeTextChangedListener(textWatcher);
      editText.addTextChangedListener(textWatcher);
      editText.setTextIsSelectable(true);
    }
    // Once the view is cleared, getText returns "" and countUnchecked returns 0 until another
    // checklist is created.
    this.checklistView = null;
    return editText;
  }

  /**
   * create new checklistView
   *
   * @param et EditText.
   * @return View newly created checklistView
   */
  private View createChecklist(EditText et) {
    editText = et;
    checklistView = new ChecklistView(contextRef);
    // Settings are copied into the view when it is created. Changing them later does not alter
    // this view.
    checklistView.setMoveCheckedOnBottom(ChecklistSettings.getInstance().isMoveCheckedOnBottom());
    checklistView.setUndoBarEnabled(undoBarEnabled);
    checklistView.setUndoBarContainerView(undoBarContainerView);
    checklistView.setShowDeleteIcon(ChecklistSettings.getInstance().isShowDeleteIcon());
    checklistView.setNewEntryHint(ChecklistSettings.getInstance().getNewEntryHint());
    // The checklist takes the EditText's id, so the view swapped in answers to the same id.
    checklistView.setId(et.getId());
    if (listener != null) {
      checklistView.setCheckListChangedListener(listener);
    }
    if (linkClickListener != null) {
      checklistView.setOnTextLinkClickListener(linkClickListener);
    }
    String text = et.getText().toString();
    parseText(text);

    // The starter item is added after parsing, and only when the text is empty and the setting
    // asks for it.
    if (ChecklistSettings.getInstance().isAddItemIfEmpty() && TextUtils.isEmpty(text)) {
      checklistView.addEmptyItem();
    }

    checklistView.bindEditText(et);
    return checklistView;
  }

  /**
   * set one item in text to checklist.
   *
   * @param line one line text item
   */
  private void addItemFromText(String line) {
    if (line.length() == 0) {
      return;
    }
    // Only a leading "[x]" marks the item checked, but every "[x]" and "[ ]" in the line is
    // stripped. For example, "[x]buy [ ]milk" becomes a checked "buy milk". A line with no marker
    // becomes an unchecked item with its text unchanged.
    boolean isChecked = line.indexOf("[x]") == 0;
    String value = line.replace("[x]", "").replace("[ ]", "");

    checklistView.addItem(value, isChecked);
  }

  /**
   * append checklist item to StringBuilder.
   *
   * @param checklistView target checklistView
   * @param builder       StringBuilder for appending.
   */
  private void appendItems(ChecklistView checklistView, StringBuilder builder) {
    for (int i = 0; i < checklistView.getChildCount(); i++) {
      CheckListViewItem item = checklistView.getChildAt(i);
      if (item.isNewEntry()) {
        continue;
      }
      boolean checked = item.isChecked();

      String checkStr = checked ? "[x]" : "[ ]";
      // Checked items are written only when they are kept, and marks are written only when they
      // are shown. Without marks, every item reloads as unchecked.
      if (!checked || ChecklistSettings.getInstance().isKeepChecked()) {
        builder.append(i > 0 ? ChecklistSettings.getInstance().getLineSeparator() : "");
        builder.append(ChecklistSettings.getInstance().isShowChecks() ? checkStr : "");
        builder.append(item.getText());
      }
    }
  }

  /**
   * parse checklist text, and add items to checklistview.
   *
   * @param text checklist text
   */
  private void parseText(String text) {
    if (text.length() > 0) {
      // Pattern.quote makes the separator match literally. With "\n", the text "[x]a\n\n[ ]b"
      // splits into "[x]a", "" and "[ ]b". The empty line is skipped, leaving two items.
      String[] lines = text.split(Pattern.quote(ChecklistSettings.getInstance().getLineSeparator()));

      for (CharSequence line : lines) {
        addItemFromText(line.toString());
      }
    }
  }

  /**
   * set checklist change listener.
   *
   * @param CLlistener object of CheckListChangedListener
   */
  public void setCheckListChangedListener(CheckListChangedListener CLlistener) {
    this.listener = CLlistener;
  }

  /**
   * Extract string from contents. Checked items are written only when they are
   * kept by the settings, and check marks only when they are shown.
   * Returned string is stored text.
   *
   * @return String extracted
   */
  public String getText() {
    if (checklistView == null) {
      return "";
    }
    StringBuilder builder = new StringBuilder();

    for (int i = 0; i < checklistView.getChildCount(); i++) {
      CheckListViewItem item = checklistView.getChildAt(i);
      if (item.isNewEntry()) {
        continue;
      }
      boolean checked = item.isChecked();
      if (!checked || (checked && ChecklistSettings.getInstance().isKeepChecked())) {
        // Every kept item is preceded by a separator, and the first one is cut off below. With
        // "\n" and marks shown, an unchecked "a" plus a dropped checked "b" give "[ ]a".
        builder.append(ChecklistSettings.getInstance().getLineSeparator());
        builder.append(ChecklistSettings.getInstance().isShowChecks() ? (checked ? "[x]" : "[ ]") : "");
        builder.append(item.getText());
      }
    }
    // When nothing but a separator was written (one unmarked item with empty text), the result is
    // "".
    if (builder.length() > ChecklistSettings.getInstance().getLineSeparator().length()) {
      // drop the leading separator
      return builder.substring(ChecklistSettings.getInstance().getLineSeparator().length());
    }
    return "";
  }

  /**
   * set whether moving checked item on bottom or not.
   *
   * @param moveCheckedOnBottom true for moving on bottom. false for not moving on bottom.
   * @return instance of ChecklistManager
   */
  public ChecklistManager setMoveCheckedOnBottom(boolean moveCheckedOnBottom) {
    // Read in createChecklist, so it applies only to checklists created after this call.
    ChecklistSettings.getInstance().setMoveCheckedOnBottom(moveCheckedOnBottom);
    return this;
  }

  /**
   * set whether show undobar or not.
   *
   * @param undoBarEnabled true for showing. false for no showing.
   * @return instance of ChecklistManager
   */
  public ChecklistManager setUndoBarEnabled(boolean undoBarEnabled) {
    this.undoBarEnabled = undoBarEnabled;
    ChecklistSettings.getInstance().setUndoBarEnabled(undoBarEnabled);
    return this;
  }

  /**
   * set whether show delete icon with edittext or not.
   *
   * @param showDeleteIcon true for showing. false for no showing.
   * @return instance of ChecklistManager
   */
  public ChecklistManager setShowDeleteIcon(boolean showDeleteIcon) {
    // Read in createChecklist, so it applies only to checklists created after this call.
    ChecklistSettings.getInstance().setShowDeleteIcon(showDeleteIcon);
    return this;
  }

  /**
   * count items, leaving out the new entry item.
   *
   * @return count of items.
   */
  public int countUnchecked() {
    // Counts every item except the new entry, checked or not. Returns 0 when there is no checklist
    // or when reading the children throws.
    int count = 0;
    try {
      if (checklistView != null) {
        for (int i = 0; i < checklistView.getChildCount(); i++) {
          CheckListViewItem item = checklistView.getChildAt(i);
          if (!item.isNewEntry()) {
            count++;
          }
        }
      }
    } catch (Exception ex) {
      count = 0;
    }
    return count;
  }

  /**
   * replace view of edittext or checklistview.
   *
   * @param oldView View
   * @param newView View to be replaced.
   */
  public void replaceView(View oldView, View newView) {
    // oldView must have a ViewGroup parent. The new view is inserted at the old one's index, so it
    // keeps the same place among its siblings.
    if (oldView == null || newView == null) {
      return;
    }
    ViewGroup group = (ViewGroup) oldView.getParent();
    int index = group.indexOfChild(oldView);

    group.removeView(oldView);
    group.addView(newView, index);
  }

  /**
   * set id of this checklist.
   *
   * @param id id of the checklist
   * @return instance of ChecklistManager
   */
  public ChecklistManager setId(int id) {
    ChecklistSettings.getInstance().setId(id);
    return this;
  }

  /**
   * bind EditText or ChecklistView name into this manager.
   * if view parameter is EditText, create new ChecklistView.
   * else if view parameter is ChecklistView, show it as EditText.
   *
   * @param view EditText or ChecklistView. must not be null
   * @return view created
   */
  public View bindView(View view) {
    View resultView = null;
    try {
      // For any other view type, a LinearLayout that is not a ChecklistView, or any exception, the
      // result stays null.
      if (EditText.class.isAssignableFrom(view.getClass())) {
        resultView = this.createChecklist((EditText) view);
      } else if (LinearLayout.class.isAssignableFrom(view.getClass())) {
        resultView = this.renderToEditText((ChecklistView) view);
      }
    } catch (Exception ex) {
      // failed to bind view
    }

    return resultView;
  }
}
