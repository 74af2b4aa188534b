/*
 * Shows WidgetItem backgrounds through HotStickBgAdapter, turns the adapter's selection events
 * into PickerCallback calls and records the highlight position in UserConfig. initAdapter runs
 * from onActivityCreated, after onCreateView has inflated the layout. It picks the layout manager
 * from the screen: a horizontal list in landscape, a six-column grid on large layouts, otherwise
 * four columns. Outside landscape, a scroll listener reports to ColorCategoryTracker. onResume
 * reapplies the highlight once the adapter exists, and view lookups stay cached until
 * onDestroyView.
 */
package notes.pro.android.notepad.ui.fragments;

import app.notes.core.feature.editor.sketch.ColorCategoryTracker;
import app.theme.model.WidgetItem;
import app.ui.widgets.PickerCallback;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.text.StringsKt;

import java.util.HashMap;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.ui.adapters.HotStickBgAdapter;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.recycleview.OnRecycleViewScrollListener;

import qnet.note.app.R;

public final class HotStickBgFragment extends Fragment {
    /**
     * Kept from construction and used for the adapter, the config lookup and the orientation
     * checks, while the layout managers use getContext().
     */
    private final Context context;
    private final List<WidgetItem> bgModelList;
    private final PickerCallback callback;
    private final int highlightPos;
    private final int selectedPosition;
    /**
     * Fixed at construction. initAdapter asks ScreenUtils again when choosing the layout manager,
     * but the scroll-listener decision uses this stored value.
     */
    private boolean landscape;
    private HotStickBgAdapter adapter;
    private HashMap viewCache;
    /**
     * Obtained from UserConfig.factory for the constructor's context; the selection handler writes
     * the select color position here.
     */
    private final UserConfig userConfig;

    public HotStickBgFragment(Context context, int selectedPosition, List<WidgetItem> bgModelList, int highlightPos, PickerCallback callback) {
        super();
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.bgModelList = bgModelList;
        this.highlightPos = highlightPos;
        this.callback = callback;
        this.userConfig = UserConfig.factory.getInstance(this.context);
        this.landscape = ScreenUtils.isLandscape(this.context);
    }

    /**
     * These static accessors let the anonymous selection listener read a given fragment's adapter
     * and config.
     */
    public static final HotStickBgAdapter getAdapter(HotStickBgFragment fragment) {
        return fragment.adapter;
    }

    public static final UserConfig getUserConfig(HotStickBgFragment fragment) {
        return fragment.userConfig;
    }

    private final void initAdapter() {
        adapter = new HotStickBgAdapter(this.context, bgModelList, this.selectedPosition, true, this.highlightPos, new HotStickBgAdapter.OnColorSelectListener() {
            @Override
            public void onColorSelected(int position, boolean selected) {
                // A negative position means no item, and the handler ends with onDone. Any
                // position from 0 up indexes bgModelList and must be below its size.
                if (position >= 0) {
                    WidgetItem item = HotStickBgFragment.this.getBgModelList().get(position);
                    // For an item whose badge equals either string, the checked flag is cleared
                    // when App.userConfig reports getMedalL1Reached() true. This happens before
                    // the item is passed to onEndSelected.
                    if (("paper_bg02".equals(item.getBadge()) || "shopping_view_20".equals(item.getBadge())) && App.userConfig.getMedalL1Reached()) {
                        item.setChecked(false);
                    }

                    PickerCallback callback = HotStickBgFragment.this.getCallback();
                    if (callback != null) {
                        callback.onEndSelected(position, selected, item);
                    }

                    if (position != -1) {
                        // The subtitle decides the enabled state, with a case-sensitive prefix
                        // test (third argument false). A subtitle "abc" leads to
                        // onEnabledChanged(true); "#FFFFFF" falls through to
                        // onEnabledChanged(false).
                        String pureString = HotStickBgFragment.this.getBgModelList().get(position).getSubtitle();
                        if (!StringsKt.startsWith(pureString, "#", false)) {
                            callback = HotStickBgFragment.this.getCallback();
                            if (callback != null) {
                                callback.onEnabledChanged(true);
                            }

                            // The position is written first and then read back for highlight, so
                            // the adapter gets selectedPosition and highlightPos. For example,
                            // selectedPosition 2 and highlightPos 5 give highlight(2, 5).
                            getUserConfig(HotStickBgFragment.this).setSelectColorPosition(HotStickBgFragment.this.getHighlightPos());
                            HotStickBgAdapter bgAdapter = getAdapter(HotStickBgFragment.this);
                            if (bgAdapter != null) {
                                bgAdapter.highlight(HotStickBgFragment.this.getSelectedPosition(), getUserConfig(HotStickBgFragment.this).getSelectColorPosition());
                            }

                            return;
                        }
                    }

                    // Reached only for subtitles starting with "#". The enabled flag is cleared
                    // and the same position is stored, but the adapter is not re-highlighted.
                    callback = HotStickBgFragment.this.getCallback();
                    if (callback != null) {
                        callback.onEnabledChanged(false);
                    }

                    getUserConfig(HotStickBgFragment.this).setSelectColorPosition(HotStickBgFragment.this.getHighlightPos());
                    getAdapter(HotStickBgFragment.this);
                } else {
                    PickerCallback callback = HotStickBgFragment.this.getCallback();
                    if (callback != null) {
                        callback.onDone();
                    }
                }

            }
        });
        RecyclerView recyclerView = (RecyclerView)this.getViewById(R.id.aa4);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }

        // The checks run in order, so a large screen in landscape gets the horizontal list, not
        // the six-column grid. Orientation 0 is RecyclerView.HORIZONTAL and 1 is VERTICAL.
        if (ScreenUtils.isLandscape(this.context)) {
            RecyclerView listView = (RecyclerView)this.getViewById(R.id.aa4);
            if (listView != null) {
                listView.setLayoutManager(new LinearLayoutManager(this.getContext(), 0, false));
            }
        } else if (ScreenUtils.isLargeLayout(this.getContext())) {
            RecyclerView listView = (RecyclerView)this.getViewById(R.id.aa4);
            if (listView != null) {
                listView.setLayoutManager(new GridLayoutManager(this.getContext(), 6, 1, false));
            }
        } else {
            RecyclerView listView = (RecyclerView)this.getViewById(R.id.aa4);
            if (listView != null) {
                listView.setLayoutManager(new GridLayoutManager(this.getContext(), 4, 1, false));
            }
        }

        // Uses the orientation captured in the constructor, so the scroll listener is added only
        // if the screen was not landscape at construction time.
        if (!this.landscape) {
            RecyclerView listView = (RecyclerView)this.getViewById(R.id.aa4);
            if (listView != null) {
                listView.addOnScrollListener(new OnRecycleViewScrollListener() {
                    @Override
                    public void onAction() {
                        // Passes one less than highlightPos as the first argument (highlightPos 3
                        // gives 2) and "bottom" as the third.
                        ColorCategoryTracker.applyTracking(HotStickBgFragment.this.getHighlightPos() - 1, null, "bottom", null);
                    }
                });
            }
        }

    }


    // Looks up a view by id once and caches it for later calls.
    public View getViewById(int id) {
        // When getView() is null, null is returned without caching, so lookups before the view
        // exists or after it is destroyed return null and retry later.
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

    public final PickerCallback getCallback() {
        return callback;
    }

    public final List<WidgetItem> getBgModelList() {
        return bgModelList;
    }

    /**
     * Called from onDestroyView so that a recreated view hierarchy is not served stale views from
     * the old one.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public final int getHighlightPos() {
        return this.highlightPos;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.eo, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter stays null until onActivityCreated, so a resume before initAdapter skips the
        // highlight. Each later resume restores the constructor's selectedPosition and
        // highlightPos, not the value stored in UserConfig.
        if (this.adapter != null) {
            HotStickBgAdapter bgAdapter = this.adapter;
            if (bgAdapter != null) {
                bgAdapter.highlight(this.selectedPosition, this.highlightPos);
            }
        }
    }
}
