/*
 * Loads the bottom tab titles and icon resource ids from array resources once, when the view model
 * is created, and keeps a tab-bar visibility flag that starts true until hideTabs posts false.
 */
package com.pridelor.libbase.appbase.ui.tab;

import android.app.Application;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.appbase.R;

public class TabViewModel extends AndroidViewModel {
    private final MutableLiveData<Boolean> visibleLiveData = new MutableLiveData<>(Boolean.TRUE);
    private String[] titles;
    private int[] icons;

    public TabViewModel(@NonNull Application application) {
        super(application);

        titles = application.getResources().getStringArray(R.array.array_bottom_tab_title);
        TypedArray typedArray = application.getResources().obtainTypedArray(R.array.array_bottom_tab_icon);

        if (null != typedArray) {
            icons = new int[typedArray.length()];
            for (int i = 0; i < typedArray.length(); i++) {
                // An entry with no resource id becomes -1.
                icons[i] = typedArray.getResourceId(i, -1);
            }
            typedArray.recycle();
        }

    }

    public String[] getTitles() {
        return titles;
    }

    public MutableLiveData<Boolean> getVisibleLiveData() {
        return visibleLiveData;
    }

    public int[] getIcons() {
        return icons;
    }

    public void hideTabs() {
        // postValue lets callers hide the tabs from any thread; the value reaches observers later,
        // on the main thread.
        visibleLiveData.postValue(Boolean.FALSE);
    }
}
