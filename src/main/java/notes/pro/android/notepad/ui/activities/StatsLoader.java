/*
 * Gathers note statistics off the UI thread. It reads the active notes from DbHelper, counts them,
 * adds up the lengths of their non-empty titles and contents, and measures the milliseconds since
 * the config's first-use time. It then hands all three values to a StatsUpdater run on the
 * activity's UI thread.
 */
package notes.pro.android.notepad.ui.activities;

import android.text.TextUtils;

import kotlin.jvm.internal.Ref;

import java.util.Iterator;
import java.util.List;

import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.BaseNote;
import notes.pro.android.notepad.models.Note;

public final class StatsLoader implements Runnable {
   public final AchievementActivity activity;

   public StatsLoader(AchievementActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      DbHelper instance = DbHelper.getInstance();
      List notesActive = instance.getNotesActive();
      Ref.ObjectRef<Integer> noteCountRef = new Ref.ObjectRef<>();
      noteCountRef.element = notesActive != null ? Integer.valueOf(notesActive.size()) : null;
      long now = System.currentTimeMillis();
      long firstTime = this.activity.getUserConfig().getFirstTime();
      Ref.IntRef charCountRef = new Ref.IntRef();
      charCountRef.element = 0;

      Iterator iterator = notesActive.iterator();
      while (iterator.hasNext()) {
         BaseNote note = (Note)iterator.next();
         // isEmpty treats null and "" alike, so missing text adds nothing. Lengths count UTF-16
         // chars, so a note titled "Hi" with content "abc" adds 5.
         if (!TextUtils.isEmpty(note.getContent())) {
            charCountRef.element += note.getContent().length();
         }

         if (!TextUtils.isEmpty(note.getTitle())) {
            charCountRef.element += note.getTitle().length();
         }
      }

      this.activity.runOnUiThread(new StatsUpdater(this, noteCountRef, now - firstTime, charCountRef));
   }
}
