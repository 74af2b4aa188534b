/*
 * Shows a seven-column grid of emoji, either as text from emojiList or as pictures from an
 * EmojiPack, and passes each tap to a listener. imageMode picks what bind draws. Whether pack is
 * null picks the item count and which list the click reports from. A click logs an analytics event
 * and, for a premium pack under certain App flags, opens the picture picker. It then reports the
 * emoji with a fromPack flag and rebinds the grid.
 */
package notes.pro.android.notepad.ui.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.EmojiPack;
import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

import app.widget.AnalyticsLogger;
import app.theme.model.LinkText;
import app.core.common.feature.notes.wave.PicPickerLauncher;

public final class EmojiRecommendAdapter extends RecyclerView.Adapter<EmojiRecommendAdapter.ViewHolder> {

    private final AppCompatActivity activity;
    private boolean imageMode;
    private final EmojiPack pack;
    private final OnEmojiSelectListener listener;
    /**
     * Text emoji list, used for the count and for clicks only when pack is null.
     */
    private List<? extends LinkText> emojiList;

    public EmojiRecommendAdapter(AppCompatActivity activity, List<? extends LinkText> emojiList, boolean imageMode,
            EmojiPack pack, OnEmojiSelectListener listener) {
        this.activity = activity;
        this.emojiList = emojiList;
        this.imageMode = imageMode;
        this.pack = pack;
        this.listener = listener;
    }


    public final class ViewHolder extends RecyclerView.ViewHolder {

        public final EmojiRecommendAdapter adapter;
        private final ImageView imageView;
        private final TextView textView;
        private final View rootLayout;


        public ViewHolder(final EmojiRecommendAdapter adapter, final View itemView) {

            super(itemView);
            this.adapter = adapter;
            textView = itemView.findViewById(R.id.oa);
            imageView = itemView.findViewById(R.id.o9);
            rootLayout = itemView.findViewById(R.id.abo);
        }

        public final View getRootLayout() {
            return this.rootLayout;
        }

        public final ImageView getImageView() {
            return this.imageView;
        }

        public final TextView getTextView() {
            return this.textView;
        }


    }

    public interface OnEmojiSelectListener {
        void onEmojiSelected(final LinkText emoji, final boolean fromPack);
    }

    public final OnEmojiSelectListener getListener() {
        return this.listener;
    }

    public final EmojiPack getPack() {
        return this.pack;
    }

    @Override
    public int getItemCount() {
        // With a pack set, the count follows the pack's list rather than emojiList.
        if (pack == null) {
            return this.emojiList.size();
        } else {
            return this.pack.getEmojiList().size();
        }
    }

    @Override
    public EmojiRecommendAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.g4, parent, false);
        return new ViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(final EmojiRecommendAdapter.ViewHolder holder, final int position) {
        View rootLayout = holder.getRootLayout();
        ViewGroup.LayoutParams rootParam = rootLayout.getLayoutParams();
        // The grid spans the screen width minus 48dp of padding.
        int gridW = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(48);
        if (ScreenUtils.isLandscape(this.activity)) {
            // In landscape the dialog is 488dp wide (DialogEmojiFragment), not the screen.
            gridW = ScreenUtils.dpToPx(488) - ScreenUtils.dpToPx(48);
        }
        // E.g. in landscape at density 2: (976 - 96) / 7 = 125px per square cell.
        int w = gridW / 7;
        rootParam.width = w;
        rootParam.height = w;
        // Stays null unless image mode has a pack with a list; the click handler reads this value.
        LinkText packEmoji = null;
        if (this.imageMode) {
            // In image mode the pack's emoji are shown as pictures
            EmojiPack pk = this.pack;
            if (pk != null) {
                List<LinkText> packList = pk.getEmojiList();
                if (packList != null) {
                    packEmoji = packList.get(position);
                }
            }
            holder.getTextView().setVisibility(View.GONE);
            if (packEmoji != null) {
                packEmoji.loadInto(holder.getImageView());
            }
            holder.getImageView().setVisibility(View.VISIBLE);
            // The cell at position 49 hides its picture with INVISIBLE, so it still keeps its slot
            // in the grid and its click listener.
            if (position == 49) {
                holder.getImageView().setVisibility(View.INVISIBLE);
            }
        } else {
            holder.getTextView().setVisibility(View.VISIBLE);
            holder.getImageView().setVisibility(View.GONE);
            holder.getTextView().setText(emojiList.get(position).getSource());
        }
        // A final copy is needed so the anonymous click listener can capture the value.
        final LinkText selected = packEmoji;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(final View it) {
                if (EmojiRecommendAdapter.this.getPack() == null) {
                    AnalyticsLogger.Companion.getInstance().logUserEvent("emoji_default_select_click");
                    EmojiRecommendAdapter.this.getListener().onEmojiSelected(emojiList.get(position), false);
                } else {
                    AnalyticsLogger.Companion.getInstance().logStringEvent("emoji_vip_select_click", "emoji_key",
                            TextUtils.isEmpty(selected != null ? selected.getText() : null) ? "" : selected.getText());

                    // The picker opens only when ads cannot show, the build is not premium and the
                    // pack is premium. The listener below is still called in that case.
                    if (!App.canShowAds() && !App.isPremiumBuild() && EmojiRecommendAdapter.this.getPack().isPackPremium()) {
                        PicPickerLauncher.launch(activity, App.userConfig, selected != null ? selected.getText() : null);
                        notifyDataSetChanged();
                    }
                    EmojiRecommendAdapter.this.getListener().onEmojiSelected(EmojiRecommendAdapter.this.getPack().getEmojiList().get(position), true);
                }
                // Every tap rebinds the whole grid; in the picker branch the refresh runs twice.
                EmojiRecommendAdapter.this.notifyDataSetChanged();
            }
        });
    }

}
