package notes.pro.android.notepad.ui.fragments;

import app.widget.AnalyticsLogger;
import app.ui.widgets.TagPopupWindow;
import app.util3.ThemeHelper;
import app.util3.KeyboardUtils;
import app.ui.widgets.RecurrenceListener;
import app.ui.widgets.PickerCallback;
import app.prefs.ThemeConfig;
import app.theme.model.LinkText;
import app.util2.AppLog;
import category.sync.photo.Editing.AttachmentEditor;
import lib.pixlui.components.edittext.support.InputHook;
import app.widget.popup.base.callback.ViewActions;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import com.braberia.android.checklistview.models.ChecklistManager;
import com.braberia.android.checklistview.widgets.EditTextMultiLineNoEnter;
import com.neopixl.pixlui.components.edittext.EditText;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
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

import qnet.note.app.R;

import rx.Observable;

public class DetailFragment extends com.pridelor.libbase.BaseFragment implements TextWatcher, View.OnClickListener,
		ViewActions, InputHook, AttachmentEditor.Listener,
		FontAdadpter.FontSelectedListener, FontColorAdadpter.FontColorListener, HighLightAdadpter.HighLightListener,
		HighLightAdadpter1.HighLightListener1, OnAttachingFileListener, OnNoteSaved, OnReminderPickedListener, PickerCallback,
		DialogAddCategory.DialogActionListener, DialogAddCategory.CateListener, DialogAddCategory.ValueListener,
		DialogAddCategory.BackgroundDialogListener, DialogAddCategory.AddCategoryListener, InputHelperView.EditActionListener {

	public static boolean editMode2 = false;
	public static int activeCategoryCount = 0;
	public static int pendingAttachmentCount = 0;
	private static  boolean contentFocused = false;
	// Time of the last emoji panel opening, used to ignore repeated taps
	private static long getFontIndex = 0;

	public Note note;
	private Note originalNote;
	private View bottomView;
	public EditActivity activity;

	@BindView(10313)
	public TextView categoryName;
	@BindView(R.id.content)
	public  EditText content;
	@BindView(R.id.checklist_layout)
	public LinearLayout contentLayout;
	@BindView(R.id.exit)
	public ImageView exitView;
	@BindView(R.id.firstRecommendLayout)
	public View firstRecommendLayout;
	private TagPopupWindow attachmentHelper2;

	private DetailFragment fragmentListener;
	@BindView(R.id.mBottomBar)
	public InputHelperView mBottomBar;
	@BindView(10310)
	public EditText title;
	@BindView(10311)
	public ImageView topCategoryArrow;
	@BindView(10312)
	public View topCategoryLayout;
	@BindView(10315)
	public TextView topTimeText;
	private DialogEmojiFragment emojiDialog;
	private ChecklistManager checklistManager2;
	private boolean isDirty = false;
	private MediaRecorder mediaRecorder = null;
	private int checklistMode = 0;

	private List<String> categoryNameCache = new ArrayList<>();
	private ArrayList<String> categoryNames = new ArrayList<>();
	private StringBuilder addressBuilder = new StringBuilder();
	private List<AttachmentEditor> checklistItems = new ArrayList<>();
	private List<Category> categories = new ArrayList<>();
	private int attachmentIndex3 = -1;
	private long lastRecordTime = 0;
	private long startTime = System.currentTimeMillis();
	private boolean isActive = false;
	private boolean isBold = false;
	private String dateText;
	private boolean isItalic;
	private boolean readOnly;


	private void refreshHeader() {

		String formatDate = ThemeConfig.datePatterns[App.userConfig.getDateFormatIndex()];

		// Notes modified within the last year use the shorter date pattern
		if (note.getLastModification() == null
				|| (System.currentTimeMillis() - note.getLastModification()) < 365 * 24 * 60 * 60 * 1000L)
			formatDate = ThemeConfig.shortDatePatterns[App.userConfig.getDateFormatIndex()];


    	// Without a modification time, the header shows startTime, which is the moment this
    	// fragment was created.
    	if (note.getLastModification() != null)
    		startTime = note.getLastModification();

    	SimpleDateFormat sdf;

		sdf = new SimpleDateFormat(formatDate);

		String datTimeStr = sdf.format(new Date(startTime));
		String timeText = DateUtils.formatDateTime(activity, startTime, DateUtils.FORMAT_SHOW_TIME);

		topTimeText.setText(datTimeStr+", "+timeText);



		// The first two labels fill picker positions 0 and 1, so category names start at position
		// 2, matching the offset used in setupCategoryPicker.
		List<String> cate=new ArrayList<>();
		cate.add(App.getAppContext2().getResources().getString(R.string.ab));
		cate.add(App.getAppContext2().getResources().getString(R.string.a4_));
		List<Category> categories = Observable.from(DbHelper.getInstance().getCategories()).map(category -> passCategory(category)).toList().toBlocking().single();
		for (int i=0;i<categories.size();i++){
			// Categories stored as "Home" or "Work" (any case here) are shown under localized
			// labels instead of their stored names.
			if ("Home".equalsIgnoreCase(categories.get(i).getName())){
				cate.add(App.getAppContext2().getResources().getString(R.string.d_));
			}else if ("Work".equalsIgnoreCase(categories.get(i).getName())){
				cate.add(App.getAppContext2().getResources().getString(R.string.dk));
			}else {
				cate.add(categories.get(i).getName());
			}
		}
		// Kept so the picker can map a chosen position back to a Category object.
		this.categories=categories;
		categoryNames.clear();
		categoryNames = (ArrayList<String>) cate;
		// With no category the picker preselects position 1; indexOf yields -1 when the stored
		// name is not among the labels.
		int selected = 1;
		if (note.getCategory() != null)
			selected = categoryNames.indexOf(note.getCategory().getName());
		setupCategoryPicker(categoryNames,selected);
		topCategoryLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCategoryClick(v);
			}
		});

	}

	/**
	 * Only exact image/jpeg, image/png and video/mp4 MIME types count; any other type, including
	 * other image formats, is left out.
	 */
	private List<Attachment> getMediaAttachments() {
		List<Attachment> list = new ArrayList<>();
		for (int i = 0; i < note.getAttachmentsList().size(); i++) {
			Attachment attachment = (Attachment) note.getAttachmentsList().get(i);
			if ("image/jpeg".equals(attachment.getMime_type()) || "image/png".equals(attachment.getMime_type())
					|| "video/mp4".equals(attachment.getMime_type())) {
				list.add(attachment);
			}
		}
		return list;
	}

	public static String getDateText(DetailFragment fragment) {
		return fragment.dateText;
	}

	/**
	 * Returns the value it stored, so the call can be used inside an expression.
	 */
	public static long setLastSaveTime(DetailFragment detailFragment,long p){
		detailFragment.lastRecordTime=p;
		return p;
	}

	// Position 0 adds a new category, position 1 clears it, later positions map to categories[position - 2]
	private void setupCategoryPicker(ArrayList<String> names, int selected) {
		attachmentHelper2 = new TagPopupWindow(activity, names, selected, topCategoryLayout, new TagPopupWindow.OnItemSelectedListener() {
			@Override
			public void onItemSelected(int position) {
				if (position == 0) {
					AnalyticsLogger.getOrCreate().logEvent("edit_add_category");
					DialogAddCategory dialog = DialogAddCategory.INSTANCE;
					dialog.showDialog(activity, DetailFragment.this, true, categoryName, false, DetailFragment.this);
				} else if (position == 1) {
					// Clears the category only when the label list has at least two entries.
					if (position <= getCategoryNames(DetailFragment.this).size() - 1) {
						note.setCategory(null);
						categoryName.setText(R.string.av);
						AnalyticsLogger.getOrCreate().logEventParam("edit_select_category_click", "key_select", "All");
					}
				} else if (position <= getCategoryNames(DetailFragment.this).size() - 1) {
					// Skips the two fixed entries: position 2 selects categories[0], position 5
					// selects categories[3].
					int index = position - 2;
					note.setCategory((Category) getCategories3(DetailFragment.this).get(index));
					if ("Home".equals(((Category) getCategories3(DetailFragment.this).get(index)).getName())) {
						categoryName.setText(App.getAppContext2().getResources().getString(R.string.d_));
					} else if ("Work".equals(((Category) getCategories3(DetailFragment.this).get(index)).getName())) {
						categoryName.setText(App.getAppContext2().getResources().getString(R.string.dk));
					} else {
						categoryName.setText(((Category) getCategories3(DetailFragment.this).get(index)).getName());
					}
					AnalyticsLogger.getOrCreate().logEventParam("edit_select_category_click", "key_select",
							((Category) getCategories3(DetailFragment.this).get(index)).getName());
				}
			}

			@Override
			public void dismiss() {
				// Restores the arrow icon whenever the popup closes, whether or not an item was
				// picked.
				topCategoryArrow.setImageResource(getCategoryArrowIcon(DetailFragment.this));
			}
		});
	}

	private boolean hasUnsavedChanges2() {
		return note.isChanged(originalNote);
	}


	private void setChecklistMode(boolean enable) {
		int theme = App.userConfig.isDarkTheme() ? 1 : 0;

		// Inserts bottomView just before the layout's last child, so that child stays at the end.
		this.contentLayout.addView(bottomView, this.contentLayout.getChildCount() - 1);

		// Reuses an existing manager, so its listeners and settings are set again on the same
		// object.
		checklistManager2 = (checklistManager2 != null) ? checklistManager2 : new ChecklistManager(activity);
		checklistManager2.setMoveCheckedOnBottom2(true)
				.setNewEntryText(" ")
				.setShowDeleteIcon(true)
				.setId(theme);

		checklistManager2.setTextWatcher(fragmentListener);
		checklistManager2.setCheckListChangedListener(fragmentListener);
		View newView = null;
		// If binding fails, newView stays null and the view swap below is skipped.
		try {
			newView = checklistManager2.bindView(bottomView);
		} catch (Exception e) {
			AppLog.logException("Error switching checklist view", e);
		}



		// Skipped in dark theme, or when following a system that is in night mode
		if ((App.userConfig.getThemeMode() == 1) || (App.userConfig.getThemeMode() == 2 && ThemeHelper.getUiMode(App.instance2) == 0x21)){
		}else {
			if (ThemeConfig.INSTANCE.isPremiumBackground(note.getStickyColor())) {
				// The color change waits 150 ms before running.
				exitView.postDelayed(new Runnable() {
					@Override
					public void run() {
						enableSecondaryChecklistColor();
					}

				}, 150);
			} else if (note.isChecklist()) {
				exitView.postDelayed(new Runnable() {
					@Override
					public void run() {
						disableSecondaryChecklistColor();
					}

				}, 150);
			}

			// The view is swapped and checklistMode set to 2 only when binding produced a view.
			if (newView != null) {
				checklistManager2.replaceView(bottomView, newView);
				bottomView = newView;
				checklistMode = 2;
				ViewCompat.animate(newView)
						.alpha(1)
						.scaleXBy(0)
						.scaleX(1)
						.scaleYBy(0)
						.scaleY(1);
			}

			applySpansToChecklist(checklistManager2);

		}


		// Runs for every sticky color except the two listed and the premium backgrounds, whatever
		// the theme mode.
		if (!"#ffffffff".equals(note.getStickyColor()) && !"#B394C8FF".equals(note.getStickyColor()) && !ThemeConfig.INSTANCE.isPremiumBackground(note.getStickyColor())) {

			if (note.isChecklist()) {
				exitView.postDelayed(new Runnable() {
					@Override
					public void run() {
						disableChecklistColor();
					}
				}, 150);
			}
			applySpansToChecklist(checklistManager2);

		}
		// Posted on every call, independent of the theme and color checks above.
		exitView.postDelayed(new Runnable() {
			@Override
			public void run() {
				enableChecklistColor2();
			}
		}, 150);
		// Spans may be applied up to three times in one call, once per branch that ran.
		applySpansToChecklist(checklistManager2);

	}

	public static long getLastSaveTime(DetailFragment fragment) {
		return fragment.lastRecordTime;
	}

	public static boolean isRecording(DetailFragment fragment) {
		return fragment.isItalic;
	}

	public static MediaRecorder getMediaRecorder(DetailFragment fragment) {
		return fragment.mediaRecorder;
	}

	private void buildAddress() {
		// Rebuilt from scratch each call, so the result reflects only the current text.
		addressBuilder = new StringBuilder();
		if (content != null) {
			// The content is serialized first, then each checklist item in order. The flag is true
			// for every piece except the last one.
			serializeSpans(content, content.getEditableText(), checklistItems.size() != 0);
			for (int i = 0; i < checklistItems.size(); i++) {
				serializeSpans(checklistItems.get(i).getEditText(), checklistItems.get(i).getEditText().getEditableText(), i != checklistItems.size() - 1);
			}
			try {
				String address = addressBuilder.toString();
				// An empty result leaves the note's previous address unchanged.
				if (!TextUtils.isEmpty(address)) {
					note.setAddress(address);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Title wins over content, then the first focused checklist item; returns null when nothing
	 * has focus.
	 */
	private EditText getFocusedEditText() {
		if (title != null && title.hasFocus()) {
			return title;
		} else if (content != null && content.hasFocus()) {
			return content;
		} else {
			for (int i = 0; i < checklistItems.size(); i++) {
				AttachmentEditor ck = checklistItems.get(i);
				if (ck != null && ck.getEditText().hasFocus()) {
					return ck.getEditText();
				}
			}
		}
		return null;
	}

	@Override
	public void onStickyColorChanged() {
		loadStickyColor();
	}

	public void insertAtCursor(EditText editText, LinkText linkText, boolean checked) {
		if (editText != null) {

				final Editable editable = editText.getEditableText();
				int start = editText.getSelectionStart();
				// A cursor beyond the end of the text makes this return without inserting.
				if (editable.length() < start) return;

				// Inserts the spannable form when checked, otherwise the plain source text, and
				// nothing when that source is empty.
				if (checked) {
					editable.insert(start, linkText.createSpannable());
				} else {
					if (!TextUtils.isEmpty(linkText.getSource()))
						editable.insert(start, linkText.getSource());
				}
			}
	}

	@Override
	public void showEmojiPanel() {
		long currentTimeMillis = System.currentTimeMillis();
		// The timestamp is static, so the one-second window is shared by all instances of this
		// fragment.
		if (currentTimeMillis - getFontIndex < 1000) {
			return;
		}
		getFontIndex = currentTimeMillis;
		if (firstRecommendLayout != null) {
			firstRecommendLayout.setVisibility(View.GONE);
			if (mBottomBar != null) {
				mBottomBar.setGuideWithWave(-1);
			}
		}
		// The soft keyboard is hidden before the dialog opens.
		KeyboardUtils.hideSoftInput(mBottomBar);
		emojiDialog  = null;
		emojiDialog = new DialogEmojiFragment(activity, 0, new RecurrenceListener() {
			@Override
			public void onCancelled() {

			}
			@Override
			public void onRuleChanged(LinkText linkText, boolean spannable) {
				// Both events share one name and differ only in their bundle key.
				Bundle bundle = new Bundle();
				bundle.putString("emoji_key", linkText.getSource());
				AnalyticsLogger.getOrCreate().logEventBundle("edit_tool_emoji_insert", bundle);
				Bundle bundle2 = new Bundle();
				bundle2.putString("emoji_key_newuser", linkText.getSource());
				AnalyticsLogger.getOrCreate().logEventBundle("edit_tool_emoji_insert", bundle2);
				// The title takes priority; otherwise the emoji goes to the checklist or the
				// content, depending on the note type.
				if (title.hasFocus()) {
					final Editable editable = title.getEditableText();
					int start = title.getSelectionStart();
					if (spannable) {
						editable.insert(start, linkText.createSpannable());
					} else {
						if (!TextUtils.isEmpty(linkText.getSource()))
							editable.insert(start, linkText.getSource());
					}
				}else {
					// Both checklist managers and every text item are checked, so each one that
					// reports focus receives the insert.
					if (note.isChecklist()) {
						if (getChecklistManager2(DetailFragment.this) != null && getChecklistManager2(DetailFragment.this).checklistView != null) {
							EditTextMultiLineNoEnter editTextIntercept = (EditTextMultiLineNoEnter) getChecklistManager2(DetailFragment.this).checklistView.getFocusEditText();
							if (editTextIntercept != null) {
								insertAtCursor(editTextIntercept, linkText, spannable);
							}
						}
						if (getChecklistManager(DetailFragment.this) != null && getChecklistManager(DetailFragment.this).checklistView != null) {
							EditTextMultiLineNoEnter editTextIntercept = (EditTextMultiLineNoEnter) getChecklistManager(DetailFragment.this).checklistView.getFocusEditText();
							if (editTextIntercept != null) {
								insertAtCursor(editTextIntercept, linkText, spannable);
							}
						}
						for (int i = 0; i < getTextItems(DetailFragment.this).size(); i++) {
							AttachmentEditor item = (AttachmentEditor) getTextItems(DetailFragment.this).get(i);
							if (item.hasFocus()) {
								insertRecognizedText(spannable, item.getEditable(), item.getEditText().getSelectionStart(), linkText);
							}
						}
					}else {
						// When content lacks focus, the first focused text item and any later
						// focused ones each get the insert.
						if (content != null) {
							if (content.hasFocus()) {
								insertRecognizedText(spannable, content.getEditableText(), content.getSelectionStart(), linkText);
							}else {
								for (int i = 0; i < getTextItems(DetailFragment.this).size(); i++) {
									AttachmentEditor item = (AttachmentEditor) getTextItems(DetailFragment.this).get(i);
									if (item.hasFocus()) {
										insertRecognizedText(spannable, item.getEditable(), item.getEditText().getSelectionStart(), linkText);
									}
								}
							}
						}
					}
				}

			}
		});
		if (emojiDialog != null) {
			// The dialog is shown through the child fragment manager under the tag "226".
			emojiDialog.show(getChildFragmentManager(), "226");
		}
	}
}
