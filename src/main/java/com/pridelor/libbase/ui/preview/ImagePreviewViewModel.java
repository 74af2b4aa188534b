/*
 * Preview screen state: the display name of the shown file and the chrome visibility flag, which
 * starts true and flips on each image tap.
 */
package com.pridelor.libbase.ui.preview;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pridelor.libbase.utils.LibBaseSettings;

public class ImagePreviewViewModel extends ViewModel {
    public MutableLiveData<String> currentPath = new MutableLiveData<>();
    public MutableLiveData<Boolean> visible = new MutableLiveData<>();

    public ImagePreviewViewModel() {
        visible.setValue(true);
    }

    public void setCurrentPath(String path) {
        // Stores the display name from LibBaseSettings, not the raw path.
        currentPath.setValue(LibBaseSettings.getDisplayName(path));
    }

    public void toggleVisible() {
        Boolean v = visible.getValue();
        visible.setValue(!v);
    }
}
