/*
 * Shows emoji entries from a list of LinkText in a seven-column vertical grid through
 * EmojiRecommendAdapter, and passes each selection change to the RecurrenceListener's
 * onRuleChanged. The layout is inflated in onCreateView, and initViews runs later from
 * onActivityCreated, so its getViewById lookups find the inflated views. In pack mode the adapter
 * also gets the EmojiPack at packIndex, and that pack together with App.canShowAds() decides
 * whether the RelativeLayout under R.id.apd is hidden; onResume repeats this check. Tapping that
 * layout logs an analytics event and calls PicPickerLauncher.launch with the host activity.
 * Looked-up views are cached in viewCache until onDestroyView clears it.
 */
package notes.pro.android.notepad.ui.fragments;

import app.widget.AnalyticsLogger;
import app.theme.model.LinkText;
import app.ui.widgets.RecurrenceListener;
import app.core.common.feature.notes.wave.PicPickerLauncher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.EmojiPack;
import notes.pro.android.notepad.ui.adapters.EmojiRecommendAdapter;

import qnet.note.app.R;

public final class EmojiRecommendFragment extends Fragment {
    /**
     * Created in initViews, so it stays null until onActivityCreated has run.
     */
    private EmojiRecommendAdapter adapter;
    private final AppCompatActivity activity;
    private final boolean packMode;
    private final RecurrenceListener listener;
    private final List<LinkText> emojiList;
    private final List<EmojiPack> packList;
    private final int packIndex;
    private EmojiPack selectedPack;
    /**
     * Raw map from an Integer view id to the View found for it; getViewById creates it on first
     * use and onDestroyView empties it.
     */
    private HashMap viewCache;

    public EmojiRecommendFragment(AppCompatActivity activity, boolean packMode, RecurrenceListener listener, List<LinkText> emojiList, List<EmojiPack> packList, int packIndex) {
        super();
        this.activity = activity;
        this.packMode = packMode;
        this.listener = listener;
        this.emojiList = emojiList;
        this.packList = packList;
        this.packIndex = packIndex;
    }

    private final void initViews() {
        if (this.packMode) {
            // When packList is non-null, packIndex must be a valid index into it or get throws
            // IndexOutOfBoundsException; a null packList leaves selectedPack null even in pack
            // mode.
            this.selectedPack = this.packList != null ? packList.get(packIndex) : null;
        } else {
            this.selectedPack = null;
        }

        final EmojiRecommendFragment fragment = this;
        // The anonymous listener reaches the fragment through the captured reference, so every
        // emoji toggle in the adapter reaches the RecurrenceListener with the LinkText and its new
        // selected state.
        EmojiRecommendAdapter emojiAdapter = new EmojiRecommendAdapter(this.activity, this.emojiList, this.packMode, this.selectedPack, new EmojiRecommendAdapter.OnEmojiSelectListener() {
            @Override
            public void onEmojiSelected(LinkText emojiBean, boolean selected) {
                fragment.getListener().onRuleChanged(emojiBean, selected);
            }
        });
        this.adapter = emojiAdapter;
        // Here the layout is only ever set to GONE, never shown. It keeps its inflated visibility
        // only when pack mode is on, App.canShowAds() is false and the selected pack is null or
        // premium. For example, packMode false hides it at this first check, while packMode true
        // with a non-premium pack hides it at the second.
        if (!this.packMode || App.canShowAds()) {
            RelativeLayout vipLayout = (RelativeLayout)this.getViewById(R.id.apd);
            if (vipLayout != null) {
                vipLayout.setVisibility(View.GONE);
            }
        }

        if (this.selectedPack != null) {
            EmojiPack pack = this.selectedPack;
            if (pack != null && !pack.isPackPremium()) {
                RelativeLayout vipLayout = (RelativeLayout)this.getViewById(R.id.apd);
                if (vipLayout != null) {
                    vipLayout.setVisibility(View.GONE);
                }
            }
        }

        // The click listener is attached whatever visibility was chosen above; a hidden layout
        // simply gets no taps.
        RelativeLayout vipLayout = (RelativeLayout)this.getViewById(R.id.apd);
        if (vipLayout != null) {
            vipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    AnalyticsLogger.Companion.getInstance().logUserEvent("emoji_actionvip_click");
                    PicPickerLauncher.launch(fragment.getHostActivity(), App.userConfig, "emoji");
                }
            });
        }

        // The adapter is attached before the layout manager. Both lookups go through the cache, so
        // the second returns the same RecyclerView.
        RecyclerView recyclerView = (RecyclerView)this.getViewById(R.id.aa4);
        if (recyclerView != null) {
            recyclerView.setAdapter(this.adapter);
        }

        recyclerView = (RecyclerView)this.getViewById(R.id.aa4);
        if (recyclerView != null) {
            // Seven spans, orientation 1 (RecyclerView.VERTICAL), not reversed.
            recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 7, 1, false));
        }

    }

    // Looks up a view by id once and caches it for later calls.
    public View getViewById(int id) {
        // When getView() is null, before onCreateView or after the view is destroyed, null is
        // returned and nothing is stored, so a later call tries again. A null from findViewById is
        // stored, but the next call still treats it as a miss and looks it up again.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        View result = view;
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                result = null;
            } else {
                view = root.findViewById(id);
                this.viewCache.put(id, view);
                result = view;
            }
        }

        return (View)result;
    }

    /**
     * A recreated view hierarchy has new View objects; without clearing, lookups would return
     * views from the destroyed hierarchy.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public final RecurrenceListener getListener() {
        return this.listener;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.es, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the hiding rule from initViews, so a change in App.canShowAds() since the view
        // was built takes effect when the fragment resumes. A layout hidden earlier is not shown
        // again.
        if (!this.packMode || App.canShowAds()) {
            RelativeLayout vipLayout = (RelativeLayout)this.getViewById(R.id.apd);
            if (vipLayout != null) {
                vipLayout.setVisibility(View.GONE);
            }
        }

        if (this.selectedPack != null) {
            EmojiPack pack = this.selectedPack;
            if (pack != null && !pack.isPackPremium()) {
                RelativeLayout vipLayout = (RelativeLayout)this.getViewById(R.id.apd);
                if (vipLayout != null) {
                    vipLayout.setVisibility(View.GONE);
                }
            }
        }

    }

    public final AppCompatActivity getHostActivity() {
        return this.activity;
    }
}
