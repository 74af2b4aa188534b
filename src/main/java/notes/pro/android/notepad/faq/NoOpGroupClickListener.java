/*
 * A single shared group-click listener that returns true, so every group click counts as handled
 * and the list never expands or collapses groups itself.
 */
package notes.pro.android.notepad.faq;

import android.view.View;
import android.widget.ExpandableListView;

public final class NoOpGroupClickListener implements ExpandableListView.OnGroupClickListener {
   public static final NoOpGroupClickListener INSTANCE = new NoOpGroupClickListener();

   @Override
   public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
      return true;
   }
}
