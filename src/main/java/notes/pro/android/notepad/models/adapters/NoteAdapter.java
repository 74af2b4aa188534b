/*
 * Feeds a list of notes to a RecyclerView, inflating one row per note from a layout chosen at
 * construction. onBindViewHolder picks a normal or a locked face for each row, then fills icons,
 * thumbnail, title and body with search highlighting, the first reminder time, tags, date and
 * background colour. A check mode keeps selected positions, which getDeleteSet maps back to notes.
 * The constructor scans the reminders once to find the note with the nearest upcoming alarm. The
 * notes list is the caller's own object: add, remove and replace edit it in place, each followed
 * by the matching notify call.
 */
package notes.pro.android.notepad.models.adapters;

import app.media.model.MediaFile;
import app.prefs.ThemeConfig;

import app.base.core.common.tasks.NoteContentLoader;

import app.util3.DrawableLoader;
import app.util3.NavigationUtils;
import app.util3.ThemeHelper;
import app.util3.BitmapUtils;
import app.util3.TextSpanUtils;
import app.util3.TextHelper;
import app.util3.AttachmentSortComparator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import notepad.jishiben.riji.R;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.views.SquareImageView;
import notes.pro.android.notepad.ui.adapters.TagAdapterForThumb;
import notes.pro.android.notepad.view.CheckListView;

public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.NoteViewHolder> {
    /**
     * Navigation mode, read once in the constructor. Mode 2 turns on the reminder scan, and the
     * value is also passed on to build the date text.
     */
    private final int navigation;

    /**
     * Positions marked through addSelectedItem, each stored with the value true.
     */
    private SparseBooleanArray selectedItems;
    // Upper bound for the search of the nearest upcoming reminder
    private long closestNoteReminder = Long.parseLong("18464193800000");
    /**
     * Index of the note holding the nearest upcoming alarm. It stays 0 when the mode is not 2 or
     * when no alarm lies in the future.
     */
    private int closestNotePosition;
    /**
     * Layout resource inflated for every row; R.layout.ie marks the expanded style.
     */
    private int layout;
    /**
     * Set from the layout in the constructor, not from the constructor argument of the same name.
     * It selects six-line previews and the alarm/attachment strip.
     */
    private boolean expandedView;
    private boolean mIsCheckMode = false;
    /**
     * Adapter positions picked in check mode, stored as Integer objects. They are cleared whenever
     * the mode flips, and they are positions rather than notes, so they are read against the list
     * as it stands when getDeleteSet runs.
     */
    private ArrayList<Integer> mCheckedSet = new ArrayList<>();
    /**
     * Output list of getDeleteSet. The same object is cleared and refilled on each call, so a
     * caller holding it sees it change.
     */
    private ArrayList<Note> deleteIdList = new ArrayList<>();
    /**
     * When true, every bound note has its locked flag cleared before drawing. That change stays on
     * the Note object itself.
     */
    private boolean fakeunLock = false;

     /**
      * Declares no methods; the adapter only keeps the instance it is given.
      */
     public interface DeleteListener {

    }

    private DeleteListener deleteListener;

    /**
     * The caller's list itself. The adapter reads and edits it directly, and getItemCount follows
     * its size.
     */
    public List<Note> notes;
    private final Activity mActivity;
    private boolean widgetSelectImgBoolean = false;
    /**
     * Query in lower case; an empty string means no highlighting.
     */
    private String searchText = "";

    /**
     * The reminder scan runs only here, so later list edits do not move closestNotePosition.
     */
    public NoteAdapter(boolean expandedView, Activity activity, int layout, List<Note> noteList, DeleteListener deleter) {
        selectedItems = new SparseBooleanArray();
        mActivity = activity;
        notes = noteList;
        this.layout = layout;
        this.expandedView = layout == R.layout.ie;
        navigation = NavigationUtils.getNavigationMode();
        manageCloserNote(noteList, navigation);
        this.deleteListener = deleter;
    }
    /**
     * Marks a position in selectedItems. The Integer parameter is unboxed, so passing null throws
     * NullPointerException.
     */
    public void addSelectedItem(Integer activity) {
        selectedItems.put(activity, true);
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout. Passing attachToRoot as false leaves it to the
        // RecyclerView to add the row.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        return new NoteViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NoteViewHolder holder, int position) {
        final Note note = notes.get(position);

        // A note in a locked category is marked locked on the Note object. The fake-unlock step
        // runs after this one, so it wins when both apply.
        if (note.getCategory() != null) {
            if (note.getCategory().getLocked() == 1) {
                note.setLocked(true);
            }
        }
        if (fakeunLock) {
            note.setLocked(false);
        }
        // A locked row shows rootLock instead of root and skips icon and thumbnail setup. A pinned
        // locked note gets its pin icon set to INVISIBLE.
        if (note.isLocked()) {
           holder. root.setVisibility(View.GONE);
            holder.rootLock.setVisibility(View.VISIBLE);
            if (note.getPinState() == 1) {
                holder.pinIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.root.setVisibility(View.VISIBLE);
            holder.rootLock.setVisibility(View.GONE);
            initIcons(note, holder);
            initThumbnail(note, holder);
        }

        // Selection swaps two backgrounds. uj is what both faces get when a row is not picked, and
        // ui marks the face that is visible for a picked row.
        if (mIsCheckMode && mCheckedSet.contains(position)) {

           if (note.isLocked()) {
               holder.selectedBg.setBackgroundResource(qnet.note.app.R.drawable.uj);
               holder.selectedBgLock.setBackgroundResource(qnet.note.app.R.drawable.ui);
            } else {
               holder.selectedBgLock.setBackgroundResource(qnet.note.app.R.drawable.uj);
               holder.selectedBg.setBackgroundResource(qnet.note.app.R.drawable.ui);
            }
        }else{
           holder.selectedBg.setBackgroundResource(qnet.note.app.R.drawable.uj);
           holder.selectedBgLock.setBackgroundResource(qnet.note.app.R.drawable.uj);
        }


        // Rows are recycled, so the widget mark is set on both paths; otherwise a reused row would
        // keep an old state.
        if (widgetSelectImgBoolean) {
            holder.widgetSelectImg.setVisibility(View.VISIBLE);

        } else {
            holder.widgetSelectImg.setVisibility(View.GONE);
        }
        // Text and dates are filled for locked rows too, because the lock face has its own title
        // and date views.
        initText(note, holder);
        initDates(note, holder);

        manageSelectionColor(note, holder);
    }


    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so an item's id changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    /**
     * value must be a Note, or the cast throws ClassCastException. position must lie within
     * 0..size for the list insert to succeed.
     */
    public void add(int position, Object value) {
        notes.add(position, (Note) value);
        notifyItemInserted(position);
    }

    /**
     * A note not in the list is ignored. The index is looked up before removal so that
     * notifyItemRemoved names the old row.
     */
    public void remove(Note note) {
        int position = getPosition(note);
        if (position >= 0) {
            notes.remove(note);
            notifyItemRemoved(position);
        }
    }

    /**
     * Removes the notes one at a time, each with its own removal notice.
     */
    public void remove(List<Note> list) {
        for (Note mNote : list)
            remove(mNote);
    }

    /**
     * A negative index gives null, while an index at or past the end throws from the list.
     */
    public Note getItem(int index) {
        return index >= 0 ? notes.get(index) : null;
    }

    public int getPosition(Note note) {
        return notes.indexOf(note);
    }

    /**
     * A note already present is removed and put back at position. A note not present is appended
     * at the end, whatever position was passed. Example: a note at 3 with position 0 is removed at
     * 3 and reinserted at 0.
     */
    public void replace(Note note, int position) {
        if (notes.indexOf(note) != -1) {
            int removedAt = notes.indexOf(note);
            notes.remove(note);
            notifyItemRemoved(removedAt);
        } else {
            position = notes.size();
        }
        add(position, note);
    }

    // Shows the alarm, pin, favourite and audio icons of a note
    public void initIcons(Note note, NoteViewHolder holder) {
        // The alarm icon depends only on the alarm string being non-null, so an empty string still
        // shows it.
        holder.alarmIcon.setVisibility(note.getAlarm() != null ? View.VISIBLE : View.GONE);
         holder.pinIcon.setVisibility(note.getPinState() == 1 ? View.VISIBLE : View.GONE);



        // A locked note keeps the pin's space but hides the icon.
        if (note.isLocked()) {
            holder.pinIcon.setVisibility(View.INVISIBLE);
        }

        if (note.getFavorite() == 1) {
            holder.favIcon.setVisibility(View.VISIBLE);
        }else{
            holder.favIcon.setVisibility(View.GONE);
        }
        // Expanded rows switch the whole alarmLayout strip on or off, while compact rows switch
        // only recordIcon. In both styles, a note with neither alarm nor attachments skips the
        // audio check.
        if (expandedView) {
            if (note.getAlarm() == null && note.getAttachmentsList().isEmpty()) {
                holder.alarmLayout.setVisibility(View.GONE);
            } else {
                 holder.alarmLayout.setVisibility(View.VISIBLE);
                 // Audio means exactly audio/amr; png, jpeg and null mime types are passed over.
                 // Example: [image/png, audio/amr] shows the record icon, while [image/png,
                 // video/mp4] hides it.
                 boolean isHaveAudio = false;
                for (final MediaFile mediaFile : note.getAttachmentsList()) {
                    if (((Attachment) mediaFile).getMime_type() != null && !((Attachment) mediaFile).getMime_type().equals("image/jpeg") && !((Attachment) mediaFile).getMime_type().equals("image/png")) {
                        if (((Attachment) mediaFile).getMime_type().equals("audio/amr")) {
                            isHaveAudio = true;
                        }
                    }
                }
                holder.recordIcon.setVisibility(isHaveAudio ? View.VISIBLE : View.GONE);

            }
        } else {
            if (note.getAlarm() == null && note.getAttachmentsList().isEmpty()) {
                holder.recordIcon.setVisibility(View.GONE);
                return;
            } else {

                // This is the same amr check as the expanded branch, here for compact rows that
                // have an alarm or attachments.
                boolean isHaveAudio = false;
                for (final MediaFile mediaFile : note.getAttachmentsList()) {
                    if (((Attachment) mediaFile).getMime_type() != null && !((Attachment) mediaFile).getMime_type().equals("image/jpeg") && !((Attachment) mediaFile).getMime_type().equals("image/png")) {
                        if (((Attachment) mediaFile).getMime_type().equals("audio/amr")) {
                            isHaveAudio = true;
                        }
                    }
                }
                holder.recordIcon.setVisibility(isHaveAudio ? View.VISIBLE : View.GONE);
            }
        }

    }

    // Finds the note holding the nearest upcoming reminder
    private void manageCloserNote(List<Note> notes, int navigation) {
        // Only mode 2 runs the scan. Within one note, the first entry that is later than now and
        // earlier than the current best becomes the new best, and that note's scan stops there.
        // Example: with now = 100, note 0 = "150,120" and note 1 = "130", note 0 gives 150 and
        // stops; then note 1's 130 beats it, so the position becomes 1.
        if (navigation == 2) {
            for (int i = 0; i < notes.size(); i++) {
                // Current time in milliseconds, read again for each note, so the alarm entries are
                // compared as epoch milliseconds.
                long now = Calendar.getInstance().getTimeInMillis();
                String alarms = notes.get(i).getAlarm();
                if (!TextUtils.isEmpty(alarms)) {
                    String[] split = alarms.split(",");
                    for (int j = 0; j < split.length; j++) {
                        if (TextUtils.isEmpty(split[j]))
                            continue;
                        // An entry that is not a number makes Long.parseLong throw
                        // NumberFormatException, and nothing here catches it.
                        long alarmTime = Long.parseLong(split[j]);
                        if (now < alarmTime && alarmTime < closestNoteReminder) {
                            closestNotePosition = i;
                            closestNoteReminder = alarmTime;
                            break;
                        }
                    }
                }
            }
        }
    }

    public int getClosestNotePosition() {
        return closestNotePosition;
    }


    private void initThumbnail(Note note, NoteViewHolder holder) {
        // Layouts without a thumbnail view skip all thumbnail work.
        if (holder.attachmentThumbnail == null)
            return;

        // Locked or attachment-free notes get no picture; expanded rows then allow six body lines
        // and compact rows two. On this path imgMuch can show only for a locked note with two or
        // more attachments of any type.
        if (note.isLocked() || note.getAttachmentsList().isEmpty()) {
             holder.attachmentThumbnail.setVisibility(View.GONE);

            holder.content.setMaxLines(expandedView ? 6 : 2);

            if (holder.imgMuch != null) {
                if (note.getAttachmentsList().size() > 1) {
                    holder.imgMuch.setVisibility(View.VISIBLE);
                } else {
                    holder.imgMuch.setVisibility(View.GONE);
                }
            }
            holder.imageContainer.setVisibility(View.GONE);
            return;
        }


        // Counts png and jpeg attachments, stopping at the second one, and shows imgMuch once the
        // count passes 1. Example: [audio, png, jpeg] reaches a count of 2 and sets imgMuch to
        // VISIBLE.
        int attCount = 0;
        for (final MediaFile mediaFile : note.getAttachmentsList()) {
            Attachment attachment = (Attachment) mediaFile;
            if (attachment.getMime_type() == null)
                continue;
            if (attachment.getMime_type().equals("image/jpeg") || attachment.getMime_type().equals("image/png")) {

                attCount++;
                if (holder.imgMuch != null) {
                    if (attCount > 1) {
                        holder.imgMuch.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        holder.imgMuch.setVisibility(View.GONE);
                    }
                }
            }

        }

        if (attCount <= 0 && holder.imgMuch != null)
            holder.imgMuch.setVisibility(View.GONE);

        Attachment attachment = null;

        // Prefers attachments whose order is 0. They are sorted with AttachmentSortComparator and
        // the first is taken; if there are none, the list's first attachment is used.
        List<? extends MediaFile> list = note.getAttachmentsList();
        ArrayList<Attachment> imgList = new ArrayList<>();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            if (((Attachment) list.get(i)).getOrder() == 0) {
                imgList.add((Attachment) list.get(i));
            }
        }
        if (imgList.size() > 0) {
            Collections.sort(imgList, new AttachmentSortComparator());
            attachment = imgList.get(0);
        } else {
            attachment = (Attachment) note.getAttachmentsList().get(0);
        }

        // Falls back to the first image when the chosen attachment is not an image
        if (attachment != null && (attachment.getMime_type() != null && (!attachment.getMime_type().equals("image/jpeg") && !attachment.getMime_type().equals("image/png")))) {
            // When the note has no png or jpeg at all, the non-image choice is kept.
            for (final MediaFile mediaFile : note.getAttachmentsList()) {
                if (((Attachment) mediaFile).getMime_type() != null && (((Attachment) mediaFile).getMime_type().equals("image/jpeg") || ((Attachment) mediaFile).getMime_type().equals("image/png"))) {
                    attachment = (Attachment) mediaFile;
                    break;
                }
            }
        }

        final Uri uri = BitmapUtils.getAttachmentUri(mActivity, attachment);

        // An amr choice, which remains only when the note has no image, hides the thumbnail
        // instead of loading it.
        if (attachment.getMime_type() != null&&attachment.getMime_type().equals("audio/amr")) {
            holder.attachmentThumbnail.setVisibility(View.GONE);
        } else {
            // Glide centre-crops the image, rounds its corners by 10 pixels, caches both the
            // source and the transformed result on disk, and cross-fades it in.
            Glide.with(mActivity)
                    .load(uri)
                    .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(10)))
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.attachmentThumbnail);
            holder.attachmentThumbnail.setVisibility(View.VISIBLE);
            holder.imageContainer.setVisibility(View.VISIBLE);
        }
        // Every row that gets this far has a non-empty, unlocked attachment list and is held to
        // two body lines.
        holder.content.setMaxLines(2);
    }




    private void initDates(Note note, NoteViewHolder holder) {
        // The date text comes from TextHelper using the navigation mode, and the normal face and
        // the lock face show the same string.
        String dateCheck = TextHelper.getSortedDateText(App.instance2, note, navigation);
        holder.date.setText(dateCheck);
        // Theme test used throughout: under setting 1, or setting 2 with UI mode 33, a note counts
        // as special when ThemeConfig says it has a special background; otherwise it counts as
        // special when its sticky colour is a premium background. Special notes get date colour
        // s7, the rest time_text_light.
        if ((App.userConfig.getThemeSetting() == 1 || (App.userConfig.getThemeSetting() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) ? ThemeConfig.INSTANCE.hasSpecialBackground(note) : ThemeConfig.INSTANCE.isPremiumBackground(note.getStickyColor())) {
            holder.date.setTextColor(App.instance2.getResources().getColor(R.color.s7));
            holder.noteDateLock.setTextColor(App.instance2.getResources().getColor(R.color.s7));
        } else {
            holder.date.setTextColor(App.instance2.getResources().getColor(qnet.note.app.R.color.time_text_light));
            holder.noteDateLock.setTextColor(App.instance2.getResources().getColor(qnet.note.app.R.color.time_text_light));
        }
        holder.noteDateLock.setText(dateCheck);

    }
     /**
      * Fills the title, the body or checklist, the search highlight, the first alarm time and the
      * tag strip. Only RejectedExecutionException is caught, which covers the thread pool refusing
      * the checklist loader; any other exception reaches onBindViewHolder.
      */
     private void initText(Note note, NoteViewHolder holder) {
        try {
            String alarmCheck;
            String tags;
            // The checklist view is reset on every bind because its row may have been recycled
            // from another note.
            holder.contentChecklist.reset();
            if (note.isChecklist()) {
                // A checklist note loads its content on AsyncTask's shared thread pool. The loader
                // is given the title, body and checklist views, while the title is also set
                // synchronously below.
                final NoteContentLoader getNoteContentLoader = new NoteContentLoader(mActivity, holder.titleText, holder.content, holder.contentChecklist, expandedView, note);
                getNoteContentLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, note);
                // splitTitleAndContent returns the title at index 0 and the body at index 1.
                final Spanned[] spans = TextHelper.splitTitleAndContent(note);
                if (TextUtils.isEmpty(spans[0])) {
                    holder.titleText.setVisibility(View.GONE);
                    if (note.isLocked()) {
                         holder.noteTitleLock.setVisibility(View.GONE);
                     }
                } else {
                    // applyTextSpans works on a copy, so spans[0] stays as it was.
                    SpannableStringBuilder ssbhighLight = new SpannableStringBuilder(spans[0]);
                    TextSpanUtils.applyTextSpans( ssbhighLight);
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleText.setText(ssbhighLight, TextView.BufferType.SPANNABLE);
                    holder.noteTitleLock.setVisibility(View.VISIBLE);
                    holder.noteTitleLock.setText(ssbhighLight, TextView.BufferType.SPANNABLE);
                    holder.noteTitleLockEmpty.setVisibility(View.VISIBLE);
                    if ((App.userConfig.getThemeSetting() == 1 || (App.userConfig.getThemeSetting() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) ? ThemeConfig.INSTANCE.hasSpecialBackground(note) : ThemeConfig.INSTANCE.isPremiumBackground(note.getStickyColor())) {
                        holder.titleText.setTextColor(App.instance2.getResources().getColor(R.color.so));
                         holder.noteTitleLock.setTextColor(App.instance2.getResources().getColor(R.color.so));

                     } else {
                        holder.titleText.setTextColor(App.instance2.getResources().getColor(qnet.note.app.R.color.bf));
                         holder.noteTitleLock.setTextColor(App.instance2.getResources().getColor(qnet.note.app.R.color.bf));

                     }

                }

                // The checklist's check colour follows the same theme test as the title colour.
                if ((App.userConfig.getThemeSetting() == 1 || (App.userConfig.getThemeSetting() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) ? ThemeConfig.INSTANCE.hasSpecialBackground(note) : ThemeConfig.INSTANCE.isPremiumBackground(note.getStickyColor())) {
                    holder.contentChecklist.setCheckColor(true);
                } else {
                    holder.contentChecklist.setCheckColor(false);
                }
            } else {
                final Spanned[] spans = TextHelper.splitTitleAndContent(note);
                if (!TextUtils.isEmpty(spans[0])) {
                    SpannableStringBuilder ssbhighLight = new SpannableStringBuilder(spans[0]);
                    TextSpanUtils.applyTextSpans( ssbhighLight);
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleText.setText(ssbhighLight, TextView.BufferType.SPANNABLE);
                    //搜索高亮显示策略
                    if (!TextUtils.isEmpty(searchText)) {
                        // searchText is already lower case (see setSearched), so lower-casing the
                        // title makes this contains test ignore case.
                        String title = spans[0].toString();
                        // The match is found ignoring case, letter by letter in the note's own text.
                        // Only the first occurrence gets the highlight.
                        if (title.toLowerCase().contains(searchText)) {
                            try {
                                BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.parseColor("#FFF52D"));
                                // bIndex counts into the original title, so the spans fall on the
                                // right characters. If the lower-cased text matched but no
                                // letter-by-letter match exists, bIndex is -1, setSpan throws, and
                                // the empty catch leaves the plain title in place.
                                int bIndex = indexOfIgnoreCase(title, searchText);
                                SpannableStringBuilder contentHighLight = new SpannableStringBuilder(spans[0]);
                                contentHighLight.setSpan(backgroundColorSpan, bIndex, bIndex + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // The marked word is dark on the yellow mark, by day and by night.
                                contentHighLight.setSpan(new ForegroundColorSpan(Color.BLACK), bIndex, bIndex + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                holder.titleText.setText(contentHighLight, TextView.BufferType.SPANNABLE);
                            } catch (Exception ex) {

                            }

                        }
                    }
                    // Special notes get title colour so and the rest bf, on both faces.
                    if ((App.userConfig.getThemeSetting() == 1 || (App.userConfig.getThemeSetting() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) ? ThemeConfig.INSTANCE.hasSpecialBackground(note) : ThemeConfig.INSTANCE.isPremiumBackground(note.getStickyColor())) {
                        holder.titleText.setTextColor(App.instance2.getResources().getColor(R.color.so));
                        holder.noteTitleLock.setTextColor(App.instance2.getResources().getColor(R.color.so));

                    } else {
                        holder.titleText.setTextColor(App.instance2.getResources().getColor(qnet.note.app.R.color.bf));
                        holder.noteTitleLock.setTextColor(App.instance2.getResources().getColor(qnet.note.app.R.color.bf));

                    }
                    // The lock face gets the title without the search highlight.
                    holder.noteTitleLock.setVisibility(View.VISIBLE);
                    holder.noteTitleLock.setText(ssbhighLight, TextView.BufferType.SPANNABLE);
                    holder.noteTitleLockEmpty.setVisibility(View.VISIBLE);
                } else {
                    holder.titleText.setVisibility(View.GONE);
                    if (note.isLocked()) {
                        holder.noteTitleLock.setVisibility(View.GONE);
                     }
                }

                // Plain notes hide the checklist view. An empty body leaves content INVISIBLE, so
                // it still takes up its space in the layout.
                holder.contentChecklist.setVisibility(View.GONE);
                SpannableStringBuilder ssbhighLight = new SpannableStringBuilder(spans[1]);
                TextSpanUtils.applyTextSpans( ssbhighLight);
                holder.content.setText(ssbhighLight, TextView.BufferType.SPANNABLE);
                // Special notes get body colour sf and the rest b_.
                if ((App.userConfig.getThemeSetting() == 1 || (App.userConfig.getThemeSetting() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) ? ThemeConfig.INSTANCE.hasSpecialBackground(note) : ThemeConfig.INSTANCE.isPremiumBackground(note.getStickyColor())) {
                    holder.content.setTextColor(App.instance2.getResources().getColor(R.color.sf));
                } else {
                    holder.content.setTextColor(App.instance2.getResources().getColor(qnet.note.app.R.color.b_));
                }
                if (spans[1].length() > 0) {
                     holder.content.setText(ssbhighLight, TextView.BufferType.SPANNABLE);
                     holder.content.setVisibility(View.VISIBLE);
                } else {
                     holder.content.setVisibility(View.INVISIBLE);
                }
                //搜索高亮显示策略
                if (!TextUtils.isEmpty(searchText)) {
                    String content = spans[1].toString();
                    if (content.toLowerCase().contains(searchText)) {
                        try {
                            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.parseColor("#FFF52D"));
                            // bIndex here counts into the full body, before any shortening.
                            int bIndex = indexOfIgnoreCase(content, searchText);
                            String previewContent = spans[1].toString();
                            // A match past index 80 would fall outside the preview, so the preview
                            // starts 20 characters before it. For example, a match at 100 gives a
                            // substring from 80 with the match at 20.
                            if(bIndex>80)
                            {
                             bIndex=bIndex-20;
                             previewContent = previewContent.substring(bIndex);
                             bIndex = indexOfIgnoreCase(previewContent, searchText);
                            }
                            // Built from plain text, so the spans from applyTextSpans are not
                            // carried over into the highlighted preview.
                            SpannableStringBuilder contentHighLight = new SpannableStringBuilder(previewContent);
                            contentHighLight.setSpan(backgroundColorSpan, bIndex, bIndex + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            contentHighLight.setSpan(new ForegroundColorSpan(Color.BLACK), bIndex, bIndex + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.content.setText(contentHighLight, TextView.BufferType.SPANNABLE);
                        } catch (Exception ex) {

                        }

                    }

                }

            }
            // Only the first non-empty alarm entry is shown, as a time. For example, "1000,2000" shows 1000.
            if (!TextUtils.isEmpty(note.getAlarm())) {

                String[] split = note.getAlarm().split(",");
                // date keeps the whole alarm string only when no split piece is non-empty.
                String date = note.getAlarm();
                for (String entry : split) {
                    if (!TextUtils.isEmpty(entry)) {
                        date = entry;
                        break;
                    }
                }
                // FORMAT_SHOW_TIME renders the epoch milliseconds as a time of day in the device's
                // locale.
                alarmCheck = new StringBuilder(DateUtils.formatDateTime(mActivity,
                        Long.parseLong(date), DateUtils.FORMAT_SHOW_TIME)).toString();
            } else {
                alarmCheck = "";
            }
            holder.alarmTv.setText(alarmCheck);
                  // Tags are stored as one comma-separated string. A null or blank value hides the
                  // strip and ends initText.
                  tags = note.getTags();
            if (tags == null 
                || TextUtils.isEmpty(tags.trim())) {
                holder.tagRecycleView.setVisibility(View.GONE);
                return;
            }
            
            ArrayList<String> tagArray = new ArrayList<>();
            // Empty pieces are dropped. Example: "work,,home" gives [work, home], and ",," gives
            // nothing, which hides the strip. A single tag with no comma is used as it is.
            if (tags.contains(",")) {
                String[] split = tags.split(",");
                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        tagArray.add(split[i]);
                    } 
                }
            } else {
                tagArray.add(tags);
            }
            if(tagArray.size()>0) {
                // A new tag adapter and a new horizontal LinearLayoutManager are set on every
                // bind.
                TagAdapterForThumb tagAdapterForThumb = new TagAdapterForThumb(mActivity,
                    tagArray);
                holder.tagRecycleView.setLayoutManager( new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
                holder.tagRecycleView.setAdapter(tagAdapterForThumb);
                holder.tagRecycleView.setVisibility(View.VISIBLE);
            } else {
                holder.tagRecycleView.setVisibility(View.GONE);
            }
        }  catch (RejectedExecutionException e) {

        }
    }


    public boolean getSelectMode() {
        return this.mIsCheckMode;
    }

    /**
     * Changing the mode clears all picks and redraws every row; setting the mode it already has
     * does nothing.
     */
    public void setCheckedMode(boolean isCheckMode) {
        if (this.mIsCheckMode != isCheckMode) {
            this.mCheckedSet.clear();
            this.mIsCheckMode = isCheckMode;
            notifyDataSetChanged();
        }

    }

    /**
     * In check mode this toggles the position; outside it, it only redraws the row. The Object
     * cast selects remove(Object), so the value is removed rather than the element at that index.
     */
    public void checkItem(final int position) {
        if (mIsCheckMode) {
            if (!mCheckedSet.contains(position)) {
                mCheckedSet.add(position);
            } else {
                mCheckedSet.remove((Object) position);
            }
        }
        notifyItemChanged(position);


    }

    /**
     * 全选 / 取消全选
     */
    public void selectAll() {
        // If not every row is picked, the missing positions are added; if all are picked, the set
        // is cleared. Example: with 3 rows and {1}, the set becomes [1, 0, 2].
        if (mIsCheckMode) {
            if (mCheckedSet.size() != getItemCount()) {
                for (int item = 0; item < getItemCount(); item++) {
                    if (!mCheckedSet.contains(item)) {
                        mCheckedSet.add((Integer) item);

                    }
                }
            } else {
                mCheckedSet.clear();
            }
            notifyDataSetChanged();
        }
    }


    public int getCheckedNum() {
        return mCheckedSet.size();
    }

    public ArrayList<Note> getDeleteSet() {
        // Maps the picked positions to notes in the order they were picked. Every position must
        // still be a valid index into notes, or get throws.
        if (mCheckedSet.size() == 0) {
            deleteIdList.clear();
        } else {
            deleteIdList.clear();
            for (int i = 0; i < mCheckedSet.size(); i++) {
                deleteIdList.add(notes.get(mCheckedSet.get(i)));
            }

        }
        return deleteIdList;
    }


    public void setFakeUnlock(boolean istrue) {
        // Takes effect on the next bind, because no redraw is requested here.
        fakeunLock = istrue;
    }




    private void manageSelectionColor(Note note, NoteViewHolder holder) {

        String sticky = note.getStickyColor();
        // An empty sticky colour, or sticky type 10, falls back to #B3FCDD86. That default is then
        // handled by getStringColorResource like any name not parsed here.
        if (TextUtils.isEmpty(sticky) || note.getStickyType() == 10) {
            sticky = "#B3FCDD86";
        }
        // Hex colours other than the default are parsed directly, and anything else is resolved
        // through getStringColorResource.
        if (sticky != null && !"#B3FCDD86".equalsIgnoreCase(sticky) && sticky.startsWith("#")) {
            try {
                // Drops the alpha byte of #AARRGGBB. For example, "#80112233" gives
                // "#112233". A #RRGGBB string is used as it is.
                String alphaColor = sticky.length() == 9 ? "#" + sticky.substring(3, 9) : sticky;

                // The lock layer always takes the colour with its alpha, while the normal layer
                // drops the alpha under the theme test.
                holder.imgBgLock.setBackgroundColor(Color.parseColor(sticky));
                if (holder.imgBg != null) {
                    if (App.userConfig.getThemeSetting() == 1 || (App.userConfig.getThemeSetting() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) {
                        holder.imgBg.setBackgroundColor(Color.parseColor(alphaColor));
                    } else {
                        holder.imgBg.setBackgroundColor(Color.parseColor(sticky));
                    }
                }
                // Of these three values, only #ffffffff is changed, and only under the theme test:
                // the normal layer becomes a fixed translucent grey and the lock layer
                // transparent.
                if (sticky.equals("#0A000000") || TextUtils.equals(sticky, "#ffffffff") || TextUtils.equals(sticky, "#ffffff")) {
                    if ("#ffffffff".equals(sticky)) {
                        if (App.userConfig.getThemeSetting() == 1 || (App.userConfig.getThemeSetting() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) {
                            holder.imgBg.setBackgroundColor(Color.parseColor("#863D3C3C"));
                            holder.imgBgLock.setBackgroundColor(Color.TRANSPARENT); // the lock layer shows the dark card, not white
                        }
                    }
                }
            } catch (Exception e) {

            }
        } else {
            // Both layers are given the same resolved resource.
            getStringColorResource(sticky, note.getStickyType(), holder.imgBg);
            getStringColorResource(sticky, note.getStickyType(), holder.imgBgLock);

        }

    }

    /**
     * The prefix of the resolved name picks the kind: color resource, grid_color drawable, tiled
     * grid_bg or grid_home bitmap, a #hex value, or else a picture drawn whole.
     */
    public void getStringColorResource(String stickyColor, int stickyType, ImageView imgBgLock) {
        // Type 10 skips the name lookup and uses the fixed default colour.
        if (stickyType == 10) {
            imgBgLock.setBackgroundColor(Color.parseColor("#B3FCDD86"));
            return;
        }
        // EditBgUtil maps the colour and type to a resource name, which must be non-null for the
        // prefix tests below.
        String colorstr = app.util3.EditBgUtil.Companion.getStickyColorName(stickyColor, stickyType);
        if (colorstr.startsWith("color")) {
            imgBgLock.setBackgroundColor(DrawableLoader.getColor(mActivity, colorstr));
        } else {
            Drawable imgL = DrawableLoader.getDrawable(mActivity, colorstr);
            if (colorstr.startsWith("grid_color")) {
                imgBgLock.setBackground(imgL);
            } else if (colorstr.startsWith("grid_bg") || colorstr.startsWith("grid_home")) {
                try {
                    // grid_bg and grid_home names must resolve to a BitmapDrawable. Its bitmap
                    // goes through Bitmap.createBitmap and is made into a repeating background; a
                    // wrong drawable type throws ClassCastException, which is caught here.
                    BitmapDrawable bd = (BitmapDrawable) DrawableLoader.getDrawable(mActivity, colorstr);
                    if (bd != null) {
                        imgBgLock.setBackground(BitmapUtils.createRepeatingDrawable(Bitmap.createBitmap(bd.getBitmap())));
                    }
                } catch (Exception e) {

                }

            } else {
                // Names that do not start with # are set as drawables, and # names are parsed as
                // colours.
                if (!colorstr.startsWith("#")) {
                    imgBgLock.setBackground(imgL); // a picture, drawn whole
                    return;
                }
                try {
                    imgBgLock.setBackgroundColor(Color.parseColor(colorstr));
                } catch (Exception e) {

                }

            }

        }
    }


    /**
     * ButterKnife.bind fills these fields through the generated
     * NoteAdapter$NoteViewHolder_ViewBinding, using the ids given in the annotations.
     */
    static public class NoteViewHolder extends RecyclerView.ViewHolder {

        @BindView(qnet.note.app.R.id.abm)
        public View root;
        @BindView(R.id.h4)
        public View cardLayout;
        @BindView(qnet.note.app.R.id.a6i)
        public TextView titleText;
        @BindView(qnet.note.app.R.id.a6e)
        public TextView content;
        @BindView(qnet.note.app.R.id.a6f)
        public CheckListView contentChecklist;
        @BindView(qnet.note.app.R.id.a6g)
        public TextView date;
        @BindView(qnet.note.app.R.id.cn)
        public TextView alarmTv;
        @BindView(qnet.note.app.R.id.cm)
        public ImageView alarmIcon;
        @BindView(qnet.note.app.R.id.a8n)
        public ImageView pinIcon;
        /**
         * attachmentThumbnail, imgMuch, recordIcon, favIcon, imgBg and alarmLayout are looked up
         * optionally in the binding, so each is null when the row layout lacks it.
         */
        @BindView(qnet.note.app.R.id.dr)
        public SquareImageView attachmentThumbnail;
        @BindView(qnet.note.app.R.id.pz)
        public ImageView favIcon;

        @BindView(qnet.note.app.R.id.aa6)
        public ImageView recordIcon;

        @BindView(qnet.note.app.R.id.vj)
        public ImageView imgMuch;
        @BindView(qnet.note.app.R.id.vb)
        public ImageView imgBg;
        @BindView(qnet.note.app.R.id.um)
        public View imageContainer;
        @BindView(qnet.note.app.R.id.a7r)
        public FrameLayout parentView;
        @BindView(qnet.note.app.R.id.cq)
        public View alarmLayout;
        @BindView(qnet.note.app.R.id.a6j)
        public TextView noteTitleLock;
        @BindView(qnet.note.app.R.id.a6k)
        public View noteTitleLockEmpty;
        @BindView(qnet.note.app.R.id.abq)
        public View rootLock;
        @BindView(qnet.note.app.R.id.a11)
        public ImageView lockImage;
        @BindView(qnet.note.app.R.id.adg)
        public ImageView selectedBgLock;
        @BindView(qnet.note.app.R.id.adf)
        public ImageView selectedBg;

        @BindView(qnet.note.app.R.id.a6h)
        public TextView noteDateLock;
        @BindView(qnet.note.app.R.id.vc)
        public ImageView imgBgLock;

        @BindView(qnet.note.app.R.id.aqn)
        public ImageView widgetSelectImg;

        @BindView(R.id.aiw)
        public RecyclerView tagRecycleView;

        public NoteViewHolder(View itemView) {
            super(itemView);
            // Binding once per holder means all fields are set before onBindViewHolder first runs.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setSearched(String searched) {
        // The query is lower-cased once here, so the checks done at bind time compare against
        // lower-case text. Passing null throws NullPointerException.
        this.searchText = searched.toLowerCase();
    }

    // Where query first stands in text ignoring case, compared letter by letter, so the index fits text itself.
    private static int indexOfIgnoreCase(String text, String query) {
        // Tries each start where the query still fits, and regionMatches with ignoreCase compares
        // char by char. Example: "Hello World" with "world" returns 6. An empty query returns 0.
        for (int i = 0; i + query.length() <= text.length(); i++) {
            if (text.regionMatches(true, i, query, 0, query.length())) return i;
        }
        return -1;
    }

    public void setWidgetSelectImg(boolean isShow) {
         // Shows or hides the widget mark on every row by redrawing the whole list.
         widgetSelectImgBoolean = isShow;
            notifyDataSetChanged();
    }

}
