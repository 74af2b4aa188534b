/*
 * Shows a list of tag strings as rows, each with a name, a note count and a more button.
 * onCreateViewHolder inflates a row, and ViewHolder looks up its three views once.
 * onBindViewHolder then does four things: it fills in the name, counts the tag's notes on a
 * background thread and posts the number back on the UI thread, opens a popup menu from the more
 * button whose choice TagMoreMenuAction handles, and opens TagNotesActivity for the tag when the
 * row is tapped. The activity, list and listener given to the constructor sit in package-visible
 * fields, which TagMoreMenuAction reads to delete or rename the row's tag.
 */
package notes.pro.android.notepad.models.adapters;

import app.widget.AnalyticsLogger;

import app.common.util.log.Logger;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.ui.activities.TagNotesActivity;
import notes.pro.android.notepad.view.DialogAddCategory;

import qnet.note.app.R;

public final class TagAdadpter extends RecyclerView.Adapter<TagAdadpter.ViewHolder> {
    /**
     * Used as the inflater context, as the anchor for the popup menu and dialogs, and to post the
     * note count back onto the UI thread.
     */
    Activity mContext;
    /**
     * The list passed in is stored itself, not copied, so row count and row text follow that list,
     * and every position indexes straight into it.
     */
    List<String> tagLIst;
    /**
     * Never called here directly; TagMoreMenuAction reports deleted and renamed tags to it.
     */
    DialogAddCategory.TagListener tagListener;

    public TagAdadpter(Activity context, final List<String> tagslist, DialogAddCategory.TagListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tagslist, "tagslist");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.mContext = context;
        this.tagLIst = tagslist;
        this.tagListener = listener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List<String> list = this.tagLIst;
        // A null list yields zero rows, so no bind call will index into it.
        if (list == null) {
            return 0;
        }
        Intrinsics.checkNotNull(list);
        return list.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.getTagName().setText(this.tagLIst != null ? this.tagLIst.get(position) : null);
        holder.getMoewView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DialogAddCategory companion = DialogAddCategory.Companion;
                Activity activity = TagAdadpter.this.mContext;
                Intrinsics.checkNotNull(activity);
                // Each click builds a new TagMoreMenuAction holding the position seen at bind
                // time, so the menu acts on whatever tag sits at that index when the user picks an
                // item.
                companion.showPopupMenu(activity, holder.getMoewView(), new TagMoreMenuAction(TagAdadpter.this, position));
            }
        });
        // Read on the UI thread before the background hop, so the worker counts the tag this row
        // was bound for.
        final String tag = this.tagLIst != null ? this.tagLIst.get(position) : null;
        // Each bind stores a fresh token on the count view, so a count that arrives late for an
        // earlier binding is dropped. For example, a holder bound to "work" is rebound to "home"
        // before the "work" query ends; when the "work" result arrives it sees the "home" token
        // and writes nothing.
        final Object bindToken = new Object();
        holder.getTagSize().setTag(bindToken);
        App.runInBackground(new Runnable() {
            @Override
            public final void run() {
                // IntRef carries the count from this worker thread into the UI-thread runnable.
                final Ref.IntRef size = new Ref.IntRef();
                DbHelper dbHelper = DbHelper.getInstance(App.appContext);
                size.element = dbHelper.getNotesByTags(tag).size();
                Activity activity = TagAdadpter.this.mContext;
                // If the activity field is null, the count is still computed but never shown.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            // Reference equality against the token captured for this bind; any
                            // later rebind of the holder has replaced it.
                            if (holder.getTagSize().getTag() == bindToken) {
                                // Concatenation turns the count into text, so 3 becomes "3".
                                holder.getTagSize().setText("" + size.element);
                            }
                        }
                    });
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // Logs the call before starting the activity
            public void startActivityLogged(Activity activity, Intent intent) {
                Logger.debugPiped("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                if (intent != null) {
                    activity.startActivity(intent);
                }
            }

            @Override
            public final void onClick(View it) {
                Activity activity;
                // The analytics event is logged on every tap, even when no activity is started.
                AnalyticsLogger.Companion.getInstance().logFirebase("tag_item_click");
                // Both operands test the same field; when mContext is null nothing opens,
                // otherwise activity holds that same instance.
                if (!(TagAdadpter.this.mContext == null || (activity = TagAdadpter.this.mContext) == null)) {
                    Activity activity2 = TagAdadpter.this.mContext;
                    Intrinsics.checkNotNull(activity2);
                    Intent intent = new Intent(activity2, TagNotesActivity.class);
                    List<String> list = TagAdadpter.this.tagLIst;
                    // The tag at the bound position is sent under the "tags" extra.
                    startActivityLogged(activity, intent.putExtra("tags", list != null ? list.get(position) : null));
                }
            }
        });
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passes parent for layout params with attachToRoot false, since RecyclerView attaches the
        // row view itself.
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.tag_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(mCon….tag_item, parent, false)");
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView moewView;
        private TextView tagName;
        private TextView tagSize;

        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // Each check throws if the id is missing from tag_item, failing when the row is
            // created rather than later at bind.
            View findViewById = itemView.findViewById(R.id.edit_cate);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.edit_cate)");
            this.moewView = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.cate_numb);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.cate_numb)");
            this.tagSize = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.cate_item);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.cate_item)");
            this.tagName = (TextView) findViewById3;
        }

        public final ImageView getMoewView() {
            return this.moewView;
        }

        public final TextView getTagName() {
            return this.tagName;
        }

        public final TextView getTagSize() {
            return this.tagSize;
        }
    }
}
