/*
 * Ties a checkbox to one list row. Each instance keeps its adapter and position, and every toggle
 * forwards the button, new state and position to FileAdapter.dispatchChecked.
 */
package app.filemanager;

import android.widget.CompoundButton;

import notes.pro.android.notepad.filemanager.FileAdapter;

public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

  private final FileAdapter adapter;
  private final int position;

  public CheckedChangeListener(final FileAdapter adapter, final int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
    FileAdapter.dispatchChecked(adapter, position, buttonView, isChecked);
  }
}
