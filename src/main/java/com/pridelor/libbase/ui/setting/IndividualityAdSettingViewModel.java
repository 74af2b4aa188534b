/*
 * Holds the on/off state of the personalized-ad switch for its settings page.
 */
package com.pridelor.libbase.ui.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * Description: 个性化广告设置
 */
public class IndividualityAdSettingViewModel extends AndroidViewModel {


    /**
     * Starts as true; onViewCreated replaces it with the saved setting.
     */
    public MutableLiveData<Boolean> adEnabled = new MutableLiveData<>(true);


    public IndividualityAdSettingViewModel(@NonNull Application application) {
        super(application);
    }

}
