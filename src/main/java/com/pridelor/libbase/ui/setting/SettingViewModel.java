/*
 * Holds the settings rows and the shared row-style values as LiveData that the layouts bind to.
 * loadItems pairs each icon from one resource array with the title at the same index in another.
 * The list it builds replaces the previous one. The style fields start from resource values and
 * are changed through SettingFragment's setters.
 */
package com.pridelor.libbase.ui.setting;

import android.app.Application;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.setting.bean.MyListBean;

import java.util.ArrayList;
import java.util.List;


public class SettingViewModel extends AndroidViewModel {

    /**
     * Replaced with a new list on each load, never changed in place.
     */
    public final MutableLiveData<List<MyListBean>> itemList = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isConfigLoaded = new MutableLiveData<>();
    public MutableLiveData<Integer> leftIconVisibility = new MutableLiveData<>(getApplication().getResources().getInteger(R.integer.set_item_left_icon_visible));
    public MutableLiveData<Integer> dividerVisibility = new MutableLiveData<>(getApplication().getResources().getInteger(R.integer.set_divider_small_visible));
    public MutableLiveData<Float> titleTextSize = new MutableLiveData<>(getApplication().getResources().getDimension(R.dimen.set_item_title_text_size));
    public MutableLiveData<Float> itemPadding = new MutableLiveData<>(getApplication().getResources().getDimension(R.dimen.set_item_padding_dimen));
    public MutableLiveData<Float> dividerPadding = new MutableLiveData<>(getApplication().getResources().getDimension(R.dimen.set_item_padding_divider_dimen));
    /**
     * Starts as a color resource id rather than a resolved color.
     */
    public MutableLiveData<Integer> backgroundColor = new MutableLiveData<>(R.color.color_set_background);
    public MutableLiveData<ColorStateList> titleColor = new MutableLiveData<>(ContextCompat.getColorStateList(getApplication(), R.color.color_set_title));


    public SettingViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Zero for either array id falls back to the default array. The icon array sets the row count,
     * so the title array needs at least that many entries.
     */
    public void loadItems(int titleArrayRes, int iconArrayRes) {
        if (titleArrayRes == 0) {
            titleArrayRes = R.array.array_set_item_title;
        }
        if (iconArrayRes == 0) {
            iconArrayRes = R.array.array_set_item_icon;
        }
        TypedArray iconList = getApplication().getResources().obtainTypedArray(iconArrayRes);
        // Read only for its length, which fixes the number of rows.
        int[] colorList = getApplication().getResources().getIntArray(iconArrayRes);
        String[] strList = getApplication().getResources().getStringArray(titleArrayRes);
        List<MyListBean> data = new ArrayList<>();
        for (int i = 0; i < colorList.length; ++i) {
            MyListBean myListBean = new MyListBean();
            // An entry that is not a resource falls back to the about icon.
            myListBean.setIconRes(iconList.getResourceId(i, R.mipmap.ic_set_about));
            myListBean.setTitle(strList[i]);
            data.add(myListBean);
        }
        // setValue must run on the main thread, unlike the style setters, which post.
        itemList.setValue(data);
        // Recycled only after every icon id has been read.
        iconList.recycle();
    }
}
