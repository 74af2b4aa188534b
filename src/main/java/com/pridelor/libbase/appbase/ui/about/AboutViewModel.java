/*
 * Holds the About page's entry list and flags. It builds the list from a string array and drops
 * the ICP entry unless asked to include it.
 */
package com.pridelor.libbase.appbase.ui.about;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appupdate.checker.VersionCheckManager;
import com.pridelor.libbase.utils.AppVersionUtils;

import java.util.ArrayList;
import java.util.List;

public class AboutViewModel extends AndroidViewModel {

    public MutableLiveData<Boolean> showIcpEntry = new MutableLiveData<>(true);
    public MutableLiveData<List<String>> entryList = new MutableLiveData<>();
    public MutableLiveData<Boolean> isReady=new MutableLiveData<>(true);
    public MutableLiveData<Boolean> hasNewVersion = new MutableLiveData<>(true);

    public AboutViewModel(@NonNull Application application) {
        super(application);
        loadEntries(false);
        // hasNewVersion is true only when the installed code is below the release code, such as 10
        // against 12. Equal codes give false.
        int currentCode = AppVersionUtils.getVersionCode(getApplication());
        int latestCode = VersionCheckManager.getReleaseVersionCode();
        hasNewVersion.setValue(currentCode<latestCode);
    }


    public void loadEntries(boolean showIcp) {
        String[] entryListArrays = getApplication().getResources().getStringArray(R.array.array_about_fragment_entry_list);
        List<String> entries = new ArrayList<>();

        if (entryListArrays!=null) {
            if (entryListArrays.length>0) {
                for (int i = 0; i<entryListArrays.length; i++) {
                    final String entry = entryListArrays[i];
                    // Keeps every entry except the ICP title, which passes only when showIcp is
                    // true.
                    if (!getApplication().getResources().getString(R.string.about_fragment_text_icp).equals(entry) || showIcp) {
                        entries.add(entry);
                    }
                }
            }
        }
        // postValue delivers the list asynchronously, and a null or empty array posts an empty
        // list.
        entryList.postValue(entries);
    }
}
