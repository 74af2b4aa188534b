/*
 * Builds the grid's entries from two parallel array resources and holds layout values as LiveData
 * for data binding. loadEntries swaps in default arrays for ids of 0, pairs title i with icon
 * resource i, and posts the resulting list. The other fields hold the span count (3 by default),
 * two margins read from one dimension resource, a spacing and a dimension value, and the readiness
 * flag that the fragment sets.
 */
package com.pridelor.libbase.appbase.ui.list;

import android.app.Application;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.bean.BaseEntryBean;

import java.util.ArrayList;
import java.util.List;

public class GridEntryViewModel extends AndroidViewModel {

    public MutableLiveData<List<BaseEntryBean>> entriesLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> spanCountLiveData = new MutableLiveData<>(3);
    public final MutableLiveData<Boolean> readyLiveData = new MutableLiveData<>();
    public final MutableLiveData<Float> gridMarginLiveData;
    public final MutableLiveData<Float> spacingLiveData = new MutableLiveData<>();
    public final MutableLiveData<Float> dimensionLiveData;
    public final MutableLiveData<Float> gridMarginAltLiveData;

    public GridEntryViewModel(@NonNull Application application) {
        super(application);
        // getDimension returns the value converted to pixels for the current display.
        gridMarginLiveData = new MutableLiveData<>(getApplication().getResources().getDimension(R.dimen.base_grid_entry_margin_top_and_bottom));
        dimensionLiveData = new MutableLiveData<>();
        gridMarginAltLiveData = new MutableLiveData<>(getApplication().getResources().getDimension(R.dimen.base_grid_entry_margin_top_and_bottom));
    }


    public void loadEntries(int titleArrayId, int iconArrayId) {

        if (titleArrayId == 0) {
            titleArrayId = R.array.array_set_item_title;
        }
        if (iconArrayId == 0) {
            iconArrayId = R.array.array_set_item_icon;
        }

        TypedArray typedArray = getApplication().getResources().obtainTypedArray(iconArrayId);
        // This array only sets the loop count; the drawable ids themselves come from typedArray.
        int[] icons = getApplication().getResources().getIntArray(iconArrayId);
        String[] titles = getApplication().getResources().getStringArray(titleArrayId);
        List<BaseEntryBean> items = new ArrayList<>();
        if (titles != null && titles.length > 0) {
            // The loop runs over the icon count, so there must be at least as many titles as
            // icons: with 5 icons and 4 titles, titles[4] throws ArrayIndexOutOfBoundsException.
            // Extra titles are ignored, and an empty title array posts an empty list.
            for (int i = 0; i < icons.length; i++) {
                String title = titles[i];
                BaseEntryBean item = new BaseEntryBean();
                // getResourceId returns the fallback 0 when an element is not a resource
                // reference.
                item.setIndex(typedArray.getResourceId(i, 0));
                item.setName(title);
                items.add(item);
            }
        }

        // postValue can be called from any thread and delivers the list on the main thread.
        entriesLiveData.postValue(items);
        // Recycling must come after the last getResourceId call, because the typed array can't be
        // read once it is released.
        typedArray.recycle();
    }

}
