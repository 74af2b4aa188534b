package notes.pro.android.notepad.ui.fragments;

import app.notes.lib.common.dialog.picker.event.DialogEventListener;
import app.ui.widgets.PickerCallback;
import app.notes.lib.common.support.text.ParseUtils;

import lib.pixlui.components.edittext.support.InputHook;
import lib.view.core.base.callback.ViewCallback;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import com.neopixl.pixlui.components.edittext.EditText;
import java.util.ArrayList;
import java.util.Arrays;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.adapters.FontAdadpter;
import notes.pro.android.notepad.models.adapters.FontColorAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter1;
import notes.pro.android.notepad.models.listeners.OnAttachingFileListener;
import notes.pro.android.notepad.models.listeners.OnNoteSaved;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.InputHelperView;

public class DetailFragment extends com.pridelor.libbase.BaseFragment implements
		TextWatcher, View.OnClickListener, ViewCallback, InputHook, DialogEventListener,
		FontAdadpter.FontSelectedListener, FontColorAdadpter.FontColorListener, HighLightAdadpter.HighLightListener,
		HighLightAdadpter1.HighLightListener1, OnAttachingFileListener, OnNoteSaved, OnReminderPickedListener,
		PickerCallback, DialogAddCategory.DialogActionListener, DialogAddCategory.CateListener,
		DialogAddCategory.ValueListener, DialogAddCategory.BackgroundDialogListener,
		DialogAddCategory.AddCategoryListener, InputHelperView.EditActionListener {

	public static Attachment attachment = null;

	public EditActivity activity;

	private boolean modified = false;

	// Parses a comma-separated style spec and applies each entry to the editor on the UI thread.
	public class SpanApplier implements Runnable {

		public final EditText editor;
		public final Editable editable;
		public final boolean deferred;
		public final String spec;

		public SpanApplier(EditText editor, Editable editable, String spec, boolean deferred) {
			this.spec = spec;
			this.editor = editor;
			this.editable = editable;
			this.deferred = deferred;
		}

		/**
		 * Entries are a letter followed by "/"-separated fields, for example "f0/5/18,u2/4"; f, c,
		 * h, s and r take start/end/value, u takes start/end.
		 */
		@Override
		public void run() {
			// Empty entries, such as those from ",,", are skipped below.
			ArrayList<String> l = new ArrayList<String>(Arrays.asList(spec.split(",")));
			ArrayList<String> deferred = new ArrayList<>();
			for (int i = 0; i < l.size(); i++) {
				String s = l.get(i);
				if (TextUtils.isEmpty(s))
					continue;
				if (s.startsWith("f")) {
					s = s.substring(1);
					if (!TextUtils.isEmpty(s)) {
						String[] ints = s.split("/");
						if (ints != null && ints.length == 3) {
							final int start = ParseUtils.parseNumber(ints[0]);
							final int end = ParseUtils.parseNumber(ints[1]);
							if (start == -1 || end == -1) {
								// An unparsable start or end stops the whole scan, not just this
								// entry, so later entries are neither applied nor collected; -1
								// marks a failed parse.
								break;
							}
							// Integer.parseInt throws NumberFormatException on a non-numeric size,
							// which leaves run before the key sets below are cleared.
							final int size = Integer.parseInt(ints[2]);
							// Start and end are joined with no separator, so start 4 and end 10
							// give "410"; a key already seen in this run is applied only once.
							String key1 = start + "" + end;
							if (!getPendingNames(DetailFragment.this).contains(key1)) {
								// Spans are read on the calling thread before posting, so the UI
								// callback gets the spans present at parse time.
								final AbsoluteSizeSpan spans[] = editable.getSpans(start, end, AbsoluteSizeSpan.class);
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										onAbsoluteSpanChanged(spans, editor, start, end, size);
									}
								});
								getPendingNames(DetailFragment.this).add(key1);
							}
						}
					}
				} else if (s.startsWith("c")) {
					s = s.substring(1);
					if (!TextUtils.isEmpty(s)) {
						String[] ints = s.split("/");
						if (ints != null && ints.length == 3) {
							final int start = ParseUtils.parseNumber(ints[0]);
							final int end = ParseUtils.parseNumber(ints[1]);
							final int color = ParseUtils.parseNumber(ints[2]);
							// A third field starting with "#" goes to onTextDeleted; anything else
							// must be a plain integer or parseInt throws.
							if (!TextUtils.isEmpty(ints[2]) && ints[2].startsWith("#")) {
								if (start != -1 && end != -1 && color != -1)
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											onTextDeleted(editor, start, end, color);
										}
									});
							} else {
								final int value = Integer.parseInt(ints[2]);
								if (start != -1 && end != -1 && value != -1) {
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											onInsertText(editor, start, end, value);
										}
									});
								}
							}

						}
					}
				} else if (s.startsWith("h")) {
					s = s.substring(1);
					if (!TextUtils.isEmpty(s)) {
						String[] ints = s.split("/");
						if (ints != null && ints.length == 3) {
							final int start = ParseUtils.parseNumber(ints[0]);
							final int end = ParseUtils.parseNumber(ints[1]);
							final int value = ParseUtils.parseNumber(ints[2]);
							if (start != -1 && end != -1 && value != -1) {
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										onFormatChanged(editor, editable, start, end, value);
									}
								});
							}
						}
					}
				} else if (s.startsWith("u")) {
					s = s.substring(1);
					if (!TextUtils.isEmpty(s)) {
						String[] ints = s.split("/");
						if (ints != null && ints.length == 2) {
							final int start = ParseUtils.parseNumber(ints[0]);
							final int end = ParseUtils.parseNumber(ints[1]);
							if (start != -1 && end != -1) {
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										onRangeCleared(editable, start, end);
									}
								});
							}
						}
					}
				} else if (s.startsWith("s")) {
					s = s.substring(1);
					if (!TextUtils.isEmpty(s)) {
						String[] ints = s.split("/");
						if (ints != null && ints.length == 3) {
							final int start = ParseUtils.parseNumber(ints[0]);
							final int end = ParseUtils.parseNumber(ints[1]);
							final int value = ParseUtils.parseNumber(ints[2]);
							if (start != -1 && end != -1 && value != -1) {
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										onListStyleChanged(value, editor, editable, start, end);
									}
								});
							}
						}
					}
				} else if (s.startsWith("r")) {
					s = s.substring(1);
					if (!TextUtils.isEmpty(s)) {
						String[] ints = s.split("/");
						if (ints != null && ints.length == 3) {
							final int start = ParseUtils.parseNumber(ints[0]);
							final int end = ParseUtils.parseNumber(ints[1]);
							if (start == -1 || end == -1) {
								// As in the "f" branch, a bad range ends the scan for every
								// remaining entry, and a non-numeric size makes Float.parseFloat
								// throw.
								break;
							}
							final float size = Float.parseFloat(ints[2]);

							String key1 = start + "" + end;
							if (!getTags(DetailFragment.this).contains(key1)) {
								final RelativeSizeSpan spans[] = editable.getSpans(start, end, RelativeSizeSpan.class);
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										onRelativeSpanChanged(spans, editable, size, start, end);
									}
								});
								getTags(DetailFragment.this).add(key1);
							}
						}
					}
				} else if (s.startsWith("d") || s.startsWith("z")) {
					// Entries starting with "d" or "z" are held back so they reach the UI thread
					// after every other entry.
					deferred.add(s);
				}

			}
			// this.deferred is the constructor flag, shadowed by the local list of the same name;
			// when the flag is false, collected "d" and "z" entries are dropped.
			if (this.deferred && deferred.size() > 0) {
				for (int i = 0; i < deferred.size(); i++) {
					String value = deferred.get(i);
					final String datum = value.substring(1);
					final String type = value.substring(0, 1);
					if (!TextUtils.isEmpty(datum)) {
						// Unlike the other entries, a -1 result is not filtered out here.
						final int referenceIdx = ParseUtils.parseNumber(datum);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								applyDigitStyle(type, editable, editor, referenceIdx);
							}
						});
					}

				}
			}
			// The keys only last for one run, so the same range is applied again on the next run.
			getTags(DetailFragment.this).clear();
			getPendingNames(DetailFragment.this).clear();
		}

	}


}
