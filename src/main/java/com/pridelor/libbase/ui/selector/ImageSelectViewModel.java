/*
 * Holds the image-picker state that the fragment observes: the folder list from the local media
 * scan, the images of the current folder, and a loading flag. loadFolders runs the scan
 * synchronously and is meant to be called off the main thread. The fragment posts its result into
 * folderLiveData.
 */
package com.pridelor.libbase.ui.selector;

import android.Manifest;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.error.ImageSelectPermissionException;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.StorageUtils;
import com.pridelor.libbase.ui.LocalMediaLoader;
import com.pridelor.libbase.ui.LocalMedia;
import com.pridelor.libbase.ui.LocalMediaFolder;
import com.pridelor.libbase.ui.PictureSelectionConfig;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectViewModel extends AndroidViewModel {
    private static final String TAG = "ImageSelectViewModel";
    public MutableLiveData<List<LocalMedia>> mediaLiveData = new MutableLiveData<>();
    public MutableLiveData<List<LocalMediaFolder>> folderLiveData = new MutableLiveData<>();
    /**
     * Starts true and is set to false only once a scanned folder with images has been shown.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>();

    public ImageSelectViewModel(@NonNull Application application) {
        super(application);
        // setValue rather than postValue, because the view model is created on the main thread.
        isLoading.setValue(true);
    }

    public List<LocalMediaFolder> loadFolders() {
        List<LocalMediaFolder> result = new ArrayList<>();
        try {
            PictureSelectionConfig config = PictureSelectionConfig.getInstance();
            // Writes the storage directory into the shared configuration instance before the
            // loader is built with it.
            config.outputDir = StorageUtils.getStorageDir();
            LocalMediaLoader mediaLoader = new LocalMediaLoader(getApplication(), config);
            result = mediaLoader.scan();
        } catch (Exception e) {
            int write = ContextCompat.checkSelfPermission(this.getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int read = ContextCompat.checkSelfPermission(this.getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE);
            QLog.debug(TAG, "write : " + write);
            QLog.debug(TAG, "read : " + read);
            CrashReporter.reportCaughtException(new ImageSelectPermissionException(e.getMessage()));
        }
        return result;
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
