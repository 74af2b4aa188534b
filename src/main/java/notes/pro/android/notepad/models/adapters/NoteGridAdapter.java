/*
 * Shows notes as grid cards in a RecyclerView, each with title, content or checklist, date, status
 * icons, a thumbnail of the main image attachment, and a background taken from the note's sticky
 * colour or a theme resource. onBindViewHolder picks the thumbnail and icons, then initText fills
 * the body and manageSelectionColor paints the card, falling back to getStringColorResource for
 * theme backgrounds. Check mode keeps the positions of chosen notes in mCheckedSet, which
 * getDeleteSet turns back into notes, so those positions must still match the list when it is
 * read. add, remove and replace change the shared notes list and send the matching RecyclerView
 * notifications.
 */
package notes.pro.android.notepad.models.adapters;

import app.base.core.common.tasks.NoteContentLoader;

import app.util3.DrawableLoader;
import app.util3.NavigationUtils;
import app.util3.ThemeHelper;
import app.util3.BitmapUtils;
import app.util3.TextHelper;
import app.util3.EditBgUtil;
import app.util3.AttachmentSortComparator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.view.CheckListView;

import qnet.note.app.R;

public class NoteGridAdapter extends RecyclerView.Adapter<NoteGridAdapter.ViewHolder> {
    private int closestNotePosition;
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    private long closestNoteReminder = Long.parseLong("18464193800000");
    private boolean mIsCheckMode = false;
    /**
     * Holds positions, not notes, in the order they were checked; cleared whenever check mode
     * changes.
     */
    private ArrayList<Integer> mCheckedSet = new ArrayList<>();
    /**
     * Reused by getDeleteSet, so a list returned earlier changes on the next call.
     */
    private ArrayList<Note> deleteIdList = new ArrayList<>();
    private boolean fakeunLock = false;
    /**
     * Navigation mode read once at construction and passed to TextHelper to pick the date shown on
     * each card.
     */
    private final int navigation;
    private final Activity mContext;
    private final List<Note> notes;
    private boolean widgetSelectImgBoolean = false;
    private String searchText = "";

    public NoteGridAdapter(Activity context, List<Note> notes) {
        this.mContext = context;
        this.notes = notes;
        this.navigation = NavigationUtils.getNavigationMode();
    }

    private void initText(Note note, ViewHolder holder) {
        // Cleared first because holders are recycled, and a previous note's checklist items would
        // otherwise remain.
        holder.contentChecklist.reset();
        if (note.isChecklist()) {
            // Checklist notes are parsed off the main thread on the shared thread pool;
            // NoteContentLoader is given the title, content and checklist views to fill.
            new NoteContentLoader(this.mContext, holder.tvTitle, holder.tvContent, holder.contentChecklist, false, note).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, note);
            return;
        }
        holder.tvContent.setText(note.getContent());
    }

    private void manageSelectionColor(Note note, ViewHolder holder) {
        String mColor = note.getStickyColor();
        // An empty colour or sticky type 10 falls back to "#B3FCDD86", which the next test then
        // routes to getStringColorResource.
        if (TextUtils.isEmpty(mColor) || note.getStickyType() == 10) {
            mColor = "#B3FCDD86";
        }
        // Any value not starting with "#", such as a theme name, is resolved as a background
        // resource instead of being parsed as a colour.
        if (mColor == null || "#B3FCDD86".equalsIgnoreCase(mColor) || !mColor.startsWith("#")) {
            getStringColorResource(mColor, note.getStickyType(), holder.llContent);
            getStringColorResource(mColor, note.getStickyType(), holder.flLock);
            return;
        }
        // Color.parseColor throws on malformed values; the empty catch then leaves any view not
        // yet painted with its previous background.
        try {
            // Drops the two alpha digits of "#AARRGGBB", e.g. "#80112233" becomes "#112233". A
            // colour without alpha digits is used as it is.
            String unlockColor = mColor.length() == 9 ? "#" + mColor.substring(3, 9) : mColor;
            // The lock overlay always uses the full colour, alpha included.
            holder.flLock.setBackgroundColor(Color.parseColor(mColor));
            if (holder.llContent != null) {
                // Night mode applies when the setting is 1, or when it is 2 and
                // ThemeHelper.getUiMode returns 33; the content area then uses the colour without
                // alpha.
                if (App.userConfig.getNightMode() == 1 || (App.userConfig.getNightMode() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) {
                    holder.llContent.setBackgroundColor(Color.parseColor(unlockColor));
                } else {
                    holder.llContent.setBackgroundColor(Color.parseColor(mColor));
                }
            }
            if (mColor.equals("#0A000000") || TextUtils.equals(mColor, "#ffffffff") || TextUtils.equals(mColor, "#ffffff")) {
                // Only eight-digit white is swapped, in night mode, for the dark translucent
                // "#863D3C3C"; "#0A000000" and "#ffffff" keep the colour set above.
                if ("#ffffffff".equals(mColor)) {
                    if (App.userConfig.getNightMode() == 1 || (App.userConfig.getNightMode() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) {
                        holder.llContent.setBackgroundColor(Color.parseColor("#863D3C3C"));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void add(int position, Object item) {
        this.notes.add(position, (Note) item);
        notifyItemInserted(position);
    }

    public void addSelectedItem(Integer integer) {
        this.selectedItems.put(integer.intValue(), true);
    }

    public void checkItem(int position) {
        if (this.mIsCheckMode) {
            if (this.mCheckedSet.contains(Integer.valueOf(position))) {
                // The cast to Object selects List.remove(Object), so the position is removed by
                // value rather than as the element at that index.
                this.mCheckedSet.remove((Object) Integer.valueOf(position));
            } else {
                this.mCheckedSet.add(Integer.valueOf(position));
            }
        }
        // The row is refreshed even outside check mode, where the set is left unchanged.
        notifyItemChanged(position);
    }

    public int getCheckedNum() {
        return this.mCheckedSet.size();
    }

    public int getClosestNotePosition() {
        return this.closestNotePosition;
    }

    public ArrayList<Note> getDeleteSet() {
        // The list is rebuilt from the current selection, in the order notes were checked.
        if (this.mCheckedSet.size() == 0) {
            this.deleteIdList.clear();
        } else {
            this.deleteIdList.clear();
            for (int i = 0; i < this.mCheckedSet.size(); i++) {
                // Each stored position is looked up in the current list, so inserting or removing
                // notes after checking them maps to different notes or runs past the end.
                this.deleteIdList.add(this.notes.get(this.mCheckedSet.get(i).intValue()));
            }
        }
        return this.deleteIdList;
    }

    public Note getItem(int position) {
        // A negative position, such as RecyclerView.NO_POSITION, returns null; a position at or
        // past the end still throws.
        if (position >= 0) {
            return this.notes.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return this.notes.size();
    }

    public int getPosition(Note note) {
        // Matches with the notes' equals and returns -1 when the note is absent.
        return this.notes.indexOf(note);
    }

    public boolean getSelectMode() {
        return this.mIsCheckMode;
    }

    public void getStringColorResource(String background, int type, View viewToAddBackground) {
        // Sticky type 10 always gets the fixed colour "#B3FCDD86", whatever the background string.
        if (type == 10) {
            viewToAddBackground.setBackgroundColor(Color.parseColor("#B3FCDD86"));
            return;
        }
        // The returned name's prefix picks how it is applied: "color" as a colour resource,
        // "grid_color" as a drawable, "grid_bg" or "grid_home" as a tiled bitmap, and "#" as a
        // parsed colour; any other name leaves the view's background unchanged.
        String backgroundResourceString = EditBgUtil.Companion.findHomeBgString(background, type);
        if (backgroundResourceString.startsWith("color")) {
            viewToAddBackground.setBackgroundColor(DrawableLoader.getColor(this.mContext, backgroundResourceString));
            return;
        }
        Drawable backgroundResource = DrawableLoader.getDrawable(this.mContext, backgroundResourceString);
        if (backgroundResourceString.startsWith("grid_color")) {
            viewToAddBackground.setBackground(backgroundResource);
        } else if (backgroundResourceString.startsWith("grid_bg") || backgroundResourceString.startsWith("grid_home")) {
            try {
                BitmapDrawable theBitmap = (BitmapDrawable) DrawableLoader.getDrawable(this.mContext, backgroundResourceString);
                if (theBitmap != null) {
                    // The bitmap is copied before being wrapped as a repeating drawable; a
                    // drawable that is not a BitmapDrawable fails the cast and is skipped without
                    // a background change.
                    viewToAddBackground.setBackground(BitmapUtils.createRepeatingDrawable(Bitmap.createBitmap(theBitmap.getBitmap())));
                }
            } catch (Exception e) {
            }
        } else if (backgroundResourceString.startsWith("#")) {
            try {
                viewToAddBackground.setBackgroundColor(Color.parseColor(backgroundResourceString));
            } catch (Exception e2) {
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Set when any attachment has MIME type "audio/amr"; it drives the audio icon.
        boolean hasAttach = false;
        Note note = this.notes.get(i);
        String title = note.getTitle();
        if (!note.getAttachmentsList().isEmpty()) {
            Attachment mainImg;
            List<Attachment> list = new ArrayList<>();
            for (Attachment attachment : (List<Attachment>) note.getAttachmentsList()) {
                // Attachments with order 0 are candidates for the main image and are sorted with
                // AttachmentSortComparator; when there are none, the first attachment is used.
                if (attachment.getOrder() == 0) {
                    list.add(attachment);
                }
                if (!(attachment.getMime_type() == null || attachment.getMime_type().equals("image/jpeg") || attachment.getMime_type().equals("image/png") || !attachment.getMime_type().equals("audio/amr"))) {
                    hasAttach = true;
                }
            }
            if (list.size() > 0) {
                Collections.sort(list, new AttachmentSortComparator());
                mainImg = list.get(0);
            } else {
                mainImg = (Attachment) note.getAttachmentsList().get(0);
            }
            // A non-image main attachment is replaced by the first image attachment, if any
            if (mainImg != null && mainImg.getMime_type() != null && !mainImg.getMime_type().equals("image/jpeg") && !mainImg.getMime_type().equals("image/png")) {
                Iterator it3 = note.getAttachmentsList().iterator();
                while (true) {
                    if (it3.hasNext()) {
                        Attachment attachment2 = (Attachment) it3.next();
                        if (attachment2.getMime_type() != null && (attachment2.getMime_type().equals("image/jpeg") || attachment2.getMime_type().equals("image/png"))) {
                            mainImg = attachment2;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            // For example, attachments [audio/amr with order 0, image/png with order 1] give
            // [audio] as the only candidate, the audio is then replaced by the PNG, and the card
            // shows the PNG thumbnail plus the audio icon.
            Uri uri = BitmapUtils.getAttachmentUri(this.mContext, mainImg);
            // A main attachment still of type "audio/amr" means the note has no JPEG or PNG, so
            // the thumbnail is hidden; other non-image types still go to Glide.
            if (mainImg.getMime_type() != null && mainImg.getMime_type().equals("audio/amr")) {
                holder.attachmentThumbnail.setVisibility(View.GONE);
            } else {
                // The image is center-cropped, then rounded with a corner radius of 10, and cached
                // on disk under DiskCacheStrategy.ALL.
                Glide.with(this.mContext).load(uri).apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(10))).diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.attachmentThumbnail);
                holder.attachmentThumbnail.setVisibility(View.VISIBLE);
            }
        } else {
            holder.attachmentThumbnail.setVisibility(View.GONE);
        }
        // 0 is VISIBLE, 4 INVISIBLE and 8 GONE: an empty title collapses, while an unpinned note
        // keeps the pin's space with INVISIBLE.
        holder.tvTitle.setVisibility(!TextUtils.isEmpty(title) ? 0 : 8);
        holder.tvTitle.setText(title);
        String dateText = TextHelper.getSortedDateText(this.mContext, note, this.navigation);
        holder.tvDate.setText(dateText);
        // The date is written to both the normal text and the lock-overlay text, so a locked card
        // still shows it.
        holder.tvDatelock.setText(dateText);
        holder.ivPin.setVisibility(note.getPinState() == 0 ? 4 : 0);
        holder.ivAudio.setVisibility(hasAttach ? 0 : 8);
        holder.ivFavorite.setVisibility(note.getFavorite() == 1 ? 0 : 8);
        // Locked notes show the lock overlay across the card.
        holder.flLock.setVisibility(note.isLocked().booleanValue() ? 0 : 8);
        initText(note, holder);
        // Colouring runs last so the background matches this note whatever the recycled holder
        // showed before.
        manageSelectionColor(note, holder);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every card uses the item_note_grid layout; the view type argument is not used.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_note_grid, viewGroup, false));
    }

    public void remove(Note selectedItem) {
        // Removes only when the note is present; the position is taken before removal so the
        // notification names the row the note occupied.
        int position = getPosition(selectedItem);
        if (position >= 0) {
            this.notes.remove(selectedItem);
            notifyItemRemoved(position);
        }
    }

    public void remove(List<Note> selectedNotes) {
        // Each note is removed and notified on its own, so each removal finds the note at its
        // current position.
        for (Note note : selectedNotes) {
            remove(note);
        }
    }

    public void replace(Note note, int position) {
        // A note already present is moved: it is removed first, then inserted at position counted
        // in the shortened list, so [A, B, C] with replace(A, 2) gives [B, C, A]. An absent note
        // is appended at the end, ignoring position.
        if (this.notes.contains(note)) {
            int oldPosition = this.notes.indexOf(note);
            this.notes.remove(note);
            notifyItemRemoved(oldPosition);
        } else {
            position = this.notes.size();
        }
        add(position, note);
    }

    public void selectAll() {
        if (this.mIsCheckMode) {
            // Acts as a toggle: when every position is already checked it clears the set,
            // otherwise it adds the missing positions without duplicating any.
            if (this.mCheckedSet.size() != getItemCount()) {
                for (int i = 0; i < getItemCount(); i++) {
                    if (!this.mCheckedSet.contains(Integer.valueOf(i))) {
                        this.mCheckedSet.add(Integer.valueOf(i));
                    }
                }
            } else {
                this.mCheckedSet.clear();
            }
            notifyDataSetChanged();
        }
    }

    public void setCheckedMode(boolean checkedMode) {
        // Changing the mode drops any previous selection; setting the same mode again does
        // nothing.
        if (this.mIsCheckMode != checkedMode) {
            this.mCheckedSet.clear();
            this.mIsCheckMode = checkedMode;
            notifyDataSetChanged();
        }
    }

    public void setFakeUnlock(boolean fakeunLock) {
        this.fakeunLock = fakeunLock;
    }

    public void setSearched(String searchText) {
        this.searchText = searchText;
    }

    public void setWidgetSelectImg(boolean widgetSelectImgBoolean) {
        this.widgetSelectImgBoolean = widgetSelectImgBoolean;
        // The flag is stored and every row is rebound.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llContent;
        public FrameLayout flLock;
        public TextView tvTitle;
        public TextView tvContent;
        public TextView tvDate;
        public TextView tvDatelock;
        public ImageView ivPin;
        public ImageView attachmentThumbnail;
        public ImageView ivAudio;
        public ImageView ivFavorite;
        public CheckListView contentChecklist;

        /**
         * Views are looked up once per holder and reused each time onBindViewHolder binds a
         * different note.
         */
        public ViewHolder(@NonNull View view) {
            super(view);
            llContent = view.findViewById(R.id.ll_content);
            flLock = view.findViewById(R.id.fl_lock);
            tvTitle = view.findViewById(R.id.tv_title);
            tvContent = view.findViewById(R.id.tv_content);
            tvDate = view.findViewById(R.id.tv_date);
            tvDatelock = view.findViewById(R.id.tv_date_lock);
            ivPin = view.findViewById(R.id.iv_pin);
            attachmentThumbnail = view.findViewById(R.id.iv_attachment_thumbnail);
            ivAudio = view.findViewById(R.id.iv_audio);
            ivFavorite = view.findViewById(R.id.iv_favorite);
            contentChecklist = (CheckListView) view.findViewById(R.id.check_list);
        }
    }
}
