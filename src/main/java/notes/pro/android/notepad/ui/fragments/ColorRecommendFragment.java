/*
 * Shows a list of colour or background choices in a RecyclerView and passes taps on to a
 * PickerCallback. The constructor fixes the list, the initial colour and this page's position.
 * onActivityCreated builds the adapter and layout once the view exists, and onResume reapplies the
 * selection. Each tap reports the item, then sets the callback's enabled state from the item's
 * subtitle. It also records this page's position in UserConfig and refreshes the adapter's
 * selection. Views are looked up through an id cache that is emptied for each new view.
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

import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.ui.adapters.ColorRecommendAdapter;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.recycleview.OnRecycleViewScrollListener;

import qnet.note.app.R;

public final class ColorRecommendFragment extends Fragment {


	private final Context context;

	private final int selectedColor;

	private final List<WidgetItem> bgModelList;

	private final int position;

	private final PickerCallback addCateCallback;

	private final UserConfig userConfig;

	/**
	 * Maps a view id to the View found for it. It is created lazily in findCachedView and emptied
	 * in onCreateView.
	 */
	private HashMap viewCache;

	private ColorRecommendAdapter adapter;

	/**
	 * Set from ScreenUtils.isLandscape at construction. When it is true, no scroll tracking is
	 * attached.
	 */
	private boolean isPad;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs here rather than in onCreateView because findCachedView needs getView() to return
		// the inflated root.
		this.initRecommendList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Empties the cache so that ids are looked up in the new view, not in an earlier one.
		this.clearCachedViews();
		return inflater.inflate(R.layout.eo, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.adapter != null) {
			this.adapter.setSelection(this.selectedColor, this.position);
		}

	}

	private void initRecommendList() {
		final ColorRecommendFragment fragment = this;

		this.adapter = new ColorRecommendAdapter(this.context, this.bgModelList, this.selectedColor, true, this.position, new ColorRecommendAdapter.OnColorClickListener() {



			@Override
			public void onColorSelected(int position, boolean selected) {
				PickerCallback callback = fragment.getAddCateCallback();
				if (callback != null) {
					// Position -1 means nothing is chosen, so the callback receives null instead
					// of a list item.
					callback.onEndSelected(position, selected, position != -1 ? (WidgetItem) fragment.getBgModelList().get(position) : null);
				}
				if (position != -1) {
					String pureString = ((WidgetItem) fragment.getBgModelList().get(position)).getSubtitle();
					// For example, a subtitle such as "#FFFFFF" leads to onEnabledChanged(false).
					// A subtitle without a leading "#" leads to onEnabledChanged(true).
					if (!StringsKt.startsWith(pureString, "#", false)) {
						callback = fragment.getAddCateCallback();
						if (callback != null) {
							callback.onEnabledChanged(true);
						}

						// The stored value is this fragment's page position from the constructor,
						// not the tapped index. The selection is redrawn from it.
						fragment.userConfig.setSelectColorPosition(fragment.getPosition());
						if (fragment.adapter != null) {
							adapter.setSelection(fragment.getSelectedColor(), fragment.userConfig.getSelectColorPosition());
						}
					} else {
						callback = fragment.getAddCateCallback();
						if (callback != null) {
							callback.onEnabledChanged(false);
						}

						fragment.userConfig.setSelectColorPosition(fragment.getPosition());
						if (fragment.adapter != null) {
							adapter.setSelection(fragment.getSelectedColor(), fragment.userConfig.getSelectColorPosition());
						}
					}
				} else {
					// The cleared selection also disables, and it still records the page position.
					callback = fragment.getAddCateCallback();
					if (callback != null) {
						callback.onEnabledChanged(false);
					}

					fragment.userConfig.setSelectColorPosition(fragment.getPosition());
					if (fragment.adapter != null) {
						adapter.setSelection(fragment.getSelectedColor(), fragment.userConfig.getSelectColorPosition());
					}
				}
			}
		});
		RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.aa4);
		recyclerView.setAdapter(this.adapter);
		// Landscape gets one horizontal row (orientation 0). Otherwise the list is a vertical grid
		// with 6 columns on large layouts, or 4 columns elsewhere.
		if (ScreenUtils.isLandscape(this.context)) {
			recyclerView = (RecyclerView) this.findCachedView(R.id.aa4);
			recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), 0, false));
		} else if (ScreenUtils.isLargeLayout(this.getContext())) {
			recyclerView = (RecyclerView) this.findCachedView(R.id.aa4);
			recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 6, 1, false));
		} else {
			recyclerView = (RecyclerView) this.findCachedView(R.id.aa4);
			recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 4, 1, false));
		}

		if (!this.isPad && (RecyclerView) this.findCachedView(R.id.aa4) != null) {
			((RecyclerView) this.findCachedView(R.id.aa4)).addOnScrollListener(new OnRecycleViewScrollListener() {

				@Override
				public void onAction() {
					// Reports this page as position minus one, with "bottom" as the location.
					ColorCategoryTracker.applyTracking(fragment.getPosition() - 1, null, "bottom", null);
				}
			});
		}
	}

	/**
	 * 构造器
	  */
	public ColorRecommendFragment(Context context, int selectedColor, List<WidgetItem> bgModelList, int position, PickerCallback addCateCallback) {

		super();
		this.context = context;
		this.selectedColor = selectedColor;
		this.bgModelList = bgModelList;
		this.position = position;
		this.addCateCallback = addCateCallback;
		this.userConfig = UserConfig.factory.getInstance(context);
		this.isPad = ScreenUtils.isLandscape(context);
	}

	public View findCachedView(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		// A miss, or a cached null, falls through to findViewById, and the result is stored under
		// the id.
		View view = (View) this.viewCache.get(id);
		if (view == null) {
			View rootView = this.getView();
			if (rootView == null) {
				// With no root view yet, or none any more, it returns null and caches nothing.
				return null;
			}

			view = rootView.findViewById(id);
			this.viewCache.put(id, view);
		}

		return view;
	}

	public final PickerCallback getAddCateCallback() {
		return this.addCateCallback;
	}

	public final List<WidgetItem> getBgModelList() {
		return this.bgModelList;
	}

	public void clearCachedViews() {
		if (this.viewCache != null) {
			this.viewCache.clear();
		}

	}

	public final int getPosition() {
		return this.position;
	}

	public final int getSelectedColor() {
		return this.selectedColor;
	}
}
