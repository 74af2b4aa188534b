/*
 * Runs on the UI thread with StatsLoader's results and writes the note count, the days of use and
 * the character total into three text views found through the activity's findCachedView; any view
 * that is not found is skipped.
 */
package notes.pro.android.notepad.ui.activities;

import android.widget.TextView;

import kotlin.jvm.internal.Ref;

import java.util.concurrent.TimeUnit;

import app.resources.ResourceIds;

public final class StatsUpdater implements Runnable {
   public final StatsLoader loader;
   public final Ref.IntRef charCountRef;
   public final long elapsedMillis;
   public final Ref.ObjectRef<Integer> noteCountRef;

   public StatsUpdater(StatsLoader loader, Ref.ObjectRef<Integer> noteCountRef, long elapsedMillis, Ref.IntRef charCountRef) {
      this.loader = loader;
      this.noteCountRef = noteCountRef;
      this.elapsedMillis = elapsedMillis;
      this.charCountRef = charCountRef;
   }

   @Override
   public final void run() {
      TextView textView = (TextView)this.loader.activity.findCachedView(ResourceIds.statNotesCount);
      if (textView != null) {
         Integer noteCount = this.noteCountRef.element;
         textView.setText(noteCount != null ? String.valueOf(noteCount.intValue()) : null);
      }

      textView = (TextView)this.loader.activity.findCachedView(ResourceIds.statDays);
      if (textView != null) {
         // convert truncates to whole days and then 1 is added, so the first 24 hours show 1. For
         // example, 36 hours (129,600,000 ms) gives 1 + 1 = 2.
         textView.setText(String.valueOf(TimeUnit.DAYS.convert(this.elapsedMillis, TimeUnit.MILLISECONDS) + 1L));
      }

      textView = (TextView)this.loader.activity.findCachedView(ResourceIds.statCharCount);
      if (textView != null) {
         textView.setText(String.valueOf(this.charCountRef.element));
      }

   }
}
