package com.pridelor.libbase.appbase;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The home shell's state: the selected tab and its title, and whether the rating dialog was shown.
 */
public class AppBaseViewModel extends ViewModel {
    public final MutableLiveData<Integer> tabIndex = new MutableLiveData<>();
    public final MutableLiveData<String> tabTitle = new MutableLiveData<>();
    public boolean evaluateDialogShown;
}
